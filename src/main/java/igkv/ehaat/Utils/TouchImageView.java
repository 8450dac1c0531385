package igkv.ehaat.Utils;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/** An image that the user zooms with two fingers and pans (PhotoView does the touch handling). */
public class TouchImageView extends PhotoView {
    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
