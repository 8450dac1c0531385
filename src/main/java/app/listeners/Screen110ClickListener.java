package app.listeners;

import android.view.View;

import igkv.customhiring.Fragments.Fragment_Home;

/**
 * Hands the click to the fragment's screen switch with code 110.
 */
public class Screen110ClickListener implements View.OnClickListener {

    private final Fragment_Home fragment;

    public Screen110ClickListener(Fragment_Home fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.displaySelectedScreen(110);
    }
}
