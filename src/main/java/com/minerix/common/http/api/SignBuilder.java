/*
 * Accumulates a string and derives a signature from it with SignEncoder. The content is encoded,
 * the first 15 characters are kept and encoded again, and signAlt encodes a third time. The last
 * digest is kept so getSignPrefix can return its first 16 characters.
 */
package com.minerix.common.http.api;

/**
 * 用于生成签名
 */

public class SignBuilder {
  private String content = "";
  private String digest = "";

  public SignBuilder append(String data) {
    content += data;
    return this;
  }

  public SignBuilder appendPassword(String password) {
    // The password goes through the same two-pass encoding before being joined to the content. A
    // null password adds nothing.
    content += encodeString(password);
    return this;
  }

  public SignBuilder appendImei() {
    // Reads the IMEI with no permission check, unlike RequestParams.putImei.
    content += com.blankj.utilcode.util.PhoneUtils.getIMEI();
    return this;
  }

  public SignBuilder appendAndroid() {
    content += "Android";
    return this;
  }

  public String sign() {
    digest = encodeString(content);
    return digest;
  }

  public String signAlt() {
    digest = encodeStringAlt(content);
    return digest;
  }

  public String getSignPrefix() {
    // Needs sign or signAlt first: before that the digest is empty and substring throws. The
    // digest must have at least 16 characters.
    return digest.substring(0, 16);
  }

  //使用默认方式给签名加密
  public static String encodeString(String data) {
    if (data == null) return "";

    String truncatedDigest = SignEncoder.encode(data)
        .substring(0, 15);
    return SignEncoder.encode(truncatedDigest);
  }

  private static String encodeStringAlt(String data) {
    String truncatedDigest = SignEncoder.encode(data).substring(0, 15);
    String digest = SignEncoder.encode(truncatedDigest);
    return SignEncoder.encode(digest);
  }
}
