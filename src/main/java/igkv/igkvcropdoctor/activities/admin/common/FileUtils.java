package igkv.igkvcropdoctor.activities.admin.common;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The files picked for a news post: their extension, a copy in the app's files, and opening one in a viewer app. */
public class FileUtils {
    /** The extension with its dot (".pdf"), or "" when the name has none. */
    public static String getExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot);
    }

    /** A file uri's own file, or a copy of a content uri's data under the app's files (null if it can't be read). */
    public static File getFile(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = uri.getLastPathSegment();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        }
        File file = new File(new File(context.getFilesDir(), "news_files"), name);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /** An intent that shows the file in an app that can, through the app's FileProvider. */
    public static Intent getViewIntent(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file.getName()).replace(".", "").toLowerCase());
        return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
