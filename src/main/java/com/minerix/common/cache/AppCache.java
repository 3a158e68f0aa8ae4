/*
 * Persists app-wide state as key/value entries through ViewUtils, storing beans as JSON strings
 * and reading them back with JsonUtils. The bean getters fall back to the JSON of a freshly
 * constructed bean, so an unsaved key is parsed as a default bean rather than nothing. A stored
 * time offset turns local clock time into server time. Login results feed setUserInfo and
 * saveLogData, and the cached log data is derived from the found user info.
 */
package com.minerix.common.cache;

import com.minerix.commercialvehicle.bean.app_info.AppBaseInfoBean;
import com.minerix.commercialvehicle.bean.group.GroupInfo;
import com.minerix.commercialvehicle.bean.user.LogDataBean;
import com.minerix.commercialvehicle.bean.user.LoginLocationBean;
import com.minerix.commercialvehicle.bean.user.UserInfoBean;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.util.JsonUtils;
import com.minerix.common.util.ViewUtils;

/**
 * 业务逻辑
 */

public class AppCache {

  public static void setTimeDifference(long differenceTimestamp) {
    ViewUtils.saveLong("differenceTimestamp", differenceTimestamp);
  }

  private static long getTimeDifference() {
    return ViewUtils.getLong("differenceTimestamp", 0L);
  }

  /**
   * 获取服务器时间 = 本机时间 + 时间差
   */
  public static String getServerTime() {
    // Adds the saved offset to the local epoch milliseconds before turning the sum into a decimal
    // string; e.g. local 1000 and offset -200 give "800". An unset offset reads as 0, so plain
    // local time is returned.
    return System.currentTimeMillis() + getTimeDifference() + "";
  }

  public static void setAppBaseInfo(AppBaseInfoBean data) {
    // A null bean is swapped for an empty one, so an empty bean's JSON is stored instead of null.
    if (data == null) {
      data = new AppBaseInfoBean();
    }
    ViewUtils.saveString("appBaseInfo", JsonUtils.toJson(data));
  }

  public static AppBaseInfoBean getAppBaseInfo() {
    String json = ViewUtils.getString("appBaseInfo", JsonUtils.toJson(new AppBaseInfoBean()));
    return JsonUtils.fromJson(json, AppBaseInfoBean.class);
  }

  /**
   * 保存用户信息
   */
  public static void setUserInfo(UserInfoBean userInfoBean) {
    if (userInfoBean == null) {
      userInfoBean = new UserInfoBean();
    }
    ViewUtils.saveString("userInfo", JsonUtils.toJson(userInfoBean));
  }

  /**
   * 获取用户信息
   */
  public static UserInfoBean getUserInfo() {
    String userInfo = ViewUtils.getString("userInfo", JsonUtils.toJson(new UserInfoBean()));
    return JsonUtils.fromJson(userInfo, UserInfoBean.class);
  }

  /*********log相关参数*********************************************/

  /**
   * 保存log参数
   */
  public static void setLogData(LogDataBean logDataBean) {
    // Unlike setUserInfo, a null bean is passed straight to JsonUtils.toJson here.
    ViewUtils.saveString("logDataBean", JsonUtils.toJson(logDataBean));
  }

  public static LogDataBean getLogData() {
    String logDataBean = ViewUtils.getString("logDataBean", JsonUtils.toJson(new LogDataBean()));
    return JsonUtils.fromJson(logDataBean, LogDataBean.class);
  }

  /**
   * 保存找到的log信息
   */
  public static void saveLogData(UserInfoBean userInfoBeanFound) {
    // Null input changes nothing. Otherwise the cached log data is either copied from the found
    // log or reset to an empty LogDataBean.
    if (userInfoBeanFound != null) {
      if (AppUiHelper.isLogFound(userInfoBeanFound)) {
        try {
          // Round-trips through JSON to turn whatever getLogDataFound returns into a LogDataBean.
          // Any failure is only printed and leaves the previous cached value in place.
          String logDataJson = JsonUtils.toJson(userInfoBeanFound.getLogDataFound());
          LogDataBean logDataBean = JsonUtils.fromJson(logDataJson, LogDataBean.class);
          setLogData(logDataBean);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        setLogData(new LogDataBean());
      }
    }

  }

  /**
   * 获取登录位置
   */
  public static LoginLocationBean getLoginLocation() {
    // Returns a new empty bean on each call; nothing is read from storage.
    return new LoginLocationBean();
  }


  /**
   * 保存MQTT订阅地址
   */
  public static void setWorkMqttSub(String mqtt_url_sub) {
    ViewUtils.saveString("workMqttSub", mqtt_url_sub);
  }

  public static String getWorkMqttSub() {
    // Empty string when no subscription address was saved.
    return ViewUtils.getString("workMqttSub", "");
  }

  public static void setAbbreviateName(String abbreviateName) {
    ViewUtils.saveString("abbreviateName", abbreviateName);
  }

  public static String getAbbreviateName() {
    return ViewUtils.getString("abbreviateName", "");
  }

  /**
   * 保存分组信息
   */
  public static void setGroupInfo(GroupInfo groupInfo) {
    ViewUtils.saveString("groupInfo", JsonUtils.toJson(groupInfo));
  }

  /**
   * 获取分组信息
   */
  public static GroupInfo getGroupInfo() {
    String groupInfo = ViewUtils.getString("groupInfo", JsonUtils.toJson(new GroupInfo()));
    return JsonUtils.fromJson(groupInfo, GroupInfo.class);
  }
}
