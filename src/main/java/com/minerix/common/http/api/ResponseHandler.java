/*
 * Turns one HTTP answer into status, error code, message and typed data, then reports it to an
 * optional ResponseCallback on the main thread. onSuccess reads the top-level JSON fields. Status
 * "True" runs parseData, where the subclass supplies the body through getBody and the
 * ResponseParser builds data. Status "False" takes the message from msg and reports failure. Error
 * codes 9001 and 9002 clear the cached user and call MApp.startErrorActivity instead of the
 * callback. Network errors set a message, toast it when enabled and dispatch it to the callback.
 */
package com.minerix.common.http.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.minerix.commercialvehicle.bean.user.UserInfoBean;
import com.minerix.common.app.MApp;
import com.minerix.common.cache.AppCache;
import com.minerix.common.http.HttpResponseListener;
import com.minerix.common.http.ResponseParser;
import com.minerix.common.http.StringEscapes;
import com.minerix.common.log.AppLogger;
import com.minerix.common.util.ViewUtils;

import java.net.UnknownHostException;

/**
 * 接口返回数据结果处理器
 */
public abstract class ResponseHandler<T> implements HttpResponseListener {
  protected String responseJson;
  protected ResponseCallback<T> callback;

  private boolean showToast = true;
  private String type;
  private String status;
  private String errorCode;
  @SerializedName("return")
  private String returnValue;
  private Exception exception;
  private int requestId;
  protected String message;
  protected T data;
  protected Object responseMsg;
  protected Object rawData;
  protected ResponseParser<T> parser;


  @Override
  public void onError(final Exception e, int id) {
    // An unknown-host failure gets a fixed no-network message. Any other exception uses its own
    // message, which may be null.
    if (e instanceof UnknownHostException) {
      message = "网络链接失败，请检查网络后重试";
    } else {
      message = e.getMessage();
    }
    if (showToast) {
      ViewUtils.showToast(message);
    }
    AppLogger.debug("type=" + type + "-------onError------------>" + e.getMessage());
    exception = e;
    requestId = id;
    // Posting here makes the callback run on the main thread, whatever thread reported the error.
    ViewUtils.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        if (callback != null) {
          callback.dispatch(ResponseHandler.this);
        }
      }
    });
  }

  @Override
  public void onSuccess(String response, int id) {
    responseJson = response;
    AppLogger.debug("response------------>" + response);
    handleResponse(response);
  }

  protected void handleResponse(String response) {
    // Each field is null when its key is absent. A missing status matches neither branch below, so
    // no toast and no callback follow.
    type = getJsonField(response, "type", String.class);
    AppLogger.debug("type=" + type);
    status = getJsonField(response, "status", String.class);
    errorCode = getJsonField(response, "errorCode", String.class);
    responseMsg = getJsonField(response, "msg", Object.class);
    rawData = getJsonField(response, "data", Object.class);
    returnValue = getJsonField(response, "return", String.class);
    if (TextUtils.equals(status, "True")) {
      // parseData runs before the callback is posted, so data is ready in onSuccessResult. An
      // exception from decryption or parsing leaves onSuccess before any callback is posted.
      parseData();
      showMessageToast();
      ViewUtils.runOnMainThread(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onSuccessResult(ResponseHandler.this);
          }
        }
      });
    } else if (TextUtils.equals(status, "False")) {
      message = (String) responseMsg;
      showErrorToast();
      // Codes 9001 and 9002 end here: the cached user is replaced by an empty UserInfoBean and the
      // failure callback is skipped.
      if (TextUtils.equals("9001", errorCode) || TextUtils.equals("9002", errorCode)) {
        AppCache.setUserInfo(new UserInfoBean());
        ViewUtils.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            MApp.startErrorActivity(message);
          }
        });
        return;
      }
      ViewUtils.runOnMainThread(new Runnable() {
        @Override
        public void run() {
          if (callback != null) {
            callback.onFailResult(ResponseHandler.this);
          }
        }
      });
    }
  }

  /**
   * Runs only for status True, after the subclass sets message. The subclass body is unescaped,
   * logged and handed to the parser.
   */
  protected void parseData() {
    String body = StringEscapes.unescapeJson(getBody());
    AppLogger.debug("type=" + type + "data------------>" + body);
    data = parser.parse(body);
    onDataParsed();
  }

  /**
   * Hook for subclasses, called after data is assigned; it does nothing by default.
   */
  protected void onDataParsed() {
  }

  protected abstract String getBody();

  public T getData() {
    return data;
  }

  /**
   * Turns %22 back into a plain quote for display; e.g. %22hi%22 shows as "hi".
   */
  public String getMessageText() {
    // An exception without a message, or an answer without msg, leaves message null.
    return message == null ? "" : message.replace("%22", "\"");
  }

  public String getErrorCode() {
    return errorCode;
  }

  /**
   * Both this and isSuccess are false when no status was read, as after a network error.
   */
  public boolean isFailure() {
    return TextUtils.equals(status, "False");
  }

  public boolean isSuccess() {
    return TextUtils.equals(status, "True");
  }

  /**
   * Parses the whole string as a JSON object on every call. Input that is not a JSON object
   * throws, and an absent key yields null.
   */
  public static <T> T getJsonField(String json, String key, Class<T> tClass) {
    JsonElement element = new JsonParser().parse(json)
        .getAsJsonObject().get(key);

    return new Gson().fromJson(element, tClass);
  }

  public void showErrorToast() {
    if (showToast && isFailure()) {
      ViewUtils.showToast(message);
    }
  }

  /**
   * A msg that is not a String fails the cast and is only printed, so no toast appears.
   */
  private void showMessageToast() {
    if (showToast) {
      try {
        String msg = (String) responseMsg;
        ViewUtils.showToast(msg);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Must be set before the answer arrives. Turning toasts off also silences the toasts in onError
   * and showErrorToast.
   */
  public void setShowToast(boolean showToast) {
    this.showToast = showToast;
  }

}
