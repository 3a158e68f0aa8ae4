/*
 * Holds the app version strings for Android and iOS plus an Android download URL, each set and
 * read through plain accessors with no checks, so any of them may be null.
 */
package com.minerix.commercialvehicle.bean.app_info;

public class AppBaseInfoBean {

    private String appversion_android;
    private String appversion_ios;
    /**
     * Only Android has a URL field; the class holds no download link for iOS.
     */
    private String android_appurl;

    public String getAppversion_android() {
        return appversion_android;
    }

    public void setAppversion_android(String appversion_android) {
        this.appversion_android = appversion_android;
    }

    public String getAppversion_ios() {
        return appversion_ios;
    }

    public void setAppversion_ios(String appversion_ios) {
        this.appversion_ios = appversion_ios;
    }

    public String getAndroid_appurl() {
        return android_appurl;
    }

    public void setAndroid_appurl(String android_appurl) {
        this.android_appurl = android_appurl;
    }
}
