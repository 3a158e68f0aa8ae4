/*
 * Runs a FormRequestBuilder's prepared POST request against its URL path and forwards the outcome
 * to an HttpResponseListener. executeWithParams builds the request first, while execute assumes
 * buildRequest has already run.
 */
package com.minerix.common.http;

import com.minerix.common.log.AppLogger;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求任务
 */
public class HttpExecutor {

  public static void execute(FormRequestBuilder requestBuilder, HttpResponseListener responseHandler) {
    String requestUrl = requestBuilder.getUrlPath();
    AppLogger.debug("requestUrl=" + requestUrl);
    AppLogger.debug("requestParams=" + requestBuilder.getParams());
    // getRequestBuilder is null if buildRequest was never called, so this line needs that call
    // first.
    requestBuilder.getRequestBuilder().url(requestUrl).build()
        .execute(new Callback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            responseHandler.onError(e, id);
          }

          @Override
          public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The listener's onSuccess runs here, inside the library's response-parsing step, with
            // the raw body string. onResponse is left empty, so nothing further happens once this
            // step returns.
            String string = response.body().string();
            responseHandler.onSuccess(string, id);
            return string;
          }

          @Override
          public void onResponse(Object response, int id) {

          }
        });
  }

  /**
   * 用于普通网络请求
   *
   * @param reqParamsBuilder 参数
   * @param responseHandler  请求结果处理
   */
  public static void executeWithParams(FormRequestBuilder reqParamsBuilder
      , HttpResponseListener responseHandler) {
    // buildRequest returns the same object, now holding a form builder made from its current
    // params.
    FormRequestBuilder requestBuilder = reqParamsBuilder.buildRequest();
    execute(requestBuilder, responseHandler);
  }

}
