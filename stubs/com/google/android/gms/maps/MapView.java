package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for the Google map view: hands its map over through getMapAsync on the main thread,
 * as the real one does once ready, and draws the markers around the camera target.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, map.zoom));
        float radius = 12 * getResources().getDisplayMetrics().density;
        for (Marker marker : map.markers) {
            paint.setColor(marker.color);
            canvas.drawCircle((float) (getWidth() / 2.0 + (marker.getPosition().longitude - map.target.longitude) / degreesPerPixel),
                    (float) (getHeight() / 2.0 - (marker.getPosition().latitude - map.target.latitude) / degreesPerPixel), radius, paint);
        }
    }
}
