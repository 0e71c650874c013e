package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK: what a new marker looks like and where it stands. */
public class MarkerOptions {

    LatLng position;
    boolean draggable;
    BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker(0);

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
