/*
 * Shows one row per team header. Each row holds a nested list of that header's members, fetched
 * from a web service when the row is bound. onBindViewHolder tags the row with its header, checks
 * the network and calls getMemberList. That method posts a Volley request and shows a progress
 * dialog. On a reply whose row still carries the same header, it parses the members and passes
 * them to setAdapter, which installs a fresh Team_Member_List_Adapter in the row's inner
 * RecyclerView. Every bind issues a new request, so scrolling a row back into view fetches its
 * members again.
 */
package igkv.igkvcropdoctor.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.app.MyApplication;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.db_config.config;
import igkv.igkvcropdoctor.model.TeamMemberHeader;
import igkv.igkvcropdoctor.model.Team_Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outer adapter. Each item is a TeamMemberHeader, and its row view owns its own nested member
 * list.
 */
public class Team_Member_Header_List_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RVQuestionListAdapter";
    private final AppPreferences appPreferences;
    public Context context;
    private final List<TeamMemberHeader> list;

    public Team_Member_Header_List_Adapter(Context context, List<TeamMemberHeader> Qlist, AppPreferences appPreferences) {
        this.context = context;
        this.list = Qlist;
        this.appPreferences = appPreferences;
    }


    /**
     * Fetches the members of one header and fills the given row. The header object is captured so
     * the callback can check that the row has not been rebound to another header by the time the
     * reply arrives. The no-record text is hidden first, so a row reused from a failed header does
     * not keep showing the old message.
     */
    private void getMemberList(String language_id, String App_Id, final RecyclerView.ViewHolder holder, final TeamMemberHeader header) {


        ((ItemlListHolder)holder).tvNoRecord.setVisibility(View.GONE);

        // A new dialog is created for each bound row. Each path that finishes below closes its own
        // dialog, so overlapping requests do not close each other's dialogs.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.show();
        dialog.setMessage("Please wait..");

        // The service path is appended to the shared base URL. The request posts form fields
        // rather than a JSON body; see getParams.
        final String URL = config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/getTeamMemberList";

        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d(TAG, "getCropGroupList: ");
                // A row recycled for another header before this answer came is left to that header's own request.
                if (holder.itemView.getTag() != header) {
                    dialog.cancel();
                    return;
                }
                // The reply is expected as an object named TeamMemberResponse, carrying a Message,
                // a Success flag and, on success, the member array.
                if (response != null) {
                    try {
                        JSONObject jsonchild = new JSONObject(response);
                        Log.d(TAG, "getCropGroupList: response 100 "+response);

                        JSONObject jsonObject = jsonchild.getJSONObject("TeamMemberResponse");

                        String Message = jsonObject.getString("Message");
                        String Success = jsonObject.getString("Success");

                        ArrayList<Team_Member> model = new ArrayList<>();

                        // Only the string "1" counts as success. Any other value shows the
                        // server's Message in the row and leaves the member list empty.
                        if (Success.equals("1")) {


                            // The key spelling "TeamMemeberList" must match the service's reply
                            // exactly. A mismatch throws JSONException and lands in the catch
                            // block below.
                            JSONArray jsonArray = jsonObject.getJSONArray("TeamMemeberList");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                               // Each element must carry all four fields. A missing field throws,
                               // the whole list is dropped and the catch block runs, so a partial
                               // list is never shown.
                               model.add(new Team_Member(object.getInt("Team_Member_Id"),
                                       object.getString("Team_Member_Name_E"),
                                        object.getString("Designation"),
                                        object.getString("Profile_Image_Path")));


                            }
                        } else {

                            ((ItemlListHolder)holder).tvNoRecord.setText(Message);
                            ((ItemlListHolder)holder).tvNoRecord.setVisibility(View.VISIBLE);

                        }

                        // setAdapter runs on both the success and the failure path. On failure the
                        // empty list replaces any members left in a recycled row from an earlier
                        // header.
                        setAdapter(model, holder,header.getHeader_Main_Id());


                        dialog.cancel();


                    } catch (JSONException e) {
                        // Parse failures only close the dialog. The row keeps whatever the inner
                        // list showed before.
                        e.printStackTrace();
                        System.out.println("    catch  JSONException   ");
                        dialog.dismiss();

                    }
                } else {
                    Log.e("JSON Data", "JSON data error!");
                }
            }


        }, error -> dialog.dismiss()) {

            // Sent as POST form fields. Header_Main_Id is sent as its decimal string, for example
            // 3 becomes "3".
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("language_id", language_id);
                params.put("App_Id", App_Id);
                params.put("Header_Main_Id", String.valueOf(header.getHeader_Main_Id()));

                return params;
            }
        };

        // Queued on the application-wide Volley queue, so the reply arrives later on the main
        // thread after this method has returned.
        MyApplication.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Replaces the row's inner adapter rather than updating it. The Header_Main_Id is passed on
     * because the member adapter picks its row style from it.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setAdapter(List<Team_Member> model, RecyclerView.ViewHolder holder,int Header_Main_Id) {


        ((ItemlListHolder) holder).recycler_team_member_list.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false));
        ((ItemlListHolder) holder).recycler_team_member_list.setHasFixedSize(true);
        ((ItemlListHolder) holder).recycler_team_member_list.setVisibility(View.VISIBLE);


        // A new adapter is built for every reply. Calling notifyDataSetChanged afterwards only
        // triggers one more layout of the list it already holds.
        Team_Member_List_Adapter recyclerAdapter = new Team_Member_List_Adapter(context, model,Header_Main_Id);
        ((ItemlListHolder) holder).recycler_team_member_list.setAdapter(recyclerAdapter);

        recyclerAdapter.notifyDataSetChanged();


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The tag must be set before the request starts. The response callback compares it by
        // reference to drop replies meant for an earlier binding of this row.
        final TeamMemberHeader header = list.get(position);
        holder.itemView.setTag(header);
        ((ItemlListHolder) holder).tv_header.setText(header.getHeader_Name());

        // With no network the row keeps its header text but its member list is not refreshed. A
        // recycled row may therefore still show the previous header's members.
        if (NetworkCheckActivity.isNetworkAvailable(context)) {


            // The language comes from the stored preferences, while App_Id is always sent as "1".
            getMemberList(appPreferences.getLanguageId(), "1", holder,header);


        } else {
            Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();

        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_team_member_header_list, parent, false);
        return new ItemlListHolder(view);
    }


    /**
     * Caches the header title, the failure-message text and the nested member list of one row.
     */
    public static class ItemlListHolder extends RecyclerView.ViewHolder {
        private final TextView tvNoRecord;
        private final TextView tv_header;
        private final RecyclerView recycler_team_member_list;

        public ItemlListHolder(@NonNull final View itemView) {
            super(itemView);


            tv_header = (TextView) itemView.findViewById(R.id.tv_header);
            tvNoRecord = (TextView) itemView.findViewById(R.id.tvNoRecord);
            recycler_team_member_list = (RecyclerView) itemView.findViewById(R.id.recycler_team_member_list);

            // Nested scrolling is turned off so the outer list does all the scrolling and the
            // inner list lays out at full height inside it.
            recycler_team_member_list.setNestedScrollingEnabled(false);

        }
    }


}
