package igkv.igkvcropdoctor;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import igkv.igkvcropdoctor.activities.AgreeActivity;
import igkv.igkvcropdoctor.activities.FarmerLoginSignUpActivity;
import igkv.igkvcropdoctor.activities.LauncherActivity;
import igkv.igkvcropdoctor.activities.MainActivity;
import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void termsThenSignInThenDashboard() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent toTerms = next(launcher);
        assertEquals(AgreeActivity.class.getName(), toTerms.getComponent().getClassName());

        AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class, toTerms).setup().get();
        agree.findViewById(R.id.btn_agree).performClick();
        assertNull("not agreed yet", next(agree));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Please click in checkbox"));
        ((CheckBox) agree.findViewById(R.id.chk_Agree)).setChecked(true);
        agree.findViewById(R.id.btn_agree).performClick();
        Intent toLogin = next(agree);
        assertEquals(FarmerLoginSignUpActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(agree.isFinishing());

        FarmerLoginSignUpActivity login = Robolectric.buildActivity(FarmerLoginSignUpActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_mobile)).setText("9876543210");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_submit).performClick();
        Wait.until("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Wrong mobile number or password"));
        assertFalse(new AppPreferences(login).isLoggedIn());

        ((EditText) login.findViewById(R.id.et_password)).setText("1234");
        login.findViewById(R.id.btn_submit).performClick();
        Wait.until("the sign-in", login::isFinishing);
        assertEquals("1", new AppPreferences(login).getUserId());
        Intent toMain = next(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, toMain).setup();

        // A returning farmer goes straight to the dashboard.
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void signUpGivesANewFarmerId() {
        FarmerLoginSignUpActivity login = Robolectric.buildActivity(FarmerLoginSignUpActivity.class).setup().get();
        login.findViewById(R.id.rb_sign_up).performClick();
        ((EditText) login.findViewById(R.id.et_name)).setText("Sita Verma");
        ((EditText) login.findViewById(R.id.et_mobile)).setText("9000000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("pass");
        login.findViewById(R.id.btn_submit).performClick();
        Wait.until("the sign-up", login::isFinishing);
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        assertTrue(prefs.isLoggedIn());
        assertFalse(prefs.getUserId().equals("1"));

        // The same mobile number can't sign up twice.
        FarmerLoginSignUpActivity second = Robolectric.buildActivity(FarmerLoginSignUpActivity.class).setup().get();
        second.findViewById(R.id.rb_sign_up).performClick();
        ((EditText) second.findViewById(R.id.et_name)).setText("Other");
        ((EditText) second.findViewById(R.id.et_mobile)).setText("9000000001");
        ((EditText) second.findViewById(R.id.et_password)).setText("x");
        second.findViewById(R.id.btn_submit).performClick();
        Wait.until("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("already registered"));
        assertFalse(second.isFinishing());
    }
}
