/*
 * Percent-style escaping for request and response strings. Base64's + = / become %2B %3D %2F and
 * are turned back again, and JSON quotes become %22 with backslashes doubled. Null or empty input
 * is returned unchanged.
 */
package com.minerix.common.http;

import android.text.TextUtils;

public class StringEscapes {

  public static String escapeBase64Chars(String str) {
    if (TextUtils.isEmpty(str)) return str;

    return str.replace("+", "%2B")
        .replace("=", "%3D")
        .replace("/", "%2F");
  }

  public static String unescapeBase64Chars(String str) {
    if (TextUtils.isEmpty(str)) return str;

    return str.replace("%2B", "+")
        .replace("%3D", "=")
        .replace("%2F", "/");
  }

  public static String escapeJson(String json) {
    if (TextUtils.isEmpty(json)) return json;

    json = json.replace("\"", "%22");
    return escapeBackslash(json);
  }

  public static String unescapeJson(String json) {
    if (TextUtils.isEmpty(json)) return json;

    // Backslashes are doubled before %22 becomes a backslash-quote, so the inserted backslashes
    // stay single; e.g. %22a%22 becomes \"a\".
    json = escapeBackslash(json);
    return json.replace("%22", "\\\"");
  }

  private static String escapeBackslash(String str) {
    return str.replace("\\", "\\\\");
  }
}
