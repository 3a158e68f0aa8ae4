/*
 * Turns a response body string into a typed object. The Gson parsers implement this interface.
 */
package com.minerix.common.http;

/**
 * 解析json的接口
 */
public interface ResponseParser<T> {
  T parse(String json);
}
