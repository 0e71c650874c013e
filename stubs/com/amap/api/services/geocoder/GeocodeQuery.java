package com.amap.api.services.geocoder;

/** Stand-in for the AMap search SDK: a forward search, optionally within one city. */
public class GeocodeQuery {

    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
