/*
 * Keeps the home fragment it was built with and, on every tap, asks that fragment to switch to its
 * FILTER screen.
 */
package ui.home.listeners;

import android.view.View;

import igkv.ehaat.Fragments.Fragment_Home;

/** Opens the filtered product list. */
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
