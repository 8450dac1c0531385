/*
 * Shows a paged slider with one full-bleed image per entry of the image list. The pager calls
 * instantiateItem to build a page, and the ImageView it returns also serves as the page's key.
 * isViewFromObject and destroyItem depend on that key being the view itself.
 */
package igkv.ehaat.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import igkv.ehaat.Model.ProductImage;
import igkv.ehaat.R;

import java.util.List;

/** The home slider: one image a page. */
public class ViewPagerAdapter extends PagerAdapter {
    public Activity activity;
    public List<? extends ProductImage> images;

    public ViewPagerAdapter(Activity activity, List<? extends ProductImage> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The page count follows the list passed in, so changes to that list show only after
        // notifyDataSetChanged.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works as an identity check because instantiateItem returns the view it added as the
        // page's key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide shows the placeholder drawable until the image at this position's URL loads into
        // the view.
        Glide.with(activity).load(images.get(position).getUrl()).placeholder(R.drawable.product_preview).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned, so casting it to View and
        // removing it drops that page.
        container.removeView((View) object);
    }
}
