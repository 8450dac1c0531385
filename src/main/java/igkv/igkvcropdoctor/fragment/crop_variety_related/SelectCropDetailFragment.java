/*
 * Shows three cards and, on a tap, replaces the frameContainer content with the screen for that
 * card, keeping this menu on the back stack. Each card registers this fragment as its click
 * listener, and onClick picks the next fragment from the clicked view's id. Each time its view is
 * created it sets the activity title and hides the up button.
 */
package igkv.igkvcropdoctor.fragment.crop_variety_related;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.activities.crop_variety_related.CalleVioDetailMainActivity;

/**
 * The first screen of crop varieties: crop groups, package of practice, or adding a variety
 * detail.
 */
public class SelectCropDetailFragment extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_crop_detail, container, false);
        rootView.findViewById(R.id.card_crop_group).setOnClickListener(this);
        rootView.findViewById(R.id.card_package_of_practice).setOnClickListener(this);
        rootView.findViewById(R.id.card_add_variety_detail).setOnClickListener(this);
        ((TextView) getActivity().findViewById(R.id.tv_title)).setText(R.string.crop_variety_menu);
        ((CalleVioDetailMainActivity) getActivity()).hideUpButton();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment;
        // Any id other than the first two cards falls through to the last branch; of the three
        // registered cards, the add-variety card is the one that takes it.
        if (view.getId() == R.id.card_crop_group) {
            fragment = new CropGroupListFragment();
        } else if (view.getId() == R.id.card_package_of_practice) {
            fragment = new CropPackage_ofPracticeFragment();
        } else {
            fragment = new AddVarietyDetailFragment();
        }
        // addToBackStack lets Back return to this menu, whose onCreateView runs again and hides
        // the up button.
        getParentFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment).addToBackStack(null).commit();
    }
}
