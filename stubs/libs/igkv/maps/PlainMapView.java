/*
 * Stand-in for the map renderer: play-services-maps draws its maps with Google Play services,
 * which the phone host here (Robolectric) doesn't have. This plain view shows where the camera
 * is: a marker in the middle, the place's title, its latitude and longitude and the zoom.
 * The map screens of e-Haat and Custom Hiring move it with moveCamera.
 */
package igkv.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public class PlainMapView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LatLng target;
    private float zoom;
    private String title = "";

    public PlainMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void moveCamera(LatLng target, float zoom, String title) {
        this.target = target;
        this.zoom = zoom;
        this.title = title == null ? "" : title;
        invalidate();
    }

    public LatLng getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xF5, 0xE9));
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        paint.setColor(Color.rgb(0xC8, 0xE6, 0xC9));
        for (int i = 1; i < 8; i++) {
            canvas.drawLine(getWidth() * i / 8f, 0, getWidth() * i / 8f, getHeight(), paint);
            canvas.drawLine(0, getHeight() * i / 8f, getWidth(), getHeight() * i / 8f, paint);
        }
        if (target == null) {
            return;
        }
        paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        canvas.drawCircle(x, y, 12 * getResources().getDisplayMetrics().density, paint);
        paint.setColor(Color.rgb(0x21, 0x21, 0x21));
        canvas.drawText(title, x, y - 24 * getResources().getDisplayMetrics().density, paint);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f  (zoom %.0f)", target.latitude, target.longitude, zoom),
                x, y + 36 * getResources().getDisplayMetrics().density, paint);
    }
}
