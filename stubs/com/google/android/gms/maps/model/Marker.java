package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK: a pin on the map. */
public class Marker {

    private final LatLng position;
    public final int color;

    public Marker(MarkerOptions options) {
        position = options.position;
        color = options.icon.color;
    }

    public LatLng getPosition() {
        return position;
    }
}
