/*
 * Pages full screen through a problem's detail images: the list and the starting page come from
 * the intent, and FullScreenImageAdapter builds each page.
 */
package igkv.igkvcropdoctor.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import igkv.igkvcropdoctor.adapter.FullScreenImageAdapter;
import igkv.igkvcropdoctor.model.DB_CD__Problem_Detail_Image;

import java.util.List;

/** A problem's images full screen (extras "ImageList1" and the "position" to start at), to zoom into. */
public class FullScreenImageActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = new ViewPager(this);
        setContentView(viewPager);
        // The extra must be a Serializable list of DB_CD__Problem_Detail_Image; the cast is not
        // checked.
        @SuppressWarnings("unchecked")
        List<DB_CD__Problem_Detail_Image> images = (List<DB_CD__Problem_Detail_Image>) getIntent().getSerializableExtra("ImageList1");
        viewPager.setAdapter(new FullScreenImageAdapter(this, images));
        // Without a "position" extra the pager opens on the first image.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
