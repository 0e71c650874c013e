package com.amap.api.maps.model;

/** Stand-in for the AMap map SDK: how the device's location is followed and shown. */
public class MyLocationStyle {

    public static final int LOCATION_TYPE_LOCATE = 1;

    public long interval = 1000;
    public int type = LOCATION_TYPE_LOCATE;
    public boolean show = true;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.show = show;
        return this;
    }
}
