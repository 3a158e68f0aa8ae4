package com.minerix.common.util;

import com.google.gson.reflect.TypeToken;

/**
 * 用于 Gson 解析泛型类型
 */
public class GenericTypeToken<T> extends TypeToken<T> {
}
