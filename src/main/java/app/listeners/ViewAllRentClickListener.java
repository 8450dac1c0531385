package app.listeners;

import android.view.View;

import igkv.customhiring.Fragments.Fragment_Home;

/**
 * Opens the list of all machines for rent (the fragment's VIEW_ALL_RENT screen).
 */
public class ViewAllRentClickListener implements View.OnClickListener {

    private final Fragment_Home fragment;

    public ViewAllRentClickListener(Fragment_Home fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.displaySelectedScreen(Fragment_Home.VIEW_ALL_RENT);
    }
}
