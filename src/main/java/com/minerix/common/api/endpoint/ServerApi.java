/*
 * Static endpoint methods for the app's server calls, from time sync and login to device binding
 * and message-board entries. Each call reads the cached server time and user info once and builds
 * an anonymous ApiRequest. Its configureSign appends the check-key inputs, and its configureParams
 * writes the form fields plus the check key taken from the same SignBuilder. The request is paired
 * with a Gson-parsing handler, and several handlers override onDataParsed to write results back
 * into AppCache. Calls return either LiveData from RequestExecutor.executeForLiveData or a
 * MutableLiveData that a ResponseCallback fills on both success and failure.
 */
package com.minerix.common.api.endpoint;

import android.arch.lifecycle.LiveData;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.reflect.TypeToken;
import com.minerix.commercialvehicle.bean.PageDataBean;
import com.minerix.commercialvehicle.bean.app_info.AppBaseInfoBean;
import com.minerix.commercialvehicle.bean.group.GroupInfo;
import com.minerix.commercialvehicle.bean.help.SuggestBean;
import com.minerix.commercialvehicle.bean.help.SuggestDetailBean;
import com.minerix.commercialvehicle.bean.message.HistoryItemBean;
import com.minerix.commercialvehicle.bean.sn.ScanSnResultBean;
import com.minerix.commercialvehicle.bean.user.ForgetPwBean;
import com.minerix.commercialvehicle.bean.user.LogDataBean;
import com.minerix.commercialvehicle.bean.user.UserInfoBean;
import com.minerix.common.cache.AppCache;
import com.minerix.common.http.FormRequestBuilder;
import com.minerix.common.http.GsonClassParser;
import com.minerix.common.http.GsonTypeParser;
import com.minerix.common.http.HttpExecutor;
import com.minerix.common.http.api.ResponseHandler;
import com.minerix.common.http.api.DataResponseHandler;
import com.minerix.common.http.api.LoginResponseHandler;
import com.minerix.common.http.api.ApiRequest;
import com.minerix.common.http.api.RequestParams;
import com.minerix.common.http.api.ResponseCallback;
import com.minerix.common.http.api.SignBuilder;
import com.minerix.common.http.api.PlainResponseHandler;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.util.ViewUtils;

import java.util.List;
import java.util.Map;

/**
 * 服务器接口
 */
public class ServerApi {

    // 同步服务器时间
    public static LiveData<PlainResponseHandler<String>> syncTime() {
        // The sign and param hooks add nothing, and the word is an empty string, so this
        // request carries no sign input or params of its own.
        ApiRequest requestBuilder = new ApiRequest("10") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {

            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {

            }

            @Override
            protected String getWord() {
                return "";
            }
        };
        // The response data is parsed as a String and then read as a clock value in the same unit
        // as System.currentTimeMillis.
        PlainResponseHandler<String> responseHandler = new PlainResponseHandler<String>(GsonClassParser.of(String.class)) {
            @Override
            protected void onDataParsed() {
                // Stores server time minus local time: a server value of 10500 and a local value
                // of 10000 store 500. A null or non-numeric value makes Long.parseLong throw
                // NumberFormatException.
                AppCache.setTimeDifference(Long.parseLong(getData()) - System.currentTimeMillis());
            }
        };

        return RequestExecutor.executeForLiveData(requestBuilder, responseHandler);
    }

    // 获取全局App信息
    public static LiveData<DataResponseHandler<AppBaseInfoBean>> getAppBaseInfo() {
        // Captured once and used in both hooks, so the signed timestamp and the tp field match.
        // The other calls here follow the same pattern.
        final String timestamp = AppCache.getServerTime();
        ApiRequest requestBuilder = new ApiRequest("15") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // The sign input is the fixed string "135" followed by the timestamp. No user
                // fields are involved.
                checkKeyBuilder.append("135").append(timestamp);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                // This call uses sign(), not signAlt(), for the check key, as do login and
                // resetPassword.
                wordBuilder.putCheckKey(checkKeyBuilder.sign())
                        .putSystemType().putTp(timestamp);
            }
        };
        DataResponseHandler<AppBaseInfoBean> responseHandler = new DataResponseHandler<AppBaseInfoBean>(requestBuilder.getSignPrefix(),
                GsonClassParser.of(AppBaseInfoBean.class)) {
            @Override
            protected void onDataParsed() {
                // Caches the parsed app info in AppCache as soon as parsing succeeds.
                AppCache.setAppBaseInfo(getData());
            }
        };

        return RequestExecutor.executeForLiveData(requestBuilder, responseHandler);
    }

    // 获取账户信息
    public static LiveData<DataResponseHandler<GroupInfo>> getGroupInfo(final String abbreviateName) {
        final String timestamp = AppCache.getServerTime();
        ApiRequest requestBuilder = new ApiRequest("29") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // Sign input: the abbreviated name, then the IMEI and Android values, then the
                // timestamp. The abbrevianame field below must carry the same string.
                checkKeyBuilder.append(abbreviateName).appendImei().appendAndroid().append(timestamp);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                // The form key is spelled "abbrevianame", matching the other calls that send this
                // value.
                wordBuilder.putParam("abbrevianame", abbreviateName).putCheckKey(checkKeyBuilder.signAlt())
                        .putTp(timestamp).putSystemType().putImei();
            }
        };

        DataResponseHandler<GroupInfo> responseHandler = new DataResponseHandler<GroupInfo>(requestBuilder.getSignPrefix(),
                GsonClassParser.of(GroupInfo.class)) {
            @Override
            protected void onDataParsed() {
                // The name is stored in the parse hook next to the returned group info, not before
                // the request is sent.
                AppCache.setAbbreviateName(abbreviateName);
                AppCache.setGroupInfo(getData());
            }
        };

        return RequestExecutor.executeForLiveData(requestBuilder, responseHandler);
    }

    // 用户登录
    public static LiveData<LoginResponseHandler> login(final String login_id, final String pw, final String login_type,
            final String abbrevianame, final boolean isToast) {
        final String timestamp = AppCache.getServerTime();
        ApiRequest requestBuilder = new ApiRequest("30") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // The password goes through appendPassword rather than append, after the login id
                // and the timestamp.
                checkKeyBuilder.append(login_id).append(timestamp).appendPassword(pw);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                // Only for login type "50" is pw also sent as the power key field. For any other
                // type, pw reaches the request only through the check key.
                if (TextUtils.equals(login_type, "50")) {
                    wordBuilder.putPowerKey(pw);
                }
                wordBuilder.putLoginType(login_type).putLoginId(login_id).putParam("abbrevianame", abbrevianame)
                        .putCheckKey(checkKeyBuilder.sign()).putTp(timestamp)
                        .putSystemType().putImei();
            }

            // Replaces the base getVersion result with "2" for this call only.
            @Override
            protected String getVersion() {
                return "2";
            }
        };
        // Location fields and the device IP are added to the request object outside the
        // configureParams hook, after construction.
        AppUiHelper.putLocationParams(requestBuilder);
        // getIPAddress(true) asks the blankj NetworkUtils helper for an IPv4 address.
        requestBuilder.putParam("IP", NetworkUtils.getIPAddress(true));

        LoginResponseHandler responseHandler = new LoginResponseHandler(requestBuilder.getSignPrefix());
        // isToast is passed through to the handler before execution, so it is set before any
        // response arrives.
        responseHandler.setShowToast(isToast);

        return RequestExecutor.executeForLiveData(requestBuilder, responseHandler);
    }

    // sn码的校验
    public static LiveData<DataResponseHandler<ScanSnResultBean>> scanSn(final String content) {
        final String timestamp = AppCache.getServerTime();
        final UserInfoBean userInfo = AppCache.getUserInfo();
        ApiRequest requestBuilder = new ApiRequest("31") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // The scanned content sits between the power key and the IMEI in the sign input
                // and is also sent as the "content" field.
                checkKeyBuilder.append(userInfo.getUserId()).append(userInfo.getPowerKey())
                        .append(content).appendImei().appendAndroid().append(timestamp);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                wordBuilder.putUserId(userInfo.getUserId()).putPowerKey(userInfo.getPowerKey())
                        .putParam("content", content).putCheckKey(checkKeyBuilder.signAlt())
                        .putTp(timestamp).putSystemType().putImei();
            }
        };

        // A plain DataResponseHandler with no onDataParsed override, so the parsed
        // ScanSnResultBean goes to the observer without touching AppCache.
        return RequestExecutor.executeForLiveData(requestBuilder,
                new DataResponseHandler<>(requestBuilder.getSignPrefix(), GsonClassParser.of(ScanSnResultBean.class)));
    }

    // 绑定SN设备
    public static LiveData<DataResponseHandler<LogDataBean>> bindSnDevice(final String timestamp, final String sn, final String type) {
        // The timestamp comes from the caller rather than AppCache, and that same value feeds both
        // the sign input and the tp field.
        final UserInfoBean userInfo = AppCache.getUserInfo();
        ApiRequest requestBuilder = new ApiRequest("32") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // The SN is signed after the power key, while Type is sent but not signed.
                checkKeyBuilder.append(userInfo.getUserId()).append(userInfo.getPowerKey())
                        .append(sn).appendImei().appendAndroid().append(timestamp);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                wordBuilder.putUserId(userInfo.getUserId()).putPowerKey(userInfo.getPowerKey())
                        .putParam("Type", type).putParam("SN", sn).putCheckKey(checkKeyBuilder.signAlt())
                        .putTp(timestamp).putSystemType().putImei();
            }
        };
        AppUiHelper.putLocationParams(requestBuilder);

        DataResponseHandler<LogDataBean> responseHandler = new DataResponseHandler<LogDataBean>(requestBuilder.getSignPrefix(),
                GsonClassParser.of(LogDataBean.class)) {
            @Override
            protected void onDataParsed() {
                // Runs the base parse hook first, then applies the cache changes that depend on
                // type.
                super.onDataParsed();
                // For type "10", non-null data stores the returned subscription URL, subscribes
                // the work topics and caches the log data. Null data changes nothing.
                if (TextUtils.equals("10", type)) {
                    LogDataBean data = getData();
                    if (data != null) {
                        // 重新订阅工作相关MQTT
                        AppCache.setWorkMqttSub(data.getMqtt_url_sub());
                        AppUiHelper.subscribeWorkTopics();
                        AppCache.setLogData(data);
                    }
                }

                // For type "20", the method unsubscribes first, then clears the stored URL to an
                // empty string and caches an empty LogDataBean. Any other type leaves the cache as
                // it was.
                if (TextUtils.equals("20", type)) {
                    // 取消订阅工作相关MQTT
                    AppUiHelper.unsubscribeWorkTopics();
                    AppCache.setWorkMqttSub("");
                    AppCache.setLogData(new LogDataBean());
                }
            }
        };

        return RequestExecutor.executeForLiveData(requestBuilder, responseHandler);
    }

    // 加载记录列表
    public static LiveData<DataResponseHandler<PageDataBean<LogDataBean>>> getLogPage(final String page, final String quantity) {
        final String timestamp = AppCache.getServerTime();
        final UserInfoBean userInfo = AppCache.getUserInfo();
        ApiRequest requestBuilder = new ApiRequest("33") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // Same sign layout as the operation log call, with no page fields signed.
                checkKeyBuilder.append(userInfo.getUserId()).append(userInfo.getPowerKey())
                        .appendImei().appendAndroid().append(timestamp);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                wordBuilder.putUserId(userInfo.getUserId()).putPowerKey(userInfo.getPowerKey())
                        .putCheckKey(checkKeyBuilder.signAlt()).putTp(timestamp).putSystemType().putImei()
                        .putParam("page", page).putParam("quantity", quantity);
            }
        };
        AppUiHelper.putLocationParams(requestBuilder);

        // The TypeToken keeps the generic PageDataBean<LogDataBean> type for Gson.
        DataResponseHandler<PageDataBean<LogDataBean>> responseHandler = new DataResponseHandler<PageDataBean<LogDataBean>>(requestBuilder.getSignPrefix(), GsonTypeParser.of(
                new TypeToken<PageDataBean<LogDataBean>>() {
                })) {
            // This empty override replaces the base onDataParsed, so nothing runs after parsing,
            // unlike bindSnDevice, which calls super.
            @Override
            protected void onDataParsed() {

            }
        };

        return RequestExecutor.executeForLiveData(requestBuilder, responseHandler);
    }

    // 发送验证码
    public static LiveData<DataResponseHandler<String>> sendSmsCode(final String mobile) {
        final String timestamp = AppCache.getServerTime();
        ApiRequest requestBuilder = new ApiRequest("60") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // The template code "10" appears in both the sign input and the TemplateCode
                // field, so change both together. No user fields are used.
                checkKeyBuilder.append(mobile).append("10").append(timestamp);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                wordBuilder.putParam("Mobile", mobile)
                        .putParam("TemplateCode", "10").putTp(timestamp)
                        .putCheckKey(checkKeyBuilder.signAlt());
            }
        };

        // The data is parsed as a plain String and is not cached.
        return RequestExecutor.executeForLiveData(requestBuilder,
                new DataResponseHandler<>(requestBuilder.getSignPrefix(), GsonClassParser.of(String.class)));
    }

    // 重置用户密码
    public static LiveData<DataResponseHandler<ForgetPwBean>> resetPassword(final String type, final String verificationCode, final String login_id,
            final String abbrevianame, final String password, final String returnField) {
        final String timestamp = AppCache.getServerTime();
        ApiRequest requestBuilder = new ApiRequest("35") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // verificationCode fills the appendPassword slot, which login fills with the
                // password.
                checkKeyBuilder.append(login_id).append(timestamp).appendPassword(verificationCode);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                // The new password is sent encrypted through SignBuilder.encodeString and is not part of
                // the sign input.
                wordBuilder.putParam("Type", type).putLoginId(login_id).putParam("Password", SignBuilder.encodeString(password))
                        .putParam("abbrevianame", abbrevianame).putCheckKey(checkKeyBuilder.sign()).putTp(timestamp)
                        .putSystemType().putImei();
                // The "return" field is sent only when returnField is non-empty, so null or ""
                // leaves it out.
                if (!TextUtils.isEmpty(returnField)) {
                    wordBuilder.putParam("return", returnField);
                }
            }
        };

        DataResponseHandler<ForgetPwBean> responseHandler = new DataResponseHandler<ForgetPwBean>(requestBuilder.getSignPrefix(),
                GsonClassParser.of(ForgetPwBean.class)) {
            @Override
            protected void onDataParsed() {
                // Copies the returned user id and power key into the cached UserInfoBean and saves
                // it, so later calls that read AppCache.getUserInfo sign with the new values.
                ForgetPwBean forgetPwBean = getData();
                UserInfoBean userInfo = AppCache.getUserInfo();
                userInfo.setUserId(forgetPwBean.getUserid());
                userInfo.setPowerKey(forgetPwBean.getPowerkey());
                AppCache.setUserInfo(userInfo);

                // The abbreviated name is replaced only when the response carries a non-empty one.
                if (!TextUtils.isEmpty(forgetPwBean.getAbbrevianame())) {
                    AppCache.setAbbreviateName(forgetPwBean.getAbbrevianame());
                }
            }
        };

        return RequestExecutor.executeForLiveData(requestBuilder, responseHandler);
    }

    // 修改用户密码
    public static LiveData<DataResponseHandler<Map<String, String>>> changePassword(final String pwNew, final String abbrevianame) {
        // Encoded once, so the sign input and the powerkey_new field carry the identical string.
        final String encodedNewPassword = SignBuilder.encodeString(pwNew);
        // 修改密码
        final String timestamp = AppCache.getServerTime();
        final UserInfoBean userInfo = AppCache.getUserInfo();
        ApiRequest requestBuilder = new ApiRequest("45") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // Unlike most calls here, this sign input has no IMEI or Android value: it is the
                // user id, the power key, the encoded password and the timestamp.
                checkKeyBuilder.append(userInfo.getUserId()).append(userInfo.getPowerKey())
                        .append(encodedNewPassword).append(timestamp);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                wordBuilder.putUserId(userInfo.getUserId()).putPowerKey(userInfo.getPowerKey())
                        .putParam("abbrevianame", abbrevianame).putParam("powerkey_new", encodedNewPassword)
                        .putCheckKey(checkKeyBuilder.signAlt()).putTp(timestamp)
                        .putSystemType().putImei();
            }
        };

        // Parsed as a string-to-string map, from which the hook below reads the keys userid,
        // powerkey and abbrevianame.
        DataResponseHandler<Map<String, String>> responseHandler = new DataResponseHandler<Map<String, String>>(requestBuilder.getSignPrefix(),
                GsonTypeParser.of(new TypeToken<Map<String, String>>() {
                })) {
            @Override
            protected void onDataParsed() {
                Map<String, String> result = getData();
                // A key that is absent from the map gives null from Map.get, and that null is then
                // written into the cached user.
                String userId = result.get("userid");
                String powerKey = result.get("powerkey");
                String abbrevianame = result.get("abbrevianame");
                UserInfoBean userInfo = AppCache.getUserInfo();
                userInfo.setUserId(userId);
                userInfo.setPowerKey(powerKey);
                // Saving here means every later request built from AppCache.getUserInfo uses the
                // new power key.
                AppCache.setUserInfo(userInfo);

                // This local abbrevianame shadows the method parameter, so the check tests the
                // value from the response, not the one that was sent.
                if (!TextUtils.isEmpty(abbrevianame)) {
                    AppCache.setAbbreviateName(abbrevianame);
                }
            }
        };

        return RequestExecutor.executeForLiveData(requestBuilder, responseHandler);
    }

    // 加载历史列表
    public static LiveData<DataResponseHandler<PageDataBean<HistoryItemBean>>> getHistoryPage(final String devsn, final String ol_otid, final String page, final String quantity) {

        final String timestamp = AppCache.getServerTime();
        final UserInfoBean userInfo = AppCache.getUserInfo();
        ApiRequest requestBuilder = new ApiRequest("98") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // The device SN is signed, while ol_otid and the paging values are sent unsigned.
                checkKeyBuilder.append(userInfo.getUserId()).append(userInfo.getPowerKey())
                        .append(devsn).appendImei().appendAndroid().append(timestamp);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                // toptime and endtime are always sent as empty strings, and devsn goes through
                // putDeviceSn rather than putParam.
                wordBuilder.putUserId(userInfo.getUserId()).putPowerKey(userInfo.getPowerKey()).putDeviceSn(devsn)
                        .putParam("ol_otid", ol_otid).putParam("toptime", "").putParam("endtime", "").putParam("quantity", quantity)
                        .putParam("page", page)
                        .putSystemType().putCheckKey(checkKeyBuilder.signAlt()).putImei().putTp(timestamp);
            }

            // Same version override as login.
            @Override
            protected String getVersion() {
                return "2";
            }
        };

        // No onDataParsed override, so the parsed page is delivered without any cache update.
        return RequestExecutor.executeForLiveData(requestBuilder,
                new DataResponseHandler<>(requestBuilder.getSignPrefix(), GsonTypeParser.of(
                        new TypeToken<PageDataBean<HistoryItemBean>>() {
                        })));
    }

    /*****************************************************************************
     * 企业留言目录
     */

    public static android.arch.lifecycle.MutableLiveData<ResponseHandler<String>> updateIntro(final String uai_id, final String intro) {
        // Delegates with uai_type "10" and an empty title, so only uai_id and intro vary.
        return saveIntro(uai_id, "10", "", intro);
    }

    public static android.arch.lifecycle.MutableLiveData<ResponseHandler<String>> saveIntro(final String uai_id, final String uai_type,
            final String uai_title, final String intro) {

        final String timestamp = AppCache.getServerTime();
        final UserInfoBean userInfo = AppCache.getUserInfo();
        ApiRequest requestBuilder = new ApiRequest("123") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // Of the entry fields, only uai_id is signed; type, title and intro are sent
                // unsigned.
                checkKeyBuilder.append(userInfo.getUserId()).append(userInfo.getPowerKey())
                        .append(uai_id).appendImei().appendAndroid().append(timestamp);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                wordBuilder.putUserId(userInfo.getUserId()).putPowerKey(userInfo.getPowerKey())
                        .putParam("uai_id", uai_id).putParam("uai_type", uai_type).putParam("uai_title", uai_title)
                        .putParam("intro", intro).putCheckKey(checkKeyBuilder.signAlt())
                        .putTp(timestamp).putSystemType().putImei();

                wordBuilder.putUserId(userInfo.getUserId()).putPowerKey(userInfo.getPowerKey())
                        .putParam("uai_id", uai_id).putParam("uai_type", uai_type).putParam("uai_title", uai_title)
                        .putParam("intro", intro).putCheckKey(checkKeyBuilder.signAlt())
                        .putTp(timestamp).putSystemType().putImei();
            }
        };

        // Filled from the callback below instead of through executeForLiveData.
        final android.arch.lifecycle.MutableLiveData<ResponseHandler<String>> liveData = new android.arch.lifecycle.MutableLiveData<>();
        // RequestExecutor.execute passes the request to HttpExecutor.executeWithParams and returns
        // nothing itself.
        RequestExecutor.execute(requestBuilder, new DataResponseHandler<>(requestBuilder.getSignPrefix(), GsonClassParser.of(String.class),
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccessResult(ResponseHandler<String> handler) {
                        // Success and failure both publish the handler, so observers have to
                        // inspect the handler to tell the two apart.
                        liveData.setValue(handler);
                    }

                    @Override
                    public void onFailResult(ResponseHandler<String> handler) {
                        // LiveData.setValue may only be called on the main thread.
                        liveData.setValue(handler);
                    }
                }));

        // Returned before the request completes; the value arrives later through the callback.
        return liveData;
    }

    public static android.arch.lifecycle.MutableLiveData<ResponseHandler<SuggestBean>> getSuggestList(final String page, final String quantity) {
        // Passes uad_type "10". getSuggestHistory differs only by passing "20".
        return fetchSuggests("10", page, quantity);
    }

    public static android.arch.lifecycle.MutableLiveData<ResponseHandler<SuggestBean>> getSuggestHistory(String page, String quantity) {
        return fetchSuggests("20", page, quantity);
    }

    public static android.arch.lifecycle.MutableLiveData<ResponseHandler<SuggestBean>> fetchSuggests(final String uad_type, final String page, final String quantity) {
        final String timestamp = AppCache.getServerTime();
        final UserInfoBean userInfo = AppCache.getUserInfo();
        ApiRequest requestBuilder = new ApiRequest("124") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // uad_type is signed, but page and quantity are not.
                checkKeyBuilder.append(userInfo.getUserId()).append(userInfo.getPowerKey())
                        .append(uad_type).appendImei().appendAndroid().append(timestamp);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                wordBuilder.putUserId(userInfo.getUserId()).putPowerKey(userInfo.getPowerKey())
                        .putParam("uad_type", uad_type).putParam("quantity", quantity).putParam("page", page)
                        .putCheckKey(checkKeyBuilder.signAlt()).putTp(timestamp)
                        .putSystemType().putImei();
            }
        };

        final android.arch.lifecycle.MutableLiveData<ResponseHandler<SuggestBean>> liveData = new android.arch.lifecycle.MutableLiveData<>();
        // A TypeToken parses the data into one SuggestBean, which reaches the LiveData on both
        // success and failure.
        RequestExecutor.execute(requestBuilder, new DataResponseHandler<>(requestBuilder.getSignPrefix(), GsonTypeParser.of(
                new TypeToken<SuggestBean>() {
                }), new ResponseCallback<SuggestBean>() {
            @Override
            public void onSuccessResult(ResponseHandler<SuggestBean> handler) {
                liveData.setValue(handler);
            }

            @Override
            public void onFailResult(ResponseHandler<SuggestBean> handler) {
                liveData.setValue(handler);
            }
        }));

        return liveData;
    }

    public static android.arch.lifecycle.MutableLiveData<ResponseHandler<List<SuggestDetailBean>>> getSuggestDetail(final String uad_uaiid) {
        final String timestamp = AppCache.getServerTime();
        final UserInfoBean userInfo = AppCache.getUserInfo();
        ApiRequest requestBuilder = new ApiRequest("125") {
            @Override
            protected void configureSign(SignBuilder checkKeyBuilder) {
                // uad_uaiid is the only request-specific value in the sign input.
                checkKeyBuilder.append(userInfo.getUserId()).append(userInfo.getPowerKey())
                        .append(uad_uaiid).appendImei().appendAndroid().append(timestamp);
            }

            @Override
            protected void configureParams(SignBuilder checkKeyBuilder, RequestParams wordBuilder) {
                wordBuilder.putUserId(userInfo.getUserId()).putPowerKey(userInfo.getPowerKey())
                        .putParam("uad_uaiid", uad_uaiid).putCheckKey(checkKeyBuilder.signAlt())
                        .putTp(timestamp).putSystemType().putImei();
            }
        };

        final android.arch.lifecycle.MutableLiveData<ResponseHandler<List<SuggestDetailBean>>> liveData = new android.arch.lifecycle.MutableLiveData<>();
        // The response is parsed as a JSON list, and the TypeToken keeps SuggestDetailBean as the
        // element type.
        RequestExecutor.execute(requestBuilder, new DataResponseHandler<>(requestBuilder.getSignPrefix(), GsonTypeParser.of(
                new TypeToken<List<SuggestDetailBean>>() {
                }), new ResponseCallback<List<SuggestDetailBean>>() {
            @Override
            public void onSuccessResult(ResponseHandler<List<SuggestDetailBean>> handler) {
                liveData.setValue(handler);
            }

            @Override
            public void onFailResult(ResponseHandler<List<SuggestDetailBean>> handler) {
                liveData.setValue(handler);
            }
        }));

        return liveData;
    }

    /**
     * Package-private, so other classes in this package, such as OperationLogApi, share the same
     * two delegating entry points.
     */
    static class RequestExecutor {
        static void execute(FormRequestBuilder requestBuilder, ResponseHandler responseHandler) {
            HttpExecutor.executeWithParams(requestBuilder, responseHandler);
        }

        /**
         * Returns LiveData typed with the handler's own class, so callers get the concrete handler
         * back, for example LoginResponseHandler from login.
         */
        static <T extends ResponseHandler> LiveData<T> executeForLiveData(FormRequestBuilder requestBuilder, T responseHandler) {

            return ViewUtils.request(requestBuilder, responseHandler);
        }
    }
}
