/*
 * On a tap, checks the home fragment's preferences for a signed-in user. Without one, it shows the
 * shared login prompt; with one, it starts PostNewAddProductActivity from the fragment.
 */
package ui.home.listeners;

import android.content.Intent;
import android.view.View;

import igkv.ehaat.Activity.Farmer.PostNewAddProductActivity;
import igkv.ehaat.Fragments.Fragment_Home;
import igkv.ehaat.Utils.CommonFunctions;

/** Opens the screen that posts a product for sale, but only for a signed-in farmer. */
public class PostProductClickListener implements View.OnClickListener {

    private final Fragment_Home fragment;

    public PostProductClickListener(Fragment_Home fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's prefs decide; the posting screen is never started for a signed-out user.
        if (!fragment.prefs.isLoggedIn()) {
            new CommonFunctions().askToLogin(fragment.getActivity());
        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), PostNewAddProductActivity.class));
        }
    }
}
