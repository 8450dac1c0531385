package ui.home.listeners;

import android.view.View;

import igkv.ehaat.Fragments.Fragment_Home;

/** Opens the list of discounted products. */
public class ViewAllDiscountClickListener implements View.OnClickListener {

    private final Fragment_Home fragment;

    public ViewAllDiscountClickListener(Fragment_Home fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.displaySelectedScreen(Fragment_Home.VIEW_ALL_DISCOUNT);
    }
}
