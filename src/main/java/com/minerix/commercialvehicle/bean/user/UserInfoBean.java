/*
 * Maps a JSON object onto camelCase fields through Gson's SerializedName, so each Java field is
 * filled from the key named in its annotation rather than from its own name. Everything is kept as
 * a string except logDataFound, which is typed Object, and the class has only plain accessors. A
 * key absent from the JSON leaves its field null.
 */
package com.minerix.commercialvehicle.bean.user;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean {
    /**
     * The annotation value, not the field name, decides which JSON key fills the field and which
     * key Gson writes on output. Renaming the Java field is therefore harmless, while changing the
     * quoted key breaks the mapping.
     */
    @SerializedName("userid")
    private String userId;
    @SerializedName("powerkey")
    private String powerKey;
    @SerializedName("login_id")
    private String loginId;
    @SerializedName("mqtt_devname")
    private String mqttDevName;
    @SerializedName("gvdi_face")
    private String gvdiFace;
    @SerializedName("gvdi_name")
    private String gvdiName;
    @SerializedName("gvdi_driver_license")
    private String gvdiDriverLicense;
    @SerializedName("mqtt_clientid")
    private String mqttClientId;
    @SerializedName("mqtt_username")
    private String mqttUserName;
    @SerializedName("mqtt_password")
    private String mqttPassword;
    @SerializedName("mqtt_ip")
    private String mqttIp;
    /**
     * mqttPort is held as a string, so a caller that needs a number must parse it and handle null
     * or non-numeric text itself.
     */
    @SerializedName("mqtt_port")
    private String mqttPort;
    @SerializedName("mqtt_url_pub")
    private String mqttUrlPublish;
    @SerializedName("mqtt_url_sub")
    private String mqttUrlSubscribe;
    /**
     * isLogFound is kept as raw text with no boolean conversion, so callers compare strings
     * themselves. Nothing here links it to logDataFound, which may be present or null
     * independently.
     */
    @SerializedName("islog")
    private String isLogFound;
    /**
     * Typed Object, so Gson fills it with whatever shape the JSON holds: a map for an object, a
     * list for an array, a string, a Double for a number, or null. Callers must check the runtime
     * type before casting.
     */
    @SerializedName("logdata")
    private Object logDataFound;
    /**
     * Filled from the key abbrevianame, spelled exactly as in the annotation, so the incoming JSON
     * key must match that spelling.
     */
    @SerializedName("abbrevianame")
    private String abbreviateName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPowerKey() {
        return powerKey;
    }

    public void setPowerKey(String powerKey) {
        this.powerKey = powerKey;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getGvdiFace() {
        return gvdiFace;
    }

    public void setGvdiFace(String gvdiFace) {
        this.gvdiFace = gvdiFace;
    }

    public String getGvdiName() {
        return gvdiName;
    }

    public void setGvdiName(String gvdiName) {
        this.gvdiName = gvdiName;
    }

    public String getGvdiDriverLicense() {
        return gvdiDriverLicense;
    }

    public void setGvdiDriverLicense(String gvdiDriverLicense) {
        this.gvdiDriverLicense = gvdiDriverLicense;
    }

    public String getMqttDevName() {
        return mqttDevName;
    }

    public void setMqttDevName(String mqttDevName) {
        this.mqttDevName = mqttDevName;
    }

    public String getMqttClientId() {
        return mqttClientId;
    }

    public void setMqttClientId(String mqttClientId) {
        this.mqttClientId = mqttClientId;
    }

    public String getMqttUserName() {
        return mqttUserName;
    }

    public void setMqttUserName(String mqttUserName) {
        this.mqttUserName = mqttUserName;
    }

    public String getMqttPassword() {
        return mqttPassword;
    }

    public void setMqttPassword(String mqttPassword) {
        this.mqttPassword = mqttPassword;
    }

    public String getMqttIp() {
        return mqttIp;
    }

    public void setMqttIp(String mqttIp) {
        this.mqttIp = mqttIp;
    }

    public String getMqttPort() {
        return mqttPort;
    }

    public void setMqttPort(String mqttPort) {
        this.mqttPort = mqttPort;
    }

    public String getMqttUrlPublish() {
        return mqttUrlPublish;
    }

    public void setMqttUrlPublish(String mqttUrlPublish) {
        this.mqttUrlPublish = mqttUrlPublish;
    }

    public String getMqttUrlSubscribe() {
        return mqttUrlSubscribe;
    }

    public void setMqttUrlSubscribe(String mqttUrlSubscribe) {
        this.mqttUrlSubscribe = mqttUrlSubscribe;
    }

    public String getIsLogFound() {
        return isLogFound;
    }

    public void setIsLogFound(String isLogFound) {
        this.isLogFound = isLogFound;
    }

    public Object getLogDataFound() {
        return logDataFound;
    }

    public void setLogDataFound(Object logDataFound) {
        this.logDataFound = logDataFound;
    }

    public String getAbbreviateName() {
        return abbreviateName;
    }

    public void setAbbreviateName(String abbreviateName) {
        this.abbreviateName = abbreviateName;
    }
}
