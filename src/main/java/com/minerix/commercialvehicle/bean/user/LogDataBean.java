/*
 * Holds a flat record of twenty-six string fields with plain accessors and implements KeyValue,
 * taking the key from gopl_starttime and the value from gopl_timedifference. Only getKey does any
 * work: it keeps the text before the first space of the start time, so records whose start times
 * share that leading part produce equal keys. Every other method stores or returns a field
 * unchanged, and every field stays null until it is set.
 */
package com.minerix.commercialvehicle.bean.user;

import com.minerix.commercialvehicle.interfaces.KeyValue;

/**
 * Both type arguments of KeyValue are String, so getKey and getValue return text without
 * conversion.
 */
public class LogDataBean implements KeyValue<String, String> {
    private String gopl_id;
    private String gopl_userid;
    /**
     * Start and end positions are each split into longitude, latitude and address strings, with no
     * check that they agree or are all present.
     */
    private String gopl_startlongitude;
    private String gopl_startlatitude;
    private String gopl_startaddress;
    private String gopl_devsn;
    private String gopl_state;
    private String gopl_starttime;
    private String gopl_endlongitude;
    private String gopl_endlatitude;
    private String gopl_endaddress;
    private String gopl_endtime;
    /**
     * gopl_timedifference is filled only through its setter. Nothing here computes it from
     * gopl_starttime and gopl_endtime, so it can disagree with them.
     */
    private String gopl_timedifference;
    private String gopl_ggmi_id;
    private String gopl_gvti_id;
    /**
     * The fields gvi_license_plate through ggmi_name carry the same names as fields of
     * ScanSnResultBean. The fields gvdi_name and mqtt_url_sub match serialized keys of
     * UserInfoBean.
     */
    private String gvi_license_plate;
    private String gvi_gvti_id;
    private String gvti_name;
    private String gvi_ggmi_id;
    private String ggmi_name;
    private String tpms_data;
    private String tpms_time;
    private String gopl_gvi_id;
    private String ihdb_sim_effective_date;
    private String gvdi_name;
    private String mqtt_url_sub;

    public String getGopl_devsn() {
        return gopl_devsn;
    }

    public void setGopl_devsn(String gopl_devsn) {
        this.gopl_devsn = gopl_devsn;
    }

    public String getGopl_state() {
        return gopl_state;
    }

    public void setGopl_state(String gopl_state) {
        this.gopl_state = gopl_state;
    }

    public String getGopl_startlongitude() {
        return gopl_startlongitude;
    }

    public void setGopl_startlongitude(String gopl_startlongitude) {
        this.gopl_startlongitude = gopl_startlongitude;
    }

    public String getGopl_startlatitude() {
        return gopl_startlatitude;
    }

    public void setGopl_startlatitude(String gopl_startlatitude) {
        this.gopl_startlatitude = gopl_startlatitude;
    }

    public String getGopl_startaddress() {
        return gopl_startaddress;
    }

    public void setGopl_startaddress(String gopl_startaddress) {
        this.gopl_startaddress = gopl_startaddress;
    }

    public String getGopl_starttime() {
        return gopl_starttime;
    }

    public void setGopl_starttime(String gopl_starttime) {
        this.gopl_starttime = gopl_starttime;
    }

    public String getGopl_endlongitude() {
        return gopl_endlongitude;
    }

    public void setGopl_endlongitude(String gopl_endlongitude) {
        this.gopl_endlongitude = gopl_endlongitude;
    }

    public String getGopl_endlatitude() {
        return gopl_endlatitude;
    }

    public void setGopl_endlatitude(String gopl_endlatitude) {
        this.gopl_endlatitude = gopl_endlatitude;
    }

    public String getGopl_endaddress() {
        return gopl_endaddress;
    }

    public void setGopl_endaddress(String gopl_endaddress) {
        this.gopl_endaddress = gopl_endaddress;
    }

    public String getGopl_endtime() {
        return gopl_endtime;
    }

    public void setGopl_endtime(String gopl_endtime) {
        this.gopl_endtime = gopl_endtime;
    }

    public String getGopl_timedifference() {
        return gopl_timedifference;
    }

    public void setGopl_timedifference(String gopl_timedifference) {
        this.gopl_timedifference = gopl_timedifference;
    }

    public String getGvi_license_plate() {
        return gvi_license_plate;
    }

    public void setGvi_license_plate(String gvi_license_plate) {
        this.gvi_license_plate = gvi_license_plate;
    }

    public String getGvi_gvti_id() {
        return gvi_gvti_id;
    }

    public void setGvi_gvti_id(String gvi_gvti_id) {
        this.gvi_gvti_id = gvi_gvti_id;
    }

    public String getGvti_name() {
        return gvti_name;
    }

    public void setGvti_name(String gvti_name) {
        this.gvti_name = gvti_name;
    }

    public String getGvi_ggmi_id() {
        return gvi_ggmi_id;
    }

    public void setGvi_ggmi_id(String gvi_ggmi_id) {
        this.gvi_ggmi_id = gvi_ggmi_id;
    }

    public String getGgmi_name() {
        return ggmi_name;
    }

    public void setGgmi_name(String ggmi_name) {
        this.ggmi_name = ggmi_name;
    }

    public String getTpms_time() {
        return tpms_time;
    }

    public void setTpms_time(String tpms_time) {
        this.tpms_time = tpms_time;
    }

    public String getTpms_data() {
        return tpms_data;
    }

    public void setTpms_data(String tpms_data) {
        this.tpms_data = tpms_data;
    }

    public String getGopl_gvi_id() {
        return gopl_gvi_id;
    }

    public void setGopl_gvi_id(String gopl_gvi_id) {
        this.gopl_gvi_id = gopl_gvi_id;
    }

    public String getIhdb_sim_effective_date() {
        return ihdb_sim_effective_date;
    }

    public void setIhdb_sim_effective_date(String ihdb_sim_effective_date) {
        this.ihdb_sim_effective_date = ihdb_sim_effective_date;
    }

    public String getGopl_id() {
        return gopl_id;
    }

    public void setGopl_id(String gopl_id) {
        this.gopl_id = gopl_id;
    }

    public String getGopl_ggmi_id() {
        return gopl_ggmi_id;
    }

    public void setGopl_ggmi_id(String gopl_ggmi_id) {
        this.gopl_ggmi_id = gopl_ggmi_id;
    }

    public String getGopl_gvti_id() {
        return gopl_gvti_id;
    }

    public void setGopl_gvti_id(String gopl_gvti_id) {
        this.gopl_gvti_id = gopl_gvti_id;
    }

    public String getGopl_userid() {
        return gopl_userid;
    }

    public void setGopl_userid(String gopl_userid) {
        this.gopl_userid = gopl_userid;
    }

    public String getGvdi_name() {
        return gvdi_name;
    }

    public void setGvdi_name(String gvdi_name) {
        this.gvdi_name = gvdi_name;
    }

    public String getMqtt_url_sub() {
        return mqtt_url_sub;
    }

    public void setMqtt_url_sub(String mqtt_url_sub) {
        this.mqtt_url_sub = mqtt_url_sub;
    }

    /**
     * Returns the part of gopl_starttime before the first single space: "abc def" gives "abc", and
     * text with no space comes back whole. A null start time returns null through the false
     * branch. split treats the space as a pattern and drops trailing empty pieces, so a leading
     * space gives "". A value made only of spaces gives an empty array, making index 0 throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public String getKey() {
        return (null != gopl_starttime) ? gopl_starttime.split(" ")[0] : gopl_starttime;
    }

    /**
     * Returns gopl_timedifference untouched, possibly null. The key and the value come from two
     * independent fields, so a key can exist alongside a null value, or the reverse.
     */
    @Override
    public String getValue() {
        return gopl_timedifference;
    }
}
