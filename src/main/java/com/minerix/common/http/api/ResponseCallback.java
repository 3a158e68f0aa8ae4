/*
 * Receives the finished ResponseHandler. dispatch, which is called on network errors, forwards to
 * onFailResult unless it is overridden.
 */
package com.minerix.common.http.api;

public abstract class ResponseCallback<T> {
  public void dispatch(ResponseHandler<T> handler) {
    onFailResult(handler);
  }

  public abstract void onFailResult(ResponseHandler<T> handler);

  public abstract void onSuccessResult(ResponseHandler<T> handler);
}
