package com.minerix.commercialvehicle.bean.user;

/**
 * Where the login happens: longitude, latitude and address.
 */
public class LoginLocationBean {
    private double longitude;
    private double latitude;
    private String address;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }
}
