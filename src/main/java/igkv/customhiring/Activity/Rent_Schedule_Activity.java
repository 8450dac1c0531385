/*
 * Lets a farmer book a machine, whose product and owner ids arrive as intent extras, for a date
 * and one or more time slots. On open, `onCreate` fills the date with tomorrow and starts
 * `TimeSlotTask`, which fetches the slot list into `slots` and hands it to the recycler's adapter.
 * The Book button collects the ticked slot ids through `checkedSlots` and passes them with the
 * typed date to `BookTask`. `BookTask` posts the booking and closes the screen only when the
 * server reports success.
 */
package igkv.customhiring.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import igkv.customhiring.Adapter.RVScheduleTimeSlotsInnerAdapter;
import igkv.customhiring.Model.SpinnerModel;
import igkv.customhiring.R;
import igkv.customhiring.Utils.AppPreferences;
import igkv.customhiring.Utils.Constants;
import igkv.customhiring.Utils.JSonParser;

/** Books a machine (extras product_id, owner_id) for a date and the time slots ticked. */
public class Rent_Schedule_Activity extends AppCompatActivity {
    public AppPreferences prefs;
    public boolean hindi;
    public String productId = "", ownerId = "";
    public EditText dateEdit;
    public RecyclerView slotRecycler;
    /**
     * Filled by `TimeSlotTask` and shared with the recycler's adapter, which shows one row per
     * entry.
     */
    public ArrayList<SpinnerModel> slots = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch_activity_rent_schedule);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences(this);
        // Language "1" selects Hindi labels here and in every message the tasks show.
        hindi = prefs.getLanguage().equals("1");
        setTitle(hindi ? "किराये का समय" : "Rent Schedule");
        productId = getIntent().getStringExtra("product_id");
        ownerId = getIntent().getStringExtra("owner_id");
        dateEdit = findViewById(R.id.etScheduleDate);
        // Tomorrow is now plus 24*3600*1000 = 86,400,000 ms, formatted as two-digit day, month and
        // four-digit year; `Locale.US` keeps the digits ASCII whatever the device locale.
        dateEdit.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L)));
        slotRecycler = findViewById(R.id.recyclerTimeSlots);
        slotRecycler.setLayoutManager(new LinearLayoutManager(this));
        Button bookButton = findViewById(R.id.btnBook);
        if (hindi) {
            ((TextView) findViewById(R.id.tvScheduleDateHeader)).setText("तारीख (दिन-माह-वर्ष)");
            ((TextView) findViewById(R.id.tvTimeSlotsHeader)).setText("समय चुनें");
            bookButton.setText("बुक करें");
        }
        bookButton.setOnClickListener(v -> {
            String slotIds = checkedSlots();
            if (slotIds.isEmpty()) {
                Toast.makeText(this, hindi ? "समय चुनें" : "Select a time slot", Toast.LENGTH_SHORT).show();
            } else {
                // Argument order matters: `BookTask` reads the slot ids from index 0 and the date
                // from index 1.
                new BookTask().execute(slotIds, dateEdit.getText().toString().trim());
            }
        });
        // Slots load once per screen creation; until the task finishes the list is empty and
        // nothing can be ticked.
        new TimeSlotTask().execute();
    }

    /** The ids of the ticked slots, comma separated. */
    public String checkedSlots() {
        // Reads only the row views currently attached to the recycler, taking each ticked row's id
        // from its hidden id text view.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < slotRecycler.getChildCount(); i++) {
            View row = slotRecycler.getChildAt(i);
            if (((CheckBox) row.findViewById(R.id.chkInnerOptions)).isChecked()) {
                // A comma goes before every id but the first, so ticked rows with ids 3 and 5 give
                // "3,5"; no ticks give "", which the Book button rejects.
                ids.append(ids.length() == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.tvCategoryID)).getText());
            }
        }
        return ids.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up arrow just closes this screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public class TimeSlotTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("language_id", prefs.getLanguage()));
            return new JSonParser().makeServiceCall(Constants.WEB_SERVICE_URL + "/GetTimeSlotList", JSonParser.POST, params);
        }

        @Override
        public void onPostExecute(String response) {
            try {
                // Expects `{"TimeSlotList":[{"Slot_Name":..,"Slot_ID":..}]}`; a null or malformed
                // response throws into the catch below.
                JSONArray array = new JSONObject(response).getJSONArray("TimeSlotList");
                for (int i = 0; i < array.length(); i++) {
                    slots.add(new SpinnerModel(array.getJSONObject(i).getString("Slot_Name"), array.getJSONObject(i).getString("Slot_ID")));
                }
            } catch (Exception e) {
                // On a failure partway through, the slots added before it stay in the list.
                Log.d("Rent_Schedule_Activity", "Error getting time slots : " + e);
            }
            // The adapter is set even after an error, so the list shows whatever was parsed,
            // possibly nothing.
            slotRecycler.setAdapter(new RVScheduleTimeSlotsInnerAdapter(Rent_Schedule_Activity.this, slots));
        }
    }

    public class BookTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... slotAndDate) {
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("product_id", productId));
            params.add(new BasicNameValuePair("owner_id", ownerId));
            // The farmer is the logged-in user from preferences.
            params.add(new BasicNameValuePair("farmer_id", prefs.getUserid()));
            params.add(new BasicNameValuePair("Schedule_Date", slotAndDate[1]));
            params.add(new BasicNameValuePair("Time_Slot_Id", slotAndDate[0]));
            return new JSonParser().makeServiceCall(Constants.WEB_SERVICE_URL + "/BookRentSchedule", JSonParser.POST, params);
        }

        @Override
        public void onPostExecute(String response) {
            try {
                // The reply's first `Response` element carries `success` and `message`.
                JSONObject o = new JSONObject(response).getJSONArray("Response").getJSONObject(0);
                boolean booked = o.getString("success").equals("1");
                // `&&` binds before `?:`, so the fixed Hindi text shows only for a successful
                // Hindi booking; every other case shows the server's message.
                Toast.makeText(Rent_Schedule_Activity.this, booked && hindi ? "बुक किया गया!" : o.getString("message"), Toast.LENGTH_SHORT).show();
                if (booked) {
                    finish();
                }
            } catch (Exception e) {
                // A failed parse is only logged; the user sees no message and the screen stays
                // open.
                Log.d("Rent_Schedule_Activity", "Error booking : " + e);
            }
        }
    }
}
