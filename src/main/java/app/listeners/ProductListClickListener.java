/*
 * Forwards a click on any view it is attached to to the product list fragment's handleViewClick,
 * without passing which view was clicked.
 */
package app.listeners;

import android.view.View;

import igkv.customhiring.Fragments.Fragment_Product_List;

public class ProductListClickListener implements View.OnClickListener {

    private final Fragment_Product_List productListFragment;

    public ProductListClickListener(Fragment_Product_List fragment_product_list) {
        this.productListFragment = fragment_product_list;
    }


    @Override
    public void onClick(View v) {
        productListFragment.handleViewClick();

    }
}
