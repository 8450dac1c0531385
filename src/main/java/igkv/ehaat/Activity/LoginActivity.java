/*
 * Signs a farmer in by mobile number and password. The button trims both fields and calls login,
 * which runs the FarmerLogin POST as a Task on AsyncTask's shared thread pool. This activity is
 * registered as the completion listener and parses the reply on the main thread. Any reply's
 * "message" is shown as a toast. A reply whose "success" is "1" also stores "Farmer_Id" in
 * AppPreferences and closes the screen.
 */
package igkv.ehaat.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.listeners2.LoginFailureListener;
import app.listeners2.LoginSuccessListener;
import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.Constants;
import igkv.ehaat.Utils.JSonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** Signs the farmer in to e-Haat with mobile number and password; the id is kept in AppPreferences. */
public class LoginActivity extends AppCompatActivity implements OnCompleteListener<String> {
    public String serviceUrl = Constants.WEB_SERVICE_URL + "MasterService.asmx";
    public AppPreferences prefs;
    public EditText mobileEdit, passwordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences(this);
        setTitle(prefs.getLanguage().equals("1") ? "लॉगिन" : "Login");
        mobileEdit = findViewById(R.id.etMobile);
        passwordEdit = findViewById(R.id.etPassword);
        // Both fields are trimmed before sending, so spaces around them are dropped; no other
        // check happens before the call.
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(mobileEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The sign-in runs as a Task; its answer is the server's JSON. */
    public void login(final String mobile, final String password) {
        // Tasks.call runs the callable on the given executor. Its return value becomes the task's
        // result, and an exception thrown inside it fails the task.
        Task<String> task = Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, new Callable<String>() {
            @Override
            public String call() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("mobile_no", mobile));
                params.add(new BasicNameValuePair("password", password));
                return new JSonParser().makeServiceCall(serviceUrl + "/FarmerLogin", JSonParser.POST, params);
            }
        });
        // Success and failure listeners are attached alongside the completion listener; all of
        // them run on the main thread by default.
        task.addOnSuccessListener(new LoginSuccessListener());
        task.addOnFailureListener(new LoginFailureListener());
        // onComplete runs whether the task succeeded or failed.
        task.addOnCompleteListener(this);
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        try {
            // getResult throws when the task failed. So a failed call, a malformed reply or an
            // empty "Response" array all fall through to the catch.
            JSONObject answer = new JSONObject(task.getResult()).getJSONArray("Response").getJSONObject(0);
            Toast.makeText(this, answer.getString("message"), Toast.LENGTH_LONG).show();
            // Only the string "1" counts as success. Any other value shows the server's message
            // and keeps the form open for another try.
            if (answer.getString("success").equals("1")) {
                prefs.setUserId(answer.getString("Farmer_Id"));
                finish();
            }
        } catch (Exception e) {
            Toast.makeText(this, "सर्वर से संपर्क नहीं हो सका \n Could not reach the server", Toast.LENGTH_LONG).show();
        }
    }
}
