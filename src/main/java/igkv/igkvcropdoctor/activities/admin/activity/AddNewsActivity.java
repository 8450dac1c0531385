/*
 * Lets a signed-in user write a news item and upload it with attached images and PDFs. The picked
 * files live in a list whose first entry is an "add more" tile. The grid adapter calls
 * onClickRowItem to open the system picker, and onActivityResult copies the chosen file and
 * appends it. On upload the text is checked, a non-cancelable progress dialog is shown, and
 * UploadTask builds one URL-encoded form with every file Base64-encoded in it. It posts the form
 * in 8 KB pieces while reporting the percentage, then shows the JSON reply's message and closes
 * the screen on success.
 */
package igkv.igkvcropdoctor.activities.admin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.admin.adapter.ImageFileListAdapter;
import igkv.igkvcropdoctor.activities.admin.common.FileUtils;
import igkv.igkvcropdoctor.activities.admin.common.MyProgressDialog;
import igkv.igkvcropdoctor.activities.admin.model.ImagesFile;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.db_config.config;

/**
 * A new news item: title, description and the picked images and PDFs, uploaded to the server with
 * the upload's progress shown. It waits there for approval.
 */
public class AddNewsActivity extends AppCompatActivity implements ImageFileListAdapter.OnButtonClickListener {
    private static final String TAG = "AddNewsActivity";
    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    private static final int PICK_FILE = 101;
    /**
     * Backing list of the grid, shared with the adapter; index 0 is the add-more placeholder and
     * real files follow in pick order.
     */
    private final List<ImagesFile> images = new ArrayList<>();
    private ImageFileListAdapter adapter;
    private EditText et_news_title, et_news_description;
    /**
     * Created for each upload and used by UploadTask's progress and completion callbacks.
     */
    private MyProgressDialog progressDialog;
    /**
     * Set once in onCreate; chooses Hindi or English for titles and toasts.
     */
    private boolean hindi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_news);
        hindi = new AppPreferences(this).getLanguageId().equals("1");
        setTitle(hindi ? "समाचार जोड़ें" : "Add news");
        et_news_title = findViewById(R.id.et_news_title);
        et_news_description = findViewById(R.id.et_news_description);
        // Seeds the placeholder tile, with empty path and name and isAddMore true, which the
        // upload loop skips.
        images.add(new ImagesFile("", "", "", true));
        adapter = new ImageFileListAdapter(this, images, this);
        RecyclerView recyclerView = findViewById(R.id.recycler_images);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_upload_news).setOnClickListener(v -> upload());
    }

    @Override
    public void onClickRowItem(ImagesFile images) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
        startActivityForResult(intent, PICK_FILE);
    }

    @Override
    public void onClickDeleteRowItem(ImagesFile images) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled picker and results without a uri.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // FileUtils.getFile returns null when the content cannot be read into a local copy,
            // and then nothing is added.
            File file = FileUtils.getFile(this, data.getData());
            if (file != null) {
                // Keeps the local path so UploadTask can later read the bytes with a
                // FileInputStream.
                images.add(new ImagesFile(file.getPath(), file.getName(), Uri.fromFile(file).toString(), false));
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void upload() {
        String title = et_news_title.getText().toString().trim();
        String description = et_news_description.getText().toString().trim();
        // Both fields are trimmed first, so whitespace-only input is also rejected before any
        // dialog or network work starts.
        if (title.isEmpty() || description.isEmpty()) {
            Toast.makeText(this, hindi ? "कृपया शीर्षक और विवरण लिखें" : "Please enter the title and the description", Toast.LENGTH_LONG).show();
            return;
        }
        progressDialog = new MyProgressDialog(this);
        progressDialog.setTitle(hindi ? "अपलोड हो रहा है" : "Uploading");
        progressDialog.setMessage(title);
        progressDialog.setProgress(0);
        // Not cancelable, so the dialog stays up while the task still updates it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Passes a copy of the list, so files picked during the upload do not change what is sent;
        // the user id is read at this moment.
        new UploadTask(new AppPreferences(this).getUserId(), title, description, new ArrayList<>(images)).execute();
    }

    /**
     * Reads the stream to its end in 8 KB chunks; read returns -1 at the end of the stream, which
     * ends the loop.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Sends the news and its files (Base64 in the form) in pieces, reporting the share sent. */
    private class UploadTask extends AsyncTask<Void, Integer, String> {
        private final String farmerId, title, description;
        private final List<ImagesFile> files;

        UploadTask(String farmerId, String title, String description, List<ImagesFile> files) {
            this.farmerId = farmerId;
            this.title = title;
            this.description = description;
            this.files = files;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // The text fields are URL-encoded as UTF-8 into an
                // application/x-www-form-urlencoded body.
                StringBuilder form = new StringBuilder("farmer_id=" + URLEncoder.encode(farmerId, "UTF-8")
                        + "&news_heading=" + URLEncoder.encode(title, "UTF-8")
                        + "&news_description=" + URLEncoder.encode(description, "UTF-8"));
                int count = 0;
                // count numbers only real files, so the placeholder leaves no gap: the placeholder
                // plus two picks gives file_name_0/file_data_0, file_name_1/file_data_1 and then
                // file_count=2.
                for (ImagesFile file : files) {
                    if (!file.isAddMore()) {
                        try (InputStream in = new FileInputStream(file.getFile_path())) {
                            form.append("&file_name_").append(count).append('=').append(URLEncoder.encode(file.getFile_name(), "UTF-8"))
                                    .append("&file_data_").append(count).append('=')
                                    .append(URLEncoder.encode(Base64.encodeToString(read(in), Base64.NO_WRAP), "UTF-8"));
                        }
                        count++;
                    }
                }
                // file_count tells the server how many indexed name and data pairs to read.
                form.append("&file_count=").append(count);
                // The whole body is built in memory first so its exact byte length is known.
                byte[] body = form.toString().getBytes("UTF-8");
                HttpURLConnection connection = (HttpURLConnection) new URL(config.BASE_URL + "DSSNew/webservices/CropDoctor2.asmx/addNews").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Fixed-length streaming sends the known Content-Length and passes the body
                // through without buffering it again in the connection.
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    // Writes in 8 KB slices so progress can be reported; a 20000-byte body sends
                    // 8192, 16384 and then 20000 bytes, reporting 40, 81 and 100.
                    for (int sent = 0; sent < body.length; ) {
                        int n = Math.min(8192, body.length - sent);
                        out.write(body, sent, n);
                        sent += n;
                        // The multiplication is done in long so that sent * 100 cannot overflow
                        // int for bodies above about 21 MB.
                        publishProgress((int) (sent * 100L / body.length));
                    }
                }
                // Reading the response completes the request; an error status makes getInputStream
                // throw IOException, which ends in the null return.
                try (InputStream in = connection.getInputStream()) {
                    return new String(read(in), "UTF-8");
                }
            } catch (IOException e) {
                Log.e(TAG, "addNews", e);
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread with the percentage passed to publishProgress.
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String response) {
            // The dialog is dismissed before the reply is parsed, whatever the outcome.
            progressDialog.dismiss();
            String message = "Sorry something went wrong";
            boolean success = false;
            if (response != null) {
                try {
                    // Expects {"AddNewsResponse":{"Message":...,"Success":...}}; a parse error
                    // keeps whatever message was read so far, with success false.
                    JSONObject result = new JSONObject(response).getJSONObject("AddNewsResponse");
                    message = result.getString("Message");
                    success = result.getString("Success").equals("1");
                } catch (JSONException e) {
                    Log.e(TAG, "addNews", e);
                }
            }
            Toast.makeText(AddNewsActivity.this, message, Toast.LENGTH_LONG).show();
            // Only a Success of "1" closes the screen; otherwise the form stays filled for another
            // try.
            if (success) {
                finish();
            }
        }
    }
}
