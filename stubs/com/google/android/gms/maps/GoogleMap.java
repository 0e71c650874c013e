package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google map, which needs Google Play services that this device lacks: it
 * keeps the camera and the markers and has its view draw them.
 */
public class GoogleMap {

    private final MapView view;
    public final List<Marker> markers = new ArrayList<>();
    public LatLng target = new LatLng(0, 0);
    public float zoom = 2;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        view.invalidate();
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }
}
