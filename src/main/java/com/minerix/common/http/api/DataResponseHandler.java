package com.minerix.common.http.api;

import com.minerix.common.http.AesUtils;
import com.minerix.common.http.ResponseParser;
import com.minerix.common.http.StringEscapes;

public class DataResponseHandler<T> extends ResponseHandler<T> {
  protected String aesKey;

  public DataResponseHandler(String aesKey, ResponseParser<T> iJsonParse
      , ResponseCallback<T> myHttpCallback) {
    this.aesKey = aesKey;
    parser = iJsonParse;
    callback = myHttpCallback;
  }

  public DataResponseHandler(String aesKey, ResponseParser<T> iJsonParse) {
    this.aesKey = aesKey;
    parser = iJsonParse;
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
