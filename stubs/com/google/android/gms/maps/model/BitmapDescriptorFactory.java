package com.google.android.gms.maps.model;

import android.graphics.Color;

/** Stand-in for the Google Maps SDK: the default pin in the given hue. */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(Color.HSVToColor(new float[]{hue, 1f, 0.9f}));
    }
}
