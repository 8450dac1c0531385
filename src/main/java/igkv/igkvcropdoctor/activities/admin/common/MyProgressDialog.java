/*
 * Shows a modal progress popup built from the dialog_progress_bar layout, with no title bar and a
 * transparent window background so only the layout's own views appear. The constructor builds the
 * Dialog and finds its ProgressBar. show, hide, dismiss, cancel and setCancelable are skipped when
 * the context was null. The setters for message, title, progress, indeterminate mode and style
 * reach into the dialog's views directly, so they need a non-null context at construction.
 */
package igkv.igkvcropdoctor.activities.admin.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import igkv.igkvcropdoctor.R;

public class MyProgressDialog {
    public Context context;
    public Dialog dialog;
    public ProgressBar progressBar;

    /**
     * With a null context, dialog and progressBar stay null and the guarded methods do nothing.
     */
    public MyProgressDialog(Context context) {
        this.context = context;
        if(context != null) {

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_progress_bar);
            progressBar = (ProgressBar) dialog.findViewById(R.id.progress);
        }
    }

    public void cancel() {
        if(context != null)
            dialog.cancel();
    }

    public void dismiss() {
        if(context != null)
            dialog.dismiss();
    }

    public void hide() {
        if(context != null)
            dialog.dismiss();
    }

    public void setCancelable(boolean cancelable) {
        if(context != null)
            dialog.setCancelable(cancelable);
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

    public void setMessage(String message) {
        TextView textView = (TextView) dialog.findViewById(R.id.tv_message);
        textView.setText(message);

    }

    /**
     * Writes the same value three ways, without clamping: 45 sets the bar to 45 and the two labels
     * to "45%" and "45/100".
     */
    public void setProgress(int progress) {
        TextView progress_per = dialog.findViewById(R.id.progress_per);
        TextView progress_divide_by = dialog.findViewById(R.id.progress_divide_by);
        progressBar.setProgress(progress);
        String progress_per_str = progress + "%";
        progress_per.setText(progress_per_str);
        String progress_divide_by_str = progress + "/100";
        progress_divide_by.setText(progress_divide_by_str);
    }

    public void setProgressStyle(int style) {
        progressBar.setScrollBarStyle(style);
    }

    public void setTitle(String title) {
        TextView textView = (TextView) dialog.findViewById(R.id.tv_title);
        textView.setText(title);
    }

    public void show() {
        if(context != null)
            dialog.show();
    }

}
