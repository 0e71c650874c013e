package com.amap.api.maps.model;

/** Stand-in for the AMap map SDK: a marker's look, here only its colour. */
public class BitmapDescriptor {

    final int color;

    BitmapDescriptor(int color) {
        this.color = color;
    }
}
