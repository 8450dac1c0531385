package igkv.igkvcropdoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import igkv.igkvcropdoctor.activities.LauncherActivity;
import igkv.stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of "using the app": starts the server stand-in and the launcher under
 * Robolectric, as the phone would, follows the started activities, does the steps given in
 * -Dclick (comma separated: a view id to tap, "id=text" to type, "menu:id" for a menu item) and
 * writes a screenshot of each screen it reaches to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private final Deque<Activity> screens = new ArrayDeque<>();
    private final File dir = new File("target/screenshots");
    private int step;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(RunApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer.start();
        // The phone decodes the app's sounds (a chat's beep, a practice's recording); here the
        // host gives each one its media info, as the tests do.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        dir.mkdirs();
        screens.push(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        follow();
        shot("start");
        String steps = System.getProperty("click", "");
        for (String s : steps.split(",")) {
            if (s.trim().isEmpty()) {
                continue;
            }
            act(s.trim());
            settle();
            follow();
            shot(s.trim().replaceAll("[^A-Za-z0-9_]", "_"));
        }
    }

    private void act(String s) {
        Activity activity = screens.peek();
        if (s.startsWith("menu:")) {
            shadowOf(activity).clickMenuItem(id(activity, s.substring(5)));
            return;
        }
        int eq = s.indexOf('=');
        String name = eq < 0 ? s : s.substring(0, eq);
        View view = find(activity, id(activity, name));
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on " + activity.getClass().getSimpleName());
        }
        if (eq < 0) {
            view.performClick();
        } else {
            ((TextView) view).setText(s.substring(eq + 1));
        }
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static View find(Activity activity, int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        return activity.findViewById(id);
    }

    /** Lets the answers of the server stand-in arrive. */
    private static void settle() {
        for (int i = 0; i < 40; i++) {
            Wait.until("idle", () -> true);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Builds each activity that the current one started, as the phone would. */
    private void follow() throws Exception {
        while (true) {
            Activity current = screens.peek();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                if (current.isFinishing() && screens.size() > 1) {
                    screens.pop();
                    continue;
                }
                return;
            }
            if (next.getComponent() == null) {
                continue; // the system's own screens (a permission request, a dialer) aren't run here
            }
            Class<?> cls = Class.forName(next.getComponent().getClassName());
            if (current.isFinishing()) {
                screens.pop();
            }
            screens.push((Activity) Robolectric.buildActivity(cls.asSubclass(Activity.class), next).setup().get());
            settle();
        }
    }

    private void shot(String name) throws Exception {
        Activity activity = screens.peek();
        String file = "run-" + (step++) + "-" + name;
        save(activity.getWindow().getDecorView().getRootView(), new File(dir, file + ".png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), new File(dir, file + "-dialog.png"));
        }
        System.out.println("screen " + file + ": " + activity.getClass().getName());
    }

    private static void save(View view, File file) throws Exception {
        if (view.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
