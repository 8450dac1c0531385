package igkv.customhiring.Adapter;

import android.app.Activity;

import java.util.List;

import igkv.customhiring.Model.ProductImage;

/** Custom Hiring's name for e-Haat's photo pager (the home slider and a machine's photos). */
public class ViewPagerAdapter extends igkv.ehaat.Adapter.ViewPagerAdapter {
    public ViewPagerAdapter(Activity activity, List<ProductImage> images) {
        super(activity, images);
    }
}
