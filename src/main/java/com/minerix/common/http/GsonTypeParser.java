/*
 * ResponseParser that parses JSON with a new Gson into the full generic type held by a TypeToken,
 * such as a List of beans. Instances come only from of(), because the constructor is private.
 */
package com.minerix.common.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson的解析类
 */

public class GsonTypeParser<T> implements ResponseParser<T> {

  protected TypeToken<T> typeToken;

  private GsonTypeParser(TypeToken<T> typeToken) {
    this.typeToken = typeToken;
  }

  @Override
  public T parse(String json) {
    return new Gson().fromJson(json, typeToken.getType());
  }

  public static <T> GsonTypeParser<T> of(TypeToken<T> typeToken) {
    return new GsonTypeParser<>(typeToken);
  }
}
