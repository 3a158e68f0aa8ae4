/*
 * Builds the request payload. Each value is JSON-escaped as it is stored, and then encryptParams
 * serializes the whole map to JSON, AES-encrypts it and percent-escapes the Base64 characters. The
 * put methods chain and fix the wire key names. A later put for the same key replaces the earlier
 * value. SignedFormRequest sends the result as its word parameter.
 */
package com.minerix.common.http.api;

import android.Manifest;

import com.minerix.common.PermissionUtils;
import com.minerix.common.app.MApp;
import com.minerix.common.http.AesUtils;
import com.minerix.common.http.StringEscapes;
import com.minerix.common.log.AppLogger;
import com.minerix.common.util.JsonUtils;
import com.minerix.common.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求封包
 */

public class RequestParams {
  Map<String, String> params = new HashMap<>();

  public RequestParams putParam(String key, String value) {
    // Escaping happens on insert: quotes become %22 and backslashes double. Null or empty values
    // are stored as they are.
    params.put(key, StringEscapes.escapeJson(value));
    return this;
  }

  public RequestParams putLoginType(String login_type) {
    putParam("Logintype", login_type);
    return this;
  }

  public RequestParams putLoginId(String login_id) {
    putParam("Login_id", login_id);
    return this;
  }

  public RequestParams putUserId(String userId) {
    putParam("userid", userId);
    return this;
  }

  public RequestParams putPowerKey(String powerKey) {
    putParam("powerkey", powerKey);
    return this;
  }

  public RequestParams putImei() {
    String imei = "";
    // Without the phone-state permission, the IMEI is sent as an empty string rather than left
    // out.
    if (PermissionUtils.hasPermissions(MApp.instance,
        new String[]{Manifest.permission.READ_PHONE_STATE})) {
      imei = com.blankj.utilcode.util.PhoneUtils.getIMEI();
    }
    putParam("IMEI", imei);
    return this;
  }

  public RequestParams putSystemType() {
    putParam("systemtype", "Android");
    return this;
  }

  public RequestParams putDeviceSn(String devsn) {
    putParam("devsn", devsn);
    return this;
  }

  public RequestParams putCheckKey(String checkKey) {
    putParam("CheckKey", checkKey);
    return this;
  }

  public RequestParams putTp(String tp) {
    putParam("Tp", tp);
    return this;
  }

  public String encryptParams() {
    String paramsJson = JsonUtils.toJson(params);
    // 只记录参数名，不记录明文参数值
    AppLogger.debug("word------------------------>" + params.keySet());
    // The Base64 output is escaped afterward so that + = / travel as %2B %3D %2F.
    // DataResponseHandler reverses the same escape on answers.
    String encrypt = AesUtils.encrypt(paramsJson, getAesKey());
    return StringEscapes.escapeBase64Chars(encrypt);
  }

  protected String getAesKey() {
    // The key depends on whether ViewUtils reports a formal build.
    return !ViewUtils.isAppFormal() ? "YOUR_AES_KEY_001" : "YOUR_AES_KEY_002";
  }


}
