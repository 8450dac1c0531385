package ui.home.listeners;

import android.view.View;

import igkv.ehaat.Fragments.Fragment_Home;

/** Opens the list of all products. */
public class ViewAllClickListener implements View.OnClickListener {

    private final Fragment_Home fragment;

    public ViewAllClickListener(Fragment_Home fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.displaySelectedScreen(Fragment_Home.VIEW_ALL_PRODUCT_LIST);
    }
}
