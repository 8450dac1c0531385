/*
 * Asks for confirmation before deleting a product and, on the positive button, runs the activity's
 * DeleteProductTask. The message follows the session language: "1" picks the Hindi text and any
 * other value the English one. Button labels come from the caller. The negative button only logs,
 * and nothing is deleted.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import igkv.customhiring.Activity.Farmer.FarmerSingleProductDetailActivity;

public class ProductDeleteClick implements View.OnClickListener{
    public final FarmerSingleProductDetailActivity activity;
    public final String positiveText;
    public final String negativeText;

    public ProductDeleteClick(FarmerSingleProductDetailActivity activity, String positiveText, String negativeText) {
        this.activity = activity;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }
    @Override
    public void onClick(View v) {
        String msg;

        // equals is called on the language value, so a null language would throw a
        // NullPointerException here.
        msg = (activity.sessionManager.getLanguage().equals("1")?
                "सामग्री को स्थायी रूप से हटा दिया जाएगा और वापस नहीं लौटाया जा सकता है। क्या आप इस सामग्री को हटाना चाहते हैं?" :
                "Product will be permanently deleted and can not be reverted. Sure to delete this product?");
            new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // This is the only place the delete starts; closing the dialog any other
                        // way deletes nothing.
                        activity.new DeleteProductTask().execute();
                    }
                }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Log.d("FarmerSingleProductDeta", "Clicked on delete NO");
                                     }
                   })
                .show();
    }
}
