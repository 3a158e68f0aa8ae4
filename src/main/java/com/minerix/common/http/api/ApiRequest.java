/*
 * SignedFormRequest whose base URL is read from ViewUtils.getApiUrl each time the URL path is
 * built.
 */
package com.minerix.common.http.api;

import com.minerix.common.util.ViewUtils;

public abstract class ApiRequest extends SignedFormRequest {
  public ApiRequest(String type) {
    super(type);
  }

  @Override
  protected String getBaseUrl() {
    return ViewUtils.getApiUrl();
  }
}
