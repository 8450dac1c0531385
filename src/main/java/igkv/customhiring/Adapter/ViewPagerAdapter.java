package igkv.customhiring.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import igkv.customhiring.Model.ProductImage;
import igkv.customhiring.R;

/** Pages of images, one photo a page (the home slider and a machine's photos). */
public class ViewPagerAdapter extends PagerAdapter {
    public Activity activity;
    public List<ProductImage> images;

    public ViewPagerAdapter(Activity activity, List<ProductImage> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(images.get(position).getUrl()).placeholder(R.drawable.product_preview).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
