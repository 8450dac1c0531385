/*
 * Parses the Volley string response for the team-members screen and fills the activity's list. The
 * body is read as JSON: under TeamMemberResponse, a Success of "1" turns each TeamMemberHeader
 * entry into a model, and any other value shows Message in the no-record text. Either way the
 * RecyclerView gets a vertical layout manager and a new adapter over the built list, and then the
 * progress dialog is cancelled. A JSONException also cancels the dialog.
 */
package app.network.request;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import igkv.customhiring.Activity.TeamMembersActivity;
import igkv.igkvcropdoctor.adapter.Team_Member_Header_List_Adapter;
import igkv.igkvcropdoctor.model.TeamMemberHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseListener implements Response.Listener<String> {
    private final ProgressDialog dialog;
    private final TeamMembersActivity activity;

    public void onResponse(String str) {
        Log.d("TeamMember",
                "getCropGroupList: ");
        // A null body is only logged; no parsing or screen change follows.
        if (str != null) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                Log.d("TeamMember",

                        "getCropGroupList: response 100 " + str);
                // A missing TeamMemberResponse, Message or Success key throws JSONException, which
                // is caught below before anything on screen changes; the dialog is still closed.
                JSONObject jSONObject2 = jSONObject.getJSONObject("TeamMemberResponse");
                String string = jSONObject2.getString("Message");
                String string2 = jSONObject2.getString("Success");
                ArrayList<TeamMemberHeader> arrayList = new ArrayList<>();
                // Success is compared as a string: "1" builds the list, while "0" leaves it empty
                // and shows the message.
                if (string2.equals("1")) {
                    JSONArray jSONArray = jSONObject2.getJSONArray("TeamMemberHeader");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                        // For example, {"Header_Main_Id":4,"Header_Name_E":"Seed"} becomes
                        // TeamMemberHeader(4, "Seed"). A missing key in any entry sends the whole
                        // response to the catch, so no adapter is set.
                        arrayList.add(new TeamMemberHeader(
                                jSONObject3.getInt("Header_Main_Id"),
                                jSONObject3.getString("Header_Name_E")));
                    }
                } else {
                    this.activity.noRecordText.setText(string);
                    this.activity.noRecordText.setVisibility(View.VISIBLE);
                }
                // Reached on both outcomes, so a failure still shows an empty list beside the
                // message.
                this.activity.teamMemberList.setLayoutManager(
                        new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false));
                this.activity.teamMemberList.setHasFixedSize(true);
                this.activity.teamMemberList.setVisibility(View.VISIBLE);
                Team_Member_Header_List_Adapter team_Member_Header_List_Adapter = new
                        Team_Member_Header_List_Adapter(
                        this.activity, arrayList,
                        this.activity.preferences);
                this.activity.teamMemberList.setAdapter(team_Member_Header_List_Adapter);
                // Redraws the list from the freshly set adapter.
                team_Member_Header_List_Adapter.notifyDataSetChanged();
                this.dialog.cancel();
            } catch (JSONException e) {
                e.printStackTrace();
                System.out.println("    catch  JSONException   ");
                this.dialog.cancel();
            }
        } else {
            Log.e("JSON Data", "JSON data error!");
        }
    }

    public ResponseListener(TeamMembersActivity owner, ProgressDialog dialog) {
        this.activity = owner;
        this.dialog = dialog;
    }
}
