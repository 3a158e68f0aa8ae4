/*
 * Holds one record of eleven string fields with matching getters and setters and no other logic.
 * Coordinates, speed and time are all kept as text, so any caller that computes with them must
 * parse them itself. Callers must also handle null, since unset fields stay null.
 */
package com.minerix.commercialvehicle.bean.message;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the shape of the class. Adding, removing or retyping a field changes that value, and instances
 * serialized before such a change can no longer be read back.
 */
public class HistoryItemBean implements Serializable {

    private String al_id;
    private String ial_sn;
    private String ial_type;
    private String ial_type_sub;
    private String ial_type_sub_name;
    private String ial_time;
    /**
     * Longitude and latitude are separate strings with no check that they come as a pair, so one
     * may be set while the other is null.
     */
    private String ial_gps_longitude;
    private String ial_gps_latitude;
    private String ial_gps_address;
    private String ial_speed;
    private String ial_a01;

    public String getAl_id() {
        return al_id;
    }

    public void setAl_id(String al_id) {
        this.al_id = al_id;
    }

    public String getIal_sn() {
        return ial_sn;
    }

    public void setIal_sn(String ial_sn) {
        this.ial_sn = ial_sn;
    }

    public String getIal_type() {
        return ial_type;
    }

    public void setIal_type(String ial_type) {
        this.ial_type = ial_type;
    }

    public String getIal_type_sub() {
        return ial_type_sub;
    }

    public void setIal_type_sub(String ial_type_sub) {
        this.ial_type_sub = ial_type_sub;
    }

    public String getIal_type_sub_name() {
        return ial_type_sub_name;
    }

    public void setIal_type_sub_name(String ial_type_sub_name) {
        this.ial_type_sub_name = ial_type_sub_name;
    }

    public String getIal_time() {
        return ial_time;
    }

    public void setIal_time(String ial_time) {
        this.ial_time = ial_time;
    }

    public String getIal_gps_longitude() {
        return ial_gps_longitude;
    }

    public void setIal_gps_longitude(String ial_gps_longitude) {
        this.ial_gps_longitude = ial_gps_longitude;
    }

    public String getIal_gps_latitude() {
        return ial_gps_latitude;
    }

    public void setIal_gps_latitude(String ial_gps_latitude) {
        this.ial_gps_latitude = ial_gps_latitude;
    }

    public String getIal_gps_address() {
        return ial_gps_address;
    }

    public void setIal_gps_address(String ial_gps_address) {
        this.ial_gps_address = ial_gps_address;
    }

    public String getIal_speed() {
        return ial_speed;
    }

    public void setIal_speed(String ial_speed) {
        this.ial_speed = ial_speed;
    }

    public String getIal_a01() {
        return ial_a01;
    }

    public void setIal_a01(String ial_a01) {
        this.ial_a01 = ial_a01;
    }
}
