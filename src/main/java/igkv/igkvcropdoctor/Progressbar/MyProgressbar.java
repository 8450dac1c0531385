/*
 * Builds a second, untitled Dialog with a transparent window background and the progress_dialog
 * layout in the constructor. Its show, dismiss, cancel, hide and setCancelable calls are all
 * forwarded to that inner dialog, so the outer Dialog itself is never displayed.
 */
package igkv.igkvcropdoctor.Progressbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Window;

import app.text.TextHelpers;

import igkv.igkvcropdoctor.R;

public class MyProgressbar extends Dialog {

    private Dialog alertDialog;
    public MyProgressbar(Context context) {
        super(context);

        alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextHelpers.setWindowBackgroundColor(Color.TRANSPARENT, alertDialog.getWindow());
        alertDialog.setContentView(R.layout.progress_dialog);
    }

    /**
     * hide() dismisses the inner dialog, which makes it behave the same as dismiss().
     */
    @Override
    public void hide() {
        alertDialog.dismiss();
    }
    @Override
    public void setCancelable(boolean flags) {
        alertDialog.setCancelable(flags);
    }

    @Override
    public void cancel() {
        alertDialog.cancel();
    }

    @Override
    public void dismiss() {
        alertDialog.dismiss();
    }

    @Override
    public void show() {
        alertDialog.show();
    }
}
