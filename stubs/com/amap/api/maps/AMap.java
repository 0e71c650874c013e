/*
 * Keeps the map state in plain fields: camera target and zoom, markers, listeners and the latest
 * device location. The package-private click, drag and panBy turn screen points into coordinates
 * around the camera target. Location fixes and screenshots reach callers through a main-looper
 * Handler, so they arrive only when that looper runs.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map, a renderer whose native libraries cannot load here. It keeps the
 * camera, the markers and the listeners, maps screen points to coordinates on a flat
 * projection, takes "my location" from the device's LocationManager and draws itself into the
 * screenshot.
 */
public class AMap {

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(39.908722, 116.397499);
    float zoom = 10;
    Location myLocation;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    private OnMapClickListener mapClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (myLocationStyle.type == MyLocationStyle.LOCATION_TYPE_LOCATE) {
                locationManager().removeUpdates(this);
                target = new LatLng(location.getLatitude(), location.getLongitude());
            }
            myLocation = location;
            view.invalidate();
            if (myLocationChangeListener != null) {
                myLocationChangeListener.onMyLocationChange(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** Asks every enabled provider for fixes; the last known one arrives first. Without the permission nothing comes. */
    public void setMyLocationEnabled(boolean enabled) {
        LocationManager manager = locationManager();
        manager.removeUpdates(locationListener);
        if (!enabled) {
            return;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                final Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            locationListener.onLocationChanged(last);
                        }
                    });
                    break;
                }
            }
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, myLocationStyle.interval, 0, locationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        zoom = update.zoom;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /** Draws the map as it is now into a bitmap and hands it over on the main thread. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, 1);
            }
        });
    }

    /** Degrees of longitude or latitude per pixel at the current zoom. */
    private double degreesPerPixel() {
        // Latitude gets the same scale as longitude here. The real AMap draws a Mercator
        // projection, in which a degree of latitude spans more pixels away from the equator.
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    PointF toScreen(double latitude, double longitude) {
        double d = degreesPerPixel();
        return new PointF((float) (view.getWidth() / 2.0 + (longitude - target.longitude) / d),
                (float) (view.getHeight() / 2.0 - (latitude - target.latitude) / d));
    }

    LatLng fromScreen(float x, float y) {
        double d = degreesPerPixel();
        return new LatLng(target.latitude - (y - view.getHeight() / 2.0) * d, target.longitude + (x - view.getWidth() / 2.0) * d);
    }

    void panBy(float dx, float dy) {
        target = fromScreen(view.getWidth() / 2f - dx, view.getHeight() / 2f - dy);
        view.invalidate();
    }

    void click(float x, float y) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    void drag(Marker marker, float x, float y, int phase) {
        if (phase > 0) {
            marker.setPosition(fromScreen(x, y));
            view.invalidate();
        }
        if (markerDragListener == null) {
            return;
        }
        if (phase == 0) {
            markerDragListener.onMarkerDragStart(marker);
        } else if (phase == 1) {
            markerDragListener.onMarkerDrag(marker);
        } else {
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }
}
