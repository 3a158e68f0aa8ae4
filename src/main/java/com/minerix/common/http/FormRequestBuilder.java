/*
 * Collects form parameters in a map, then turns them into a POST form builder that HttpExecutor
 * gives a URL and runs. buildRequest must run after all putParam calls and before
 * getRequestBuilder is used. Until then the builder is null, and params put later are not added to
 * it.
 */
package com.minerix.common.http;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class FormRequestBuilder {
  Map<String, String> params = new HashMap<>();
  private OkHttpRequestBuilder requestBuilder;

  public OkHttpRequestBuilder getRequestBuilder() {
    return requestBuilder;
  }

  public FormRequestBuilder putParam(String key, String value) {
    // Null or empty values become "", so every key is still sent.
    if (TextUtils.isEmpty(value)) {
      value = "";
    }
    params.put(key, value);
    return this;
  }

  public FormRequestBuilder buildRequest() {
    PostFormBuilder postFormBuilder = OkHttpUtils.post();
    Set<Map.Entry<String, String>> entries = params.entrySet();
    for (Map.Entry<String, String> entry : entries) {
      String value = entry.getValue();
      postFormBuilder.addParams(entry.getKey(), value);
    }
    requestBuilder = postFormBuilder;
    return this;
  }

  public Map<String, String> getParams() {
    return params;
  }

  public abstract String getUrlPath();
}
