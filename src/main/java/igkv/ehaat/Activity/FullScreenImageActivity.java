/*
 * Shows product images full screen in a swipeable pager, opening at a chosen image. It reads the
 * image list from the "BUNDLE" extra and the start index from "position", which defaults to 0,
 * then hands the list to FullScreenImageAdapter.
 */
package igkv.ehaat.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import igkv.ehaat.Adapter.FullScreenImageAdapter;
import igkv.ehaat.Model.ProductImage;
import igkv.ehaat.R;

import java.util.ArrayList;

public class FullScreenImageActivity extends AppCompatActivity {

    public FullScreenImageAdapter adapter;
    public ViewPager viewPager;
    public ArrayList<ProductImage> images;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_full_screen_image);
        viewPager = findViewById(R.id.pager);
        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        Bundle bundle_products = intent.getBundleExtra("BUNDLE");
        // Callers must put the serializable image list under "ImageList" inside a bundle extra
        // named "BUNDLE".
        images = (ArrayList) bundle_products.getSerializable("ImageList");
        adapter = new FullScreenImageAdapter(this, images);
        viewPager.setAdapter(adapter);
        // The current item is set after the adapter is attached, so the position refers to the
        // adapter's pages.
        viewPager.setCurrentItem(position);
    }
}
