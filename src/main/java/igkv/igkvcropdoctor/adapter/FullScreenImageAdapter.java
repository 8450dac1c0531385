/*
 * Shows problem images full screen, one per ViewPager page. For each page, instantiateItem takes
 * the file name from the image URL and shows a copy saved on the device if there is one. Otherwise
 * it loads the remote URL and, when the network is up, starts DownloadFileFromURL to save the
 * image under that name for later visits. Glide loads the chosen path into a zoomable image view.
 * The close button on any page finishes the hosting activity.
 */
package igkv.igkvcropdoctor.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import igkv.ehaat.Utils.TouchImageView;
import igkv.igkvcropdoctor.R;
import igkv.igkvcropdoctor.common.NetworkCheckActivity;
import igkv.igkvcropdoctor.db_config.DownloadFileFromURL;
import igkv.igkvcropdoctor.model.DB_CD__Problem_Detail_Image;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FullScreenImageAdapter extends PagerAdapter {
    private Activity _activity;
    private LayoutInflater inflater;
    private List<DB_CD__Problem_Detail_Image> _imagePaths;

    public FullScreenImageAdapter(Activity activity, List<DB_CD__Problem_Detail_Image> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // The image list must not be null, as its size is read directly.
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are handled as RelativeLayout here and in destroyItem, so the root of
        // layout_fullscreen_image must stay a RelativeLayout or both casts fail.
        return view == ((RelativeLayout) object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DB_CD__Problem_Detail_Image _image = _imagePaths.get(position);
        inflater = (LayoutInflater) _activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        final TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
        Button btnClose = (Button) viewLayout.findViewById(R.id.btnClose);

        String path = _image.get_Image_Path_URL();
        // Example: ".../images/leaf spot.jpg" gives "/leaf spot.jpg" from the last slash, then
        // "leaf spot.jpg", then "leaf%20spot.jpg". The download below writes to this same encoded
        // name, so the existence check finds it later.
        String filename = path.substring(path.lastIndexOf("/"), path.length());
        filename = filename.replace("/", "");
        filename = filename.replace(" ", "%20");
        String mainpath;
        try {
            // The external storage path is passed as a child of the app's files directory, so the
            // cache folder is nested inside the app's private files folder.
            File rootpath = new File(_activity.getApplicationContext().getFilesDir(), Environment.getExternalStorageDirectory().getAbsolutePath() + "/app_tempimages/");
            if (!rootpath.exists()) {
                rootpath.mkdirs();
            }
            File localFile = new File(rootpath.getCanonicalFile() + "/" + filename);
            if (localFile.exists()) {
                // Uri.fromFile escapes the '%' in the stored name, turning "%20" into "%2520"; the
                // replace restores "%20" so the URI points at the saved file.
                mainpath = Uri.fromFile(new File(rootpath.getCanonicalFile() + "/" + filename)).toString().replace("%2520", "%20");
            } else {
                if (NetworkCheckActivity.isNetworkAvailable(_activity)) {
                    // The download runs in the background, so this page still shows the remote
                    // URL. The saved copy is only used when a page is built again for this image.
                    new DownloadFileFromURL().execute(path.replace(" ", "%20"), rootpath.getCanonicalFile() + "/" + filename);
                }
                mainpath = path;
            }
        } catch (Exception e) {
            // Any exception while resolving the cache folder or file falls back to an empty path
            // for Glide.
            mainpath = "";
        }
        Glide.with(_activity).load(mainpath).dontAnimate().dontTransform().into(imgDisplay);
        // Attaching PhotoViewAttacher and calling update lets the displayed image be pinched and
        // zoomed.
        PhotoViewAttacher attacher = new PhotoViewAttacher(imgDisplay);
        attacher.update();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _activity.finish();
            }
        });
        ((ViewPager) container).addView(viewLayout);
        // The page is added to the container before it is returned; the same view object is what
        // isViewFromObject and destroyItem receive later.
        return viewLayout;
    }
}
