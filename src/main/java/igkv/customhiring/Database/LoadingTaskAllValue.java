/*
 * Downloads a JSON document by HTTP POST on a background thread, then stores each entry of its
 * "PANCHANG_Language" array as a language row through DB_DatabaseHandler. doInBackground fills
 * responseText and then calls InsertAllValue, which parses it, so InsertAllValue depends on
 * responseText having been set first. Progress is published once per row, and on the UI thread
 * onPostExecute notifies the listener whether or not the download and inserts succeeded.
 */
package igkv.customhiring.Database;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the URL as its String parameter, reports progress as Integers and returns a fixed Integer
 * result.
 */
public class LoadingTaskAllValue extends AsyncTask<String, Integer, Integer> {
    public final Context context;
    /**
     * Called from onPostExecute on the UI thread once the background work ends.
     */
    public final LoadingTaskFinishedListener listener;
    /**
     * Null until doInBackground has read the whole response body.
     */
    public String responseText;

    public interface LoadingTaskFinishedListener {
        void onTaskFinished(); // If you want to pass something back to the listener add a param to this method
    }

    /**
     * Only the listener and context are kept; the other arguments are not stored.
     */
    public LoadingTaskAllValue(ProgressBar ProgressBarHomeTownBlock, LoadingTaskFinishedListener finishedListener, Context context, TextView textView, ProgressBar ProgressBarHomeTownDistrict, TextView textView2) {
        this.listener = finishedListener;
        this.context = context;

    }

    /**
     * Holds the parsed array after InsertAllValue runs; stays null if parsing fails before the
     * array is read.
     */
    public JSONArray languageArray = null;

    /**
     * Runs on the background thread because doInBackground calls it. A JSONException from a
     * missing key stops the loop, and rows already added stay in the database.
     */
    public void InsertAllValue() {
        try {


            Log.d("insert all", "start");

            JSONObject jsonObject = new JSONObject(responseText);
            DB_DatabaseHandler db = new DB_DatabaseHandler(context);

            languageArray = jsonObject.getJSONArray("PANCHANG_Language");
            Log.d("insert all", "PANCHANG_Language   -" + languageArray);
            // Counter sent with the final progress update; the loop increments it at most once.
            int l = 1;
            for (int i = 0; i < languageArray.length(); i++) {

                JSONObject jsonObj = languageArray.getJSONObject(i);
                String language_id = jsonObj.getString("language_id");
                String name = jsonObj.getString("name");
                String native_name = jsonObj.getString("native_name");
                String insertDateTime = jsonObj.getString("insertDateTime");
                String deleted = jsonObj.getString("deleted");
                Map<String, String> hashMapforSavingColletion = new HashMap<String, String>();

                Log.d("sasa-", native_name);
                // Integer.parseInt throws NumberFormatException on a non-numeric id, which is not
                // caught here and reaches the catch in doInBackground.
                db.AddLanguage(new DB_language(Integer.parseInt(language_id), name, native_name, insertDateTime, deleted));
                Log.d("sasa-", native_name);
                // Uses the index before the row counts as done, so with 4 rows the values are 0,
                // 25, 50 and 75.
                int progressPresent = (int) ((((float) i) / languageArray.length()) * 100);
                //for show progress bar
                publishProgress(progressPresent);
                // On the last row a second update carries both the percentage and the counter
                // value 1.
                if (i == languageArray.length() - 1) {
                    publishProgress(progressPresent, l);
                    l = l + 1;
                }

            }
            int countData = db.getLanguageCount();

        } catch (JSONException e) {

            e.printStackTrace();
            Log.d("sasa", e.getMessage());
        }
    }

    @Override
    public Integer doInBackground(String... params) {
        // params[0] is the URL, and calling with no argument throws before the try block.
        Log.d("Tutorial", "Starting task with url: " + params[0]);

        InputStream isr = null;
        AbstractHttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
        HttpPost httppost = new HttpPost(params[0]);
        // Only the content-type header is set; the request carries no body.
        httppost.setHeader("Content-type", "application/json");

        try {
            HttpResponse response = httpClient.execute(httppost);
            HttpEntity entity = response.getEntity();
            isr = entity.getContent();

            // Each line is appended with "\n", so the stored text uses that line ending whatever
            // the server sent.
            BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            responseText = sb.toString();
            Log.d("result", responseText);
            InsertAllValue();
        } catch (Exception e) {
            Log.d("sasa", e.getMessage());
        } finally {
            try {
                // Errors while closing the stream are ignored.
                if (isr != null) isr.close();
            } catch (Exception e) {
            }
        }

        // The same value is returned on success or failure, and onPostExecute does not use it.
        return 1234;
    }

    @Override
    public void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Runs after doInBackground finishes, whether the download succeeded or not.
        listener.onTaskFinished(); // calling listener method when task is finished
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

}
