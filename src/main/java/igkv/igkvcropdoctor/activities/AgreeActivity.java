/*
 * Shows the agreement screen. The Agree button stores isAgree = "Yes" in the private CropDoctorNew
 * preferences and opens FarmerLoginSignUpActivity, but only when the checkbox is ticked; otherwise
 * it shows a Hindi and English toast. The Cancel button has to be pressed twice to close the
 * screen, and backPressed keeps count. onCreate sets the layout before calling initView, because
 * initView finds its views by id in that layout.
 */
package igkv.igkvcropdoctor.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Toast;

import igkv.igkvcropdoctor.R;

public class AgreeActivity extends BaseActivity {

    /**
     * Starts at 0 and becomes 1 after the first Cancel press. It is never reset to 0, so every
     * later Cancel press finishes the activity.
     */
    public int backPressed = 0;

    private void initView(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        ScrollView body = findViewById(R.id.body);
        View mainline = findViewById(R.id.mainline);
        ViewGroup.LayoutParams layoutParams = mainline.getLayoutParams();
        // For example, on a screen 1080 pixels wide the line gets 756 pixels, since 0.7 × 1080 =
        // 756.0 and the cast drops any fraction.
        layoutParams.width = (int) (0.7 * width); // 70% of the screen width

        Button btn_agree = findViewById(R.id.btn_agree);
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox chkAgree = findViewById(R.id.chk_Agree);
                if(chkAgree.isChecked()){
                    SharedPreferences sharedPreferences = getSharedPreferences("CropDoctorNew", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("isAgree", "Yes");
                    editor.apply();
                    Intent intent = new Intent(AgreeActivity.this, FarmerLoginSignUpActivity.class);
                    startActivity(intent);
                    // Finishing here removes this screen, so pressing Back on the login screen
                    // does not come back to it.
                    finish();
                  }
                  else{
                    Toast.makeText(getApplicationContext(), "यदि आप सहमत हैं तो कृपया चेकबॉक्स में क्लिक करें " +
                            "और फिर हाँ पर क्लिक करें \n Please click in checkbox if you agree" +
                            " then click Yes", Toast.LENGTH_LONG).show();
                  }
            }
        });
        Button btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This test comes before the == 0 branch, so the press that sets the flag to 1
                // does not also finish the activity on that same press.
                if(backPressed==1)
                    finish();
                if(backPressed==0) {
                    Toast.makeText(getApplicationContext(), "Press Again to Exit \n बाहर निकलने के लिए फिर से दबाएं", Toast.LENGTH_LONG).show();
                    backPressed=1;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);
        initView();
    }
}
