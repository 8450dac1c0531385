/*
 * Pages through a product's photos. Each page is inflated only when the pager asks for it, loaded
 * with Glide into a TouchImageView, and given a PhotoViewAttacher for zooming. The page view
 * itself serves as the page's key object, so isViewFromObject compares identity and destroyItem
 * removes that same view. The list is held by reference, so getCount follows whatever it holds
 * now.
 */
package igkv.ehaat.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import igkv.ehaat.Model.ProductImage;
import igkv.ehaat.R;
import igkv.ehaat.Utils.TouchImageView;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/** Swipeable full-screen viewer over a product's photos, each zoomable; Close ends the viewer. */
public class FullScreenImageAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<ProductImage> images;

    public FullScreenImageAdapter(Activity activity, ArrayList<ProductImage> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so identity is the whole test.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Not attached while inflating. The pager needs the view added to the container by hand
        // before it is returned.
        View viewLayout = LayoutInflater.from(activity).inflate(R.layout.layout_fullscreen_image, container, false);
        TouchImageView imgDisplay = viewLayout.findViewById(R.id.imgDisplay);
        // No animation and no Glide transformation, so the view gets the image without cropping
        // before the zoom attacher takes over.
        Glide.with(activity).load(images.get(position).getUrl()).dontAnimate().dontTransform().into(imgDisplay);
        new PhotoViewAttacher(imgDisplay).update();
        viewLayout.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the hosting Activity, so Close leaves the whole viewer, not just the
                // current page.
                activity.finish();
            }
        });
        container.addView(viewLayout);
        return viewLayout;
    }
}
