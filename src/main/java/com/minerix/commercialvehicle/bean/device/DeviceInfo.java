/*
 * Carries one device record (identifiers, serial, names, default flag, last time and a URL)
 * entirely as strings, and implements Serializable so instances can go through Java serialization.
 * Fields start null and change only through a constructor or setter.
 */
package com.minerix.commercialvehicle.bean.device;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    private String pdid;
    private String ihdc_id;
    /**
     * The only field named with a capital letter; setUrl assigns it without this because its
     * parameter url differs in case.
     */
    private String Url;
    private String devsn;
    private String devname;
    /**
     * Kept as a string; nothing in this class interprets its value.
     */
    private String isdefault;
    private String diyname;
    private String last_time;

    public DeviceInfo() {
    }

    /**
     * Leaves ihdc_id, Url, isdefault and last_time null.
     */
    public DeviceInfo(String pdid, String devsn, String devname, String diyname) {
        this.pdid = pdid;
        this.devsn = devsn;
        this.devname = devname;
        this.diyname = diyname;
    }

    /**
     * Sets only devname; every other field stays null.
     */
    public DeviceInfo(String devname) {
        this.devname = devname;
    }

    public String getPdid() {
        return pdid;
    }

    public void setPdid(String pdid) {
        this.pdid = pdid;
    }

    public String getDevsn() {
        return devsn;
    }

    public void setDevsn(String devsn) {
        this.devsn = devsn;
    }

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getDiyname() {
        return diyname;
    }

    public void setDiyname(String diyname) {
        this.diyname = diyname;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getIhdc_id() {
        return ihdc_id;
    }

    public void setIhdc_id(String ihdc_id) {
        this.ihdc_id = ihdc_id;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    @Override
    public String toString() {
        // Lists every field, in an order differing from the declarations; a null field prints as
        // the word null.
        return "DeviceInfo{" +
                "pdid='" + pdid + '\'' +
                ", devsn='" + devsn + '\'' +
                ", devname='" + devname + '\'' +
                ", isdefault='" + isdefault + '\'' +
                ", diyname='" + diyname + '\'' +
                ", last_time='" + last_time + '\'' +
                ", ihdc_id='" + ihdc_id + '\'' +
                ", Url='" + Url + '\'' +
                '}';
    }
}
