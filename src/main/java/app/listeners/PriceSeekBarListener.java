/*
 * Shows the seek bar's value in the fragment's label on every change, and reloads the product list
 * only when a touch ends.
 */
package app.listeners;

import android.widget.SeekBar;

import igkv.customhiring.Fragments.Fragment_Product_List;

public class PriceSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final Fragment_Product_List productListFragment;

    public PriceSeekBarListener(Fragment_Product_List fragment_product_list) {
        this.productListFragment = fragment_product_list;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
        productListFragment.tvProgressValue.setText("" + progressValue);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Loading here instead of in onProgressChanged starts one LoadProductListTask per drag
        // rather than one per step; progress set from code never reaches this method, so it
        // triggers no reload.
        productListFragment.new LoadProductListTask().execute();
    }
}
