/*
 * Base for signed API requests. The constructor fills a SignBuilder and a RequestParams through
 * subclass hooks, then adds pid, type, the encrypted word and an empty return as form fields.
 */
package com.minerix.common.http.api;

import com.minerix.common.http.FormRequestBuilder;

/**
 * 签名请求
 */

public abstract class SignedFormRequest extends FormRequestBuilder {
  private SignBuilder signBuilder;
  private String type;
  /**
   * Separate from the form fields kept by FormRequestBuilder; these values are encrypted into
   * word.
   */
  protected RequestParams params;

  public SignedFormRequest(String type) {
    this.type = type;

    signBuilder = new SignBuilder();
    // These hooks run inside the superclass constructor, so subclass field initializers have not
    // run yet. params must be created before addDefaultParams, because getWord encrypts them.
    configureSign(signBuilder);

    params = createParams();
    configureParams(signBuilder, params);
    addDefaultParams();
  }

  protected RequestParams createParams() {
    return new RequestParams();
  }

  private void addDefaultParams() {
    putParam("pid", "135");
    putParam("type", type);
    putParam("word", getWord());
    putParam("return", "");
  }

  protected String getWord() {
    return params.encryptParams();
  }

  public String getSignPrefix() {
    return signBuilder.getSignPrefix();
  }

  @Override
  public String getUrlPath() {
    // With version "1" and type "login", the path is the base URL followed by "v1/login".
    return getBaseUrl() + "v" + getVersion() + "/" + type;
  }

  protected String getVersion() {
    return "1";
  }

  protected abstract void configureSign(SignBuilder signBuilder);

  protected abstract void configureParams(SignBuilder signBuilder, RequestParams params);

  protected abstract String getBaseUrl();
}
