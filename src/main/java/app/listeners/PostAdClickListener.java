/*
 * Handles taps on the home screen's post-ad control: a user who is not logged in is asked to log
 * in through CommonFunctions, and a logged-in user is taken to PostNewAddRentActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import igkv.customhiring.Activity.Farmer.PostNewAddRentActivity;
import igkv.customhiring.Fragments.Fragment_Home;
import igkv.customhiring.Utils.CommonFunctions;

public class PostAdClickListener implements View.OnClickListener {

    private final Fragment_Home fragment;

    public PostAdClickListener(Fragment_Home fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.prefs.isLoggedIn()) {
            CommonFunctions cFun = new CommonFunctions();
            cFun.askToLogin(fragment.getActivity());
        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), PostNewAddRentActivity.class));
        }
    }
}
