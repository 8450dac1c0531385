/*
 * Copies the resource at the URL given as the first execute argument into the file named by the
 * second, on a background thread, and returns whether the copy finished as the task's Boolean
 * result.
 */
package igkv.igkvcropdoctor.db_config;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads a file in the background: execute(url, local path). A failed download leaves no file. */
public class DownloadFileFromURL extends AsyncTask<String, Void, Boolean> {
    @Override
    protected Boolean doInBackground(String... args) {
        File file = new File(args[1]);
        try {
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(args[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("DownloadFileFromURL", args[0], e);
            // Deletes the partly written file so that a failed download leaves nothing behind,
            // then reports false.
            file.delete();
            return false;
        }
    }
}
