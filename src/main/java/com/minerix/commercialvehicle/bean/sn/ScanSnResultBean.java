/*
 * Holds six string values with plain getters and setters and no other logic. The fields
 * gvi_license_plate, gvi_gvti_id, gvti_name, gvi_ggmi_id and ggmi_name share their names with
 * fields of LogDataBean.
 */
package com.minerix.commercialvehicle.bean.sn;

public class ScanSnResultBean {
    private String gvi_license_plate;
    private String gvi_gvti_id;
    private String gvti_name;
    private String gvi_ggmi_id;
    private String ggmi_name;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * sn is declared after its accessors, and declaration order does not change how they behave.
     * Like the other fields, it stays null until setSn is called.
     */
    private String sn;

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
}
