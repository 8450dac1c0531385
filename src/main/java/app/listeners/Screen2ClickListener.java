package app.listeners;

import android.view.View;

import igkv.customhiring.Fragments.Fragment_Home;

/**
 * Hands the click to the fragment's screen switch with code 2.
 */
public class Screen2ClickListener implements View.OnClickListener {

    private final Fragment_Home fragment;

    public Screen2ClickListener(Fragment_Home fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.displaySelectedScreen(2);
    }
}
