/*
 * Supplies the eight pages of the dashboard pager and their tab titles. getItem builds a new
 * fragment for each position from 0 to 7, and getPageTitle returns the label at the same position.
 * Titles are in Hindi when the stored language id is "1" and in English otherwise. The two
 * switches and FRAGMENT_COUNT must stay in step: a page added in one place but not the others gets
 * a null fragment or a null title.
 */
package igkv.igkvcropdoctor.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import igkv.igkvcropdoctor.common.AppPreferences;
import igkv.igkvcropdoctor.fragment.AdvisoryListFragment;
import igkv.igkvcropdoctor.fragment.AskExpertFragment;
import igkv.igkvcropdoctor.fragment.DFragment;
import igkv.igkvcropdoctor.fragment.IdentificationProblemFragment;
import igkv.igkvcropdoctor.fragment.ModelFormFragment;
import igkv.igkvcropdoctor.fragment.QueryFragment;
import igkv.igkvcropdoctor.fragment.VideoViewFragment;
import igkv.igkvcropdoctor.fragment.WeatherFragment;

public class DashboardFragmentPageAdapter extends FragmentPagerAdapter {
    /**
     * getCount reports this fixed value, so the pager asks for positions 0 to 7 only; raising it
     * without adding cases to both switches yields null pages and titles.
     */
    private static final int FRAGMENT_COUNT = 8;
    private static final String TAG = "DashboardFragmentPageAdapter";
    private Context context;

    public DashboardFragmentPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return FRAGMENT_COUNT; //No of Fragments
    }

    @Override
    public Fragment getItem(int position) {
        // Page order is home, weather, model form, problem identification, ask expert, query,
        // advisory list, video; getPageTitle below must follow the same order.
        switch (position) {
            case 0:
                DFragment fragment = new DFragment();
                return fragment;
            case 1:
                WeatherFragment weatherFragment = new WeatherFragment();
                return weatherFragment;
            case 2:
                ModelFormFragment modelFormFragment = new ModelFormFragment();
                return modelFormFragment;
            case 3:
                IdentificationProblemFragment problemFragment = new IdentificationProblemFragment();
                return problemFragment;
            case 4:
                AskExpertFragment askExpertFragment = new AskExpertFragment();
                return askExpertFragment;
            case 5:
                QueryFragment queryFragment = new QueryFragment();
                return queryFragment;
            case 6:
                AdvisoryListFragment advisoryListFragment = new AdvisoryListFragment();
                return advisoryListFragment;
            case 7:
                VideoViewFragment videoPageFragment = new VideoViewFragment();
                return videoPageFragment;
        }
        // Reached only for a position outside 0 to 7.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String problemIdentificationText;
        String advisoryText;
        String queryText;
        String videoText;
        String homeText;
        String expertsText;
        String epanchang;
        String model;

        // Preferences are read again on every title request, so a language change shows up the
        // next time the tabs read their titles.
        AppPreferences appPreferences = new AppPreferences(context);
        // Only the exact id "1" selects the Hindi labels; any other stored id falls through to
        // English.
        if (appPreferences.getLanguageId().equals("1")) {
            problemIdentificationText = "समस्या की पहचान";
            advisoryText = "ब्लॉक बेस्ड सलाह";
            queryText = "सवाल";
            videoText = "वीडियो";
            homeText = "होम";
            expertsText = "विशेषज्ञों की सलाह";
            epanchang = "ई-पंचांग";
            model = "मॉडल फॉर्म";
        } else {
            problemIdentificationText = "Problem Identification";
            advisoryText = "Advisory";
            queryText = "Query";
            videoText = "Video";
            homeText = "Home";
            expertsText = "Experts advice";
            epanchang = "e-Panchang";
            model = "Model Form";
        }
        // Position 1 holds WeatherFragment but is labelled e-Panchang, and position 4 holds
        // AskExpertFragment under the experts' advice label.
        switch (position) {
            case 0:
                return homeText;
            case 1:
                return epanchang;
            case 2:
                return model;
            case 3:
                return problemIdentificationText;
            case 4:
                return expertsText;
            case 5:
                return queryText;
            case 6:
                return advisoryText;
            case 7:
                return videoText;
        }
        return null;
    }
}
