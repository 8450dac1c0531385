/*
 * Tells the user there is no internet connection. The text switches to Hindi when the language
 * setting is "1". Retry closes this screen only when CheckInternetConnection reports a connection,
 * which returns the user to the screen below. Without a connection the tap does nothing and the
 * screen stays.
 */
package igkv.ehaat.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import igkv.ehaat.R;
import igkv.ehaat.Utils.AppPreferences;
import igkv.ehaat.Utils.CheckInternetConnection;

/** Says that there is no internet; "retry" goes back once the phone is connected again. */
public class NoInternetConnectionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet_connection);
        // For any other language, the layout's own text stays.
        if (new AppPreferences(this).getLanguage().equals("1")) {
            ((TextView) findViewById(R.id.tvNoInternet)).setText("इंटरनेट उपलब्ध नहीं है");
            ((TextView) findViewById(R.id.btnRetry)).setText("पुनः प्रयास करें");
        }
        findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternetConnection.isConnected(NoInternetConnectionActivity.this)) {
                    finish();
                }
            }
        });
    }
}
