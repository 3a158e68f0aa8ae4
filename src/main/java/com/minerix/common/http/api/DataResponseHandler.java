/*
 * ResponseHandler for encrypted answers. The data field is un-escaped back to Base64 and then
 * AES-decrypted with aesKey, which is passed for both key arguments, before the shared parsing.
 * The constructor without a callback leaves callback null, so success and failure are then not
 * reported.
 */
package com.minerix.common.http.api;

import com.minerix.common.http.AesUtils;
import com.minerix.common.http.ResponseParser;
import com.minerix.common.http.StringEscapes;

public class DataResponseHandler<T> extends ResponseHandler<T> {
  protected String aesKey;

  public DataResponseHandler(String aesKey, ResponseParser<T> responseParser
      , ResponseCallback<T> responseCallback) {
    this.aesKey = aesKey;
    parser = responseParser;
    callback = responseCallback;
  }

  public DataResponseHandler(String aesKey, ResponseParser<T> responseParser) {
    this.aesKey = aesKey;
    parser = responseParser;
  }

  @Override
  protected void parseData() {
    message = (String) responseMsg;
    super.parseData();
  }

  /**
   * @return 解密后的数据
   */
  @Override
  protected String getBody() {
    String data;
    data = (String) rawData;
    data = StringEscapes.unescapeBase64Chars(data);
    data = AesUtils.decrypt(data, aesKey, aesKey);
    return data;
  }
}
