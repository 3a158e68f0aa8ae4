/*
 * Holds three string values with plain getters and setters and nothing else. Every field starts as
 * null, and each setter stores its argument as given, with no checking or trimming.
 */
package com.minerix.commercialvehicle.bean.group;

public class GroupInfo {
    private String ggmi_id;
    private String ggmi_name;
    private String ggmi_pcurl;

    public String getGgmi_id() {
        return ggmi_id;
    }

    public void setGgmi_id(String ggmi_id) {
        this.ggmi_id = ggmi_id;
    }

    public String getGgmi_name() {
        return ggmi_name;
    }

    public void setGgmi_name(String ggmi_name) {
        this.ggmi_name = ggmi_name;
    }

    public String getGgmi_pcurl() {
        return ggmi_pcurl;
    }

    public void setGgmi_pcurl(String ggmi_pcurl) {
        this.ggmi_pcurl = ggmi_pcurl;
    }
}
