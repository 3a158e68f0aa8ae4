/*
 * Handles the login answer, whose payload is an encrypted UserInfoBean. If the top-level JSON
 * holds an index_URL key, only that URL and a bind-phone message are kept. Otherwise the payload
 * is decrypted and parsed, then cached through AppCache with its log data and abbreviated name.
 */
package com.minerix.common.http.api;

import android.text.TextUtils;

import com.minerix.commercialvehicle.bean.user.UserInfoBean;
import com.minerix.common.cache.AppCache;
import com.minerix.common.http.GsonClassParser;
import com.minerix.common.util.JsonUtils;

/**
 * 登录的响应事件
 */

public class LoginResponseHandler extends DataResponseHandler<UserInfoBean> {
  private String indexUrl;
  private String returnValue;
  private String loginMessage;

  public LoginResponseHandler(String aesKey) {
    super(aesKey, GsonClassParser.of(UserInfoBean.class));
  }

  @Override
  protected void handleResponse(String responseJson) {
    // This is stored before the base handler runs, and the base handler also reads return into its
    // own private field.
    returnValue = getJsonField(responseJson, "return", String.class);
    super.handleResponse(responseJson);
  }

  @Override
  protected void parseData() {
    String key_index_url = "index_URL";
    if (JsonUtils.hasKey(responseJson, key_index_url)) {
      indexUrl = getJsonField(responseJson, key_index_url, String.class);
      loginMessage = "请绑定手机号";
    } else {
      super.parseData();
      AppCache.setUserInfo(getData());
      AppCache.saveLogData(getData());

      String abbreviateName = getData().getAbbreviateName();

      // An empty or missing abbreviation keeps the previously cached one.
      if (!TextUtils.isEmpty(abbreviateName)) {
        AppCache.setAbbreviateName(abbreviateName);
      }
      loginMessage = "登录成功";
    }

  }

}
