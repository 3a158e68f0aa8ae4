// Stand-in for the Baidu Trace SDK's StayPointResponse: a stay-point analysis answer (the app asks none).
package com.baidu.trace.api.analysis;

import com.baidu.trace.model.BaseResponse;

public class StayPointResponse extends BaseResponse {
}
