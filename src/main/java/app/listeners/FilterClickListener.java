package app.listeners;

import android.view.View;

import igkv.customhiring.Fragments.Fragment_Home;

/**
 * Opens the product list with its filter open (the fragment's FILTER screen).
 */
public class FilterClickListener implements View.OnClickListener {

    private final Fragment_Home fragment;

    public FilterClickListener(Fragment_Home fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.displaySelectedScreen(Fragment_Home.FILTER);
    }
}
