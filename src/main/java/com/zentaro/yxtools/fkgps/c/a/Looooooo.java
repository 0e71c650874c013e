/*
 * Serializable value holder for one saved place; the store writes it as part of a list. Its fields
 * are nullable Strings plus one Integer, with plain accessors and no checks. Province has a setter
 * but no getter, so its value is read back only through serialization.
 */
package com.zentaro.yxtools.fkgps.c.a;

import java.io.Serializable;

/**
 * A saved place: coordinates as strings, the address remark, city and province from reverse
 * geocoding, the entry's name, the map type in street, the screenshot path and its status.
 */
public class Looooooo implements Serializable {

    /**
     * Keeping this at 1 lets files written before a compatible field change still be read. A
     * mismatch makes the store's read fail, and the store then starts from an empty list.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Coordinates are kept as text, so callers do the parsing and choose the precision.
     */
    private String latitude;
    private String longitude;
    private String remark;
    private String city;
    private String province;
    private String name;
    private String street;
    private String imagePath;
    /**
     * Boxed, so an unset status reads as null rather than 0.
     */
    private Integer status;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
