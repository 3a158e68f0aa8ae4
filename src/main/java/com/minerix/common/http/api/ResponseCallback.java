package com.minerix.common.http.api;

public abstract class ResponseCallback<T> {
  public void dispatch(ResponseHandler<T> responseHandlerBase) {
    onFailResult(responseHandlerBase);
  }

  public abstract void onFailResult(ResponseHandler<T> responseHandlerBase);

  public abstract void onSuccessResult(ResponseHandler<T> responseHandlerBase);
}
