/*
 * Writes a debug log line tagged "Fragment_Home" whenever the list's scroll state changes and on
 * every scroll callback, after the base listener runs; it changes no state.
 */
package app.listeners;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import igkv.customhiring.Fragments.Fragment_Home;

public class HomeScrollListener extends RecyclerView.OnScrollListener {
    public HomeScrollListener(Fragment_Home fragment_home) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.d("Fragment_Home", "Recyclerview scrollState Changed");
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // onScrolled fires many times during one gesture, so this line logs repeatedly per scroll.
        Log.d("Fragment_Home", "Recyclerview scrolling Done");
    }
}
