/*
 * Receives either an exception or the raw response body, each with the request id.
 */
package com.minerix.common.http;

/**
 * 网络请求结果回调
 */
public interface HttpResponseListener {
  void onError(Exception e, int id);

  void onSuccess(String response, int id);
}
