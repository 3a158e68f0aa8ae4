/*
 * ResponseHandler for unencrypted answers. The data field is used directly as the body string, and
 * msg becomes the message.
 */
package com.minerix.common.http.api;

import com.minerix.common.http.ResponseParser;

public class PlainResponseHandler<T> extends ResponseHandler<T> {
  public PlainResponseHandler(ResponseParser<T> responseParser) {
    parser = responseParser;
  }

  @Override
  protected void parseData() {
    message = (String) responseMsg;
    super.parseData();
  }

  @Override
  protected String getBody() {
    return (String) rawData;
  }
}
