package com.amap.api.maps.model;

/** Stand-in for the AMap map SDK: a pin on the map. */
public class Marker {

    private LatLng position;
    public final boolean draggable;
    public final int color;

    public Marker(MarkerOptions options) {
        position = options.position;
        draggable = options.draggable;
        color = options.icon.color;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
