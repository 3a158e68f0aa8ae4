/*
 * Symmetric AES helpers: text is UTF-8 encoded, encrypted and Base64-encoded on the way out, and
 * reversed on the way in. Any failure, including a bad key or bad padding, becomes an
 * IllegalStateException.
 */
package com.minerix.common.http;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding，密钥字符串的字节作密钥和向量，密文为base64
 */
public class AesUtils {

  public static String encrypt(String text, String key) {
    try {
      // A 5-byte text pads to one 16-byte block, which gives 24 Base64 characters; a 16-byte text
      // gains a full padding block and gives 44.
      byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key, key).doFinal(text.getBytes("UTF-8"));
      return Base64.encodeToString(bytes, Base64.NO_WRAP);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public static String decrypt(String data, String key, String iv) {
    try {
      byte[] bytes = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(data, Base64.DEFAULT));
      return new String(bytes, "UTF-8");
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The key's UTF-8 bytes must be 16, 24 or 32 long, and the IV's must be 16, or init throws.
   */
  private static Cipher cipher(int mode, String key, String iv) throws Exception {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
    return cipher;
  }
}
