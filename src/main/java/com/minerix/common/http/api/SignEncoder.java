/*
 * Turns a string into the MD5 hex digest used as a request signature.
 */
package com.minerix.common.http.api;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 签名摘要：MD5，32位小写十六进制
 */
public class SignEncoder {

  public static String encode(String data) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
      // Signum 1 keeps the number positive, and %032x restores leading zero digits that BigInteger
      // drops.
      return String.format("%032x", new BigInteger(1, digest));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
