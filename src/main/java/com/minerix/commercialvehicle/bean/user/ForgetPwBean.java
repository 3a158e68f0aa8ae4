package com.minerix.commercialvehicle.bean.user;

/**
 * Answer of a password reset: the user's id, new power key and group abbreviation.
 */
public class ForgetPwBean {
    private String userid;
    private String powerkey;
    private String abbrevianame;

    public String getUserid() {
        return userid;
    }

    public String getPowerkey() {
        return powerkey;
    }

    public String getAbbrevianame() {
        return abbrevianame;
    }
}
