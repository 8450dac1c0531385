/*
 * Opens the team member screen and, when the device is online, queues a Volley POST to the
 * getTeamMemberHeaderList web service, passing the language id and app id "8". A progress dialog
 * is shown first and handed to the response and error listeners. Without a connection only a toast
 * appears.
 */
package igkv.customhiring.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;

import app.network.request.ErrorListener;
import app.network.request.ResponseListener;
import app.network.request.ServiceRequest;

import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.CheckInternetConnection;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.MyApplication_Common;

public class TeamMembersActivity extends AppCompatActivity {
    public AppPreferences preferences;
    public TextView noRecordText;
    public RecyclerView teamMemberList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_team_members);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        preferences = new AppPreferences(this);
        noRecordText = (TextView) findViewById(R.id.tvNoRecord);
        teamMemberList = (RecyclerView) findViewById(R.id.rerecycler_team_member_header_list);
        // With nested scrolling off, the list scrolls with its enclosing layout instead of on its
        // own.
        teamMemberList.setNestedScrollingEnabled(false);

        if (CheckInternetConnection.isConnected(this)) {
            String app_id = "8";
            String language_id = preferences.getLanguage();

            final String url = Constants.URLS + "DSSNew/webservices/CropDoctor2.asmx/getTeamMemberHeaderList";
            // The "no record" text is hidden before the request goes out.
            noRecordText.setVisibility(View.GONE);
            ProgressDialog progressDialog = new ProgressDialog(TeamMembersActivity.this);
            // The message is set after show(); the dialog updates its text once the message is
            // set.
            progressDialog.show();
            progressDialog.setMessage("Please wait..");

            // The listeners get the activity and the dialog, and the request carries the language
            // and app ids.
            ServiceRequest mRequest = new ServiceRequest(TeamMembersActivity.this, Request.Method.POST, url, new ResponseListener(TeamMembersActivity.this, progressDialog), new ErrorListener(TeamMembersActivity.this, progressDialog), language_id, app_id);
            // Uses the request queue held by the shared application helper rather than a queue
            // owned by this activity.
            MyApplication_Common.getInstance(TeamMembersActivity.this).addToRequestQueue(mRequest);
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
