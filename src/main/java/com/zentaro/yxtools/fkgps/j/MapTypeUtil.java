package com.zentaro.yxtools.fkgps.j;

import java.util.Locale;

/**
 * Map type: 1 is AMap, any other value Google. A reopened entry fixes the type through
 * setCacheType; otherwise the device's country decides.
 */
public class MapTypeUtil {

    private static Integer cacheType;

    /** Keeps the type when the text is a number, and forgets any earlier one otherwise. */
    public static void setCacheType(String type) {
        try {
            cacheType = Integer.valueOf(type);
        } catch (NumberFormatException e) {
            cacheType = null;
        }
    }

    public static int getMapType() {
        if (cacheType != null) {
            return cacheType;
        }
        return "CN".equals(getLocaleCountry()) ? 1 : 2;
    }

    public static String getLocaleCountry() {
        return Locale.getDefault().getCountry();
    }
}
