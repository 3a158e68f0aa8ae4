// Stand-in for the Baidu Trace SDK's BaseResponse: status (0 = success) and message of a trace answer.
package com.baidu.trace.model;

public class BaseResponse {
    public int status;
    public String message = "成功";

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
