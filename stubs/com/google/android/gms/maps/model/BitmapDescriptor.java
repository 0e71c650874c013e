package com.google.android.gms.maps.model;

/** Stand-in for the Google Maps SDK: a marker's look, here only its colour. */
public class BitmapDescriptor {

    final int color;

    BitmapDescriptor(int color) {
        this.color = color;
    }
}
