package com.amap.api.services.geocoder;

/** Stand-in for the AMap search SDK: a reverse-search address; all null where nothing is near. */
public class RegeocodeAddress {

    private final String formatAddress, city, province;

    RegeocodeAddress(String formatAddress, String city, String province) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.province = province;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
