package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Marker;

/**
 * Stand-in for the AMap map view: a plain view that draws a grid, the markers and the device's
 * location, reports taps to the map, drags a draggable marker touched within 24dp, and pans
 * otherwise.
 */
public class MapView extends FrameLayout {

    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private Marker dragging;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /**
     * Does nothing in this stub, whereas AMap's MapView needs onCreate called to build its map;
     * the bundle is ignored.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.setMyLocationEnabled(false);
        }
    }

    /**
     * Saves nothing here, unlike AMap's MapView, which stores the map's state in the bundle.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (map == null) {
            return;
        }
        canvas.drawColor(Color.rgb(0xF1, 0xEF, 0xE6));
        paint.setColor(Color.rgb(0xD6, 0xD3, 0xC6));
        float step = 64 * density;
        for (float x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        if (map.myLocation != null && map.myLocationStyle.show) {
            PointF p = map.toScreen(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
            canvas.drawCircle(p.x, p.y, 8 * density, paint);
        }
        for (Marker marker : map.markers) {
            PointF p = map.toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
            paint.setColor(marker.color);
            canvas.drawCircle(p.x, p.y, 12 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        // Only single-pointer actions are handled and other pointers fall to default, so there is
        // no pinch zoom or rotation as in AMap's map.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                moved = false;
                dragging = null;
                for (Marker marker : map.markers) {
                    PointF p = map.toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
                    if (marker.draggable && Math.hypot(p.x - x, p.y - y) <= 24 * density) {
                        dragging = marker;
                        map.drag(marker, x, y, 0);
                        break;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.hypot(x - downX, y - downY) > 8 * density;
                if (dragging != null) {
                    map.drag(dragging, x, y, 1);
                } else if (moved) {
                    map.panBy(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging != null) {
                    map.drag(dragging, x, y, 2);
                } else if (!moved) {
                    map.click(x, y);
                }
                dragging = null;
                return true;
            default:
                return true;
        }
    }
}
