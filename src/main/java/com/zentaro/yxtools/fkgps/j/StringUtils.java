package com.zentaro.yxtools.fkgps.j;

public class StringUtils {

    /** True for null and for the empty string. */
    public static boolean isStringEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isStringNotEmpyt(String s) {
        return !isStringEmpty(s);
    }
}
