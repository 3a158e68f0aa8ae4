/*
 * ResponseParser that turns JSON into an instance of one fixed Class, using a new Gson on each
 * call. A Class cannot carry type arguments, while GsonTypeParser's TypeToken can.
 */
package com.minerix.common.http;

import com.google.gson.Gson;

/**
 * 独立的解析类
 */
public class GsonClassParser<T> implements ResponseParser<T> {

  protected Class<T> typeClass;

  public GsonClassParser(Class<T> typeClass) {
    this.typeClass = typeClass;
  }

  @Override
  public T parse(String json) {
    return new Gson().fromJson(json, typeClass);
  }

  public static <T> GsonClassParser<T> of(Class<T> typeClass) {
    return new GsonClassParser<>(typeClass);
  }
}
