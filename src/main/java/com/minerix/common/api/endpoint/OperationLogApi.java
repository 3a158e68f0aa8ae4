/*
 * Builds the signed request that fetches operation log entries for one gopl_id and exposes the
 * parsed LogDataBean as LiveData. An anonymous ApiRequest takes its sign inputs and form fields
 * from the cached user and server time. Location fields are then added, and
 * ServerApi.RequestExecutor runs the request with a Gson type-based handler.
 */
package com.minerix.common.api.endpoint;

import android.arch.lifecycle.LiveData;

import com.google.gson.reflect.TypeToken;
import com.minerix.commercialvehicle.bean.user.LogDataBean;
import com.minerix.commercialvehicle.bean.user.UserInfoBean;
import com.minerix.common.cache.AppCache;
import com.minerix.common.http.GsonTypeParser;
import com.minerix.common.http.api.DataResponseHandler;
import com.minerix.common.http.api.RequestParams;
import com.minerix.common.http.api.SignBuilder;
import com.minerix.common.http.api.ApiRequest;
import com.minerix.common.helper.AppUiHelper;

/**
 * 操作记录接口
 */
public class OperationLogApi {

    // 设备历史操作记录
    public static LiveData<DataResponseHandler<LogDataBean>> getOperationLog(final String gopl_id) {
        // Read once so that the signed timestamp and the tp field carry the same value.
        final String timestamp = AppCache.getServerTime();
        final UserInfoBean userInfo = AppCache.getUserInfo();
        ApiRequest requestBuilder = new ApiRequest("34") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // Sign input order is user id, power key, the appendImei and appendAndroid values,
                // then the timestamp. The fields below repeat the user id, power key and
                // timestamp.
                checkKeyBuilder.append(userInfo.getUserId()).append(userInfo.getPowerKey())
                        .appendImei().appendAndroid().append(timestamp);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                // The check key comes from the same checkKeyBuilder that configureSign fills,
                // using signAlt.
                wordBuilder.putUserId(userInfo.getUserId()).putPowerKey(userInfo.getPowerKey())
                        .putCheckKey(checkKeyBuilder.signAlt()).putTp(timestamp)
                        .putSystemType().putImei().putParam("gopl_id", gopl_id);
            }
        };
        // Location fields go onto the request object after construction and before execution.
        AppUiHelper.putLocationParams(requestBuilder);

        // The anonymous subclass overrides nothing, so the base onDataParsed applies.
        DataResponseHandler<LogDataBean> responseHandler = new DataResponseHandler<LogDataBean>(requestBuilder.getSignPrefix(), GsonTypeParser.of(
                new TypeToken<LogDataBean>() {
                })) {

        };

        // RequestExecutor is package-private in ServerApi and is reachable here only because both
        // classes share a package.
        return ServerApi.RequestExecutor.executeForLiveData(requestBuilder, responseHandler);
    }
}
