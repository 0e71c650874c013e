package com.amap.api.maps;

/** Stand-in for the AMap map SDK's UI settings; this map draws no logo. */
public class UiSettings {

    int logoPosition;

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
