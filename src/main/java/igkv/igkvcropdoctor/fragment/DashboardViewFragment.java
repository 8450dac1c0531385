/*
 * Hosts the dashboard pages in a ViewPager with tabs. Any part of the app can switch the page by
 * broadcast: the sender stores the wanted index in DbContract.TAB_POSITION and sends
 * INTENT_CALL_FRAGMENT. The receiver is registered while the view exists and moves the pager to
 * that index.
 */
package igkv.igkvcropdoctor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.adapter.DashboardFragmentPageAdapter;
import igkv.igkvcropdoctor.common.DbContract;

/**
 * The dashboard: the eight pages of DashboardFragmentPageAdapter in a pager with tabs. A page asks
 * for another by setting DbContract.TAB_POSITION and broadcasting INTENT_CALL_FRAGMENT.
 */
public class DashboardViewFragment extends Fragment {
    public static final String INTENT_CALL_FRAGMENT = "igkv.igkvcropdoctor.INTENT_CALL_FRAGMENT";
    private ViewPager viewPager;

    private final BroadcastReceiver callFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The index is read from the shared static field, not from the intent, so the sender
            // must set it before broadcasting.
            viewPager.setCurrentItem(DbContract.TAB_POSITION);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_view, container, false);
        viewPager = view.findViewById(R.id.dashboard_pager);
        // Uses the child fragment manager because the pages live inside this fragment.
        viewPager.setAdapter(new DashboardFragmentPageAdapter(getChildFragmentManager(), getContext()));
        ((TabLayout) view.findViewById(R.id.dashboard_tabs)).setupWithViewPager(viewPager);
        // Registered here and unregistered in onDestroyView, so each created view pairs one
        // registration with one removal.
        requireActivity().registerReceiver(callFragment, new IntentFilter(INTENT_CALL_FRAGMENT));
        return view;
    }

    @Override
    public void onDestroyView() {
        requireActivity().unregisterReceiver(callFragment);
        super.onDestroyView();
    }
}
