/*
 * Toggles whether a product is publicly visible, behind a confirmation dialog. It first sets the
 * activity's visibilityStatus to the target state: 0 to hide a visible product, 1 to show a hidden
 * one. It then picks a Hindi or English message from the session language. Confirming runs the
 * activity's VisibilityTask, and cancelling does nothing.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import igkv.customhiring.Activity.Farmer.FarmerSingleProductDetailActivity;

public class ProductVisibilityClick implements View.OnClickListener {

    public final FarmerSingleProductDetailActivity activity;
    public final String positiveText;
    public final String negativeText;

    public ProductVisibilityClick(FarmerSingleProductDetailActivity activity, String positiveText, String negativeText) {
        this.activity = activity;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    @Override
    public void onClick(View v) {
        String msg;
        // isProductVisible is only read here; the new state is requested through visibilityStatus.
        if (activity.isProductVisible) {
            // Set before the dialog shows and kept even if the user cancels, so it holds the last
            // requested target; for example, a visible product gives 0.
            activity.visibilityStatus = 0;
            msg = (activity.sessionManager.getLanguage().equals("1")?
                                          "अनुपलब्ध करने से आपकी सामग्री कोई देख नहीं पाएगा। आप इसे कभी भी पुनः उपलब्ध कर सकते हैं। क्या आप अनुपलब्ध करना चाहते हैं?" :
                                          "Product will not be visible public. Product can be uploaded anytime. Sure to REMOVE this product?");

        } else {
            activity.visibilityStatus = 1;
            msg = (activity.sessionManager.getLanguage().equals("1")?
                                          "उपलब्ध करने से आपकी सामग्री सभी देख पाएंगे। आप इसे कभी भी पुनः अनुपलब्ध कर सकते हैं। क्या आप उपलब्ध करना चाहते हैं?" :
                                          "Product will be visible public. Product can be removed anytime. Sure to UPLOAD this product?");
        }

        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Runs only on confirm.
                        activity.new VisibilityTask().execute();
                    }
                }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            // Empty handler: the dialog just closes.
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                                     }
                   })
                .show();
    }
}
