/*
 * Static helper class for the app. It stores simple settings in one private preferences file,
 * sends OkHttp form requests and file downloads, checks runtime permissions, handles dates and
 * text, switches fragments and shows dialogs. It also wraps the Baidu map, location, geocoding,
 * route, POI and trace (track) services. Each asynchronous helper returns a new LiveData that a
 * later callback fills, usually with postValue from a background thread, so callers observe a
 * result instead of blocking. Shared static state includes the lazily built trace client, the main
 * and worker Handlers, the cached screen size, and the appFormal flag, which picks both the API
 * host and the trace service id.
 */
package com.minerix.common.util;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntRange;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.analysis.DrivingBehaviorRequest;
import com.baidu.trace.api.analysis.DrivingBehaviorResponse;
import com.baidu.trace.api.analysis.EndPoint;
import com.baidu.trace.api.analysis.OnAnalysisListener;
import com.baidu.trace.api.analysis.StartPoint;
import com.baidu.trace.api.analysis.StayPointResponse;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.entity.SearchRequest;
import com.baidu.trace.api.entity.SearchResponse;
import com.baidu.trace.api.entity.SortBy;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.ProtocolType;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TransportMode;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.DownloadFileResultBean;
import com.minerix.commercialvehicle.bean.position.DrivingBehaviorBean;
import com.minerix.common.app.MApp;
import com.minerix.common.bean.history_track.HistoryTrackBean;
import com.minerix.common.cache.AppCache;
import com.minerix.common.http.FormRequestBuilder;
import com.minerix.common.http.api.ResponseHandler;
import com.minerix.common.livedata.CommLiveValue;
import com.minerix.common.livedata.ObservableLiveData;
import com.minerix.common.log.AppLogger;
import com.minerix.common.overlay.RouteOverlay;
import com.minerix.common.ui.alertview.AlertView;
import com.minerix.common.ui.alertview.OnAlertItemClickListener;
import com.minerix.common.ui.divider.DividerItemDecoration;
import com.minerix.common.ui.top_bar.CommonTopBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The static block below runs before every static field initializer written after it, because Java
 * runs static initializers in textual order. So Utils is already initialized when appFormal reads
 * its preference near the end of the class. MApp.instance must be set before this class is first
 * used, or Utils.init gets null.
 */
public class ViewUtils {
    static {
        //Utils.init 工具类初始化
        Utils.init(MApp.instance);
    }

    /**
     * Reads go through SPUtils, while writes go through getDefaultPreferences. Both open the same
     * private file name, so a value written by saveString is what getString reads back.
     */
    private static SPUtils getSpUtils() {
        return SPUtils.getInstance("motorcycleAppOfMineRix");
    }

    /**
     * Writes use commit(), which writes to disk synchronously and returns whether the write
     * succeeded. The save methods return that boolean, so they block the calling thread on disk
     * I/O.
     */
    private static SharedPreferences getDefaultPreferences() {
        return Utils.getApp().getSharedPreferences("motorcycleAppOfMineRix", Context.MODE_PRIVATE);
    }

    /**
     * Returns false only when commit fails to persist. An existing value under the same key is
     * replaced even if it had another type.
     */
    public static boolean saveString(String key, String value) {
        return getDefaultPreferences().edit().putString(key, value).commit();
    }

    public static boolean saveBoolean(String key, boolean value) {
        return getDefaultPreferences().edit().putBoolean(key, value).commit();
    }

    public static boolean saveLong(String key, long value) {
        return getDefaultPreferences().edit().putLong(key, value).commit();
    }

    /**
     * defaultValue is returned only when the key is absent. A key stored with another type makes
     * the SharedPreferences getter throw ClassCastException instead of returning the default.
     */
    public static String getString(String key, String defaultValue) {
        return getSpUtils().getString(key, defaultValue);
    }

    /**
     * Same lookup as getString, for values written by saveBoolean.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSpUtils().getBoolean(key, defaultValue);
    }

    /**
     * Same lookup as getString, for values written by saveLong.
     */
    public static long getLong(String key, long defaultValue) {
        return getSpUtils().getLong(key, defaultValue);
    }

    /**
     * ViewModelProviders returns the instance this activity already holds for modelClass, or
     * creates one with the default factory. Repeated calls during the activity's lifetime
     * therefore give the same object, which survives configuration changes.
     */
    public static <T extends ViewModel> T getViewModel(FragmentActivity activity, Class<T> modelClass) {
        return ViewModelProviders.of(activity).get(modelClass);
    }

    /**
     * Scoped to the fragment rather than its activity, so a fragment and its host activity asking
     * for the same class get different instances.
     */
    public static <T extends ViewModel> T getViewModel(Fragment fragment, Class<T> modelClass) {
        return ViewModelProviders.of(fragment).get(modelClass);
    }

    /**
     * Must run before request or getRequest, since OkHttpUtils builds every later call from this
     * client. Cookies are kept by a SharedPreferences-backed persistor, so a server session
     * survives app restarts. Connect, read and write each time out after 30 seconds unless a
     * single call overrides them, as getRequest does.
     */
    public static void initOkHttp() {
        ClearableCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(MApp.instance));
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .cookieJar(cookieJar)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }


    /**
     * Logs the URL and params, sends the request asynchronously and returns LiveData. That
     * LiveData receives the same responseHandler object after the handler has absorbed either the
     * body or the error. The handler is changed in place and posted, so observers read the outcome
     * from the handler's own state rather than from a new value.
     */
    private static <T extends ResponseHandler> LiveData<T> executeRequest(FormRequestBuilder requestBuilder, final T responseHandler) {
        final MutableLiveData<T> liveData = new MutableLiveData<>();
        final String requestUrl = requestBuilder.getUrlPath();
        AppLogger.debug("requestUrl=" + requestUrl);
        AppLogger.debug("requestParams=" + requestBuilder.getParams());
        // The builder supplies method and params; the URL is taken from getUrlPath each time, so
        // the request goes to the path the builder reports.
        requestBuilder.getRequestBuilder()
                .url(requestUrl)
                .build()
                .execute(new Callback() {
                    @Override
                    public void onResponse(Object o, int id) {
                        handleResponse((String) o, id);
                    }

                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The library calls parseNetworkResponse off the main thread. That is why
                        // the body is read and the handler filled here, and why postValue is used
                        // rather than setValue.
                        return parseResponse(response, id);
                    }

                    public String parseResponse(Response response, int id) throws Exception {
                        // A response body can be read only once, so the single string is both
                        // handed to the handler and returned to the library as the parsed result.
                        String string = response.body().string();
                        responseHandler.onSuccess(string, id);
                        liveData.postValue(responseHandler);
                        return string;
                    }

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        // Errors also emit the handler, so each request produces one emission
                        // whether it succeeds or fails.
                        responseHandler.onError(exception, id);
                        liveData.postValue(responseHandler);
                    }

                    public void handleResponse(String response, int id) {
                    }
                });
        return liveData;
    }


    /**
     * buildRequest is called on the caller's builder, and its result is what executeRequest logs
     * and sends.
     */
    public static <T extends ResponseHandler> LiveData<T> request(FormRequestBuilder reqParamsBuilder, T responseHandler) {
        return executeRequest(reqParamsBuilder.buildRequest(), responseHandler);
    }

    /**
     * Runtime permission prompts exist only from API 23 (M) on. Below that, permissions are
     * granted at install time.
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns the permissions not yet granted, in input order. An empty input gives an empty
     * array.
     */
    private static String[] getDeniedPermissions(Context context, String[] permissions) {
        ArrayList<String> denied = new ArrayList<>();
        //遍历所有的权限
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                //未同意的权限添到list中
                denied.add(permission);
            }
        }
        String[] result = new String[denied.size()];
        return denied.toArray(result);
    }

    /**
     * True when nothing is denied, which includes an empty permission list.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        //获取用户未同意的权限
        String[] denied = getDeniedPermissions(context, permissions);
        return denied.length <= 0;
    }

    /**
     * Only the denied permissions are requested, so the system dialog does not ask again for
     * granted ones. It returns false as soon as a request is launched. The user's answer arrives
     * later in the activity's onRequestPermissionsResult under requestCode, where allGranted can
     * check it.
     */
    public static boolean checkAndRequestPermissions(Activity activity, String[] permissions, int requestCode) {
        //获取用户未同意的权限
        String[] denied = getDeniedPermissions(activity, permissions);
        if (denied.length > 0) {
            ActivityCompat.requestPermissions(activity, denied, requestCode);
            return false;
        }
        return true;
    }

    /**
     * An empty grantResults array never enters the loop and yields true.
     */
    public static boolean allGranted(int[] grantResults) {
        //遍历处理结果
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                //若有权限被拒则返回false
                return false;
            }
        }
        return true;
    }


    /**
     * after shifts today by whole days (negative goes back), then the clock is set to 00:00:00.
     * The millisecond field keeps the current instant's value. Example: after = -1 gives yesterday
     * at 00:00:00 plus the current milliseconds.
     */
    public static Date getDayStartDate(int after) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, after);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * Same day shift as getDayStartDate, with the clock set to 23:59:59. Example: after = 0 at
     * 10:15 gives today at 23:59:59.
     */
    public static Date getDayEndDate(int after) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, after);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    /**
     * Keeps the calendar date of date in the default time zone and resets the hour, minute and
     * second to zero.
     */
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * Keeps the calendar date of date and moves the clock to 23:59:59, leaving milliseconds
     * unchanged.
     */
    public static Date endOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    public static Date getNowDate() {
        return TimeUtils.getNowDate();
    }

    /**
     * Returns [start of today, now], in that order. Callers such as track queries take index 0 as
     * start and index 1 as end.
     */
    public static Date[] getTodayRange() {
        Date endDate = getNowDate();
        Date startDate = getDayStartDate(0);
        return new Date[]{startDate, endDate};
    }

    /**
     * Epoch milliseconds, formatted in the device's default time zone.
     */
    public static String formatDateTime(long time) {
        return formatDateTime(new Date(time));
    }

    /**
     * A new SimpleDateFormat is built per call because instances are not thread-safe. Locale.CHINA
     * fixes the digits and calendar used for the pattern.
     */
    public static String formatDateTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return TimeUtils.date2String(date, simpleDateFormat);
    }

    /**
     * Date-only form of formatDateTime, also built fresh per call.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return TimeUtils.date2String(date, simpleDateFormat);
    }

    /**
     * A string that does not fit the pattern returns null after printing the stack trace, instead
     * of throwing. Callers must check for null. The default locale is used here.
     */
    public static Date parseDateTime(String string) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return simpleDateFormat.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Date-only counterpart of parseDateTime: null on mismatch, midnight of the parsed day on
     * success.
     */
    public static Date parseDate(String string) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Splits total seconds into days, hours, minutes and leftover seconds. The text starts from
     * the largest nonzero unit, and seconds are shown only when there are no whole minutes.
     * Example: 90061 gives 1 day, 1 hour, 1 minute and 1 second, printed as "1天1小时1分". 45 gives
     * "45秒", and 0 gives "0秒".
     */
    public static String formatDuration(long second) {
        String text;
        long days = second / 86400;//转换天数
        second = second % 86400;//剩余秒数
        long hours = second / 3600;//转换小时数
        second = second % 3600;//剩余秒数
        long minutes = second / 60;//转换分钟
        second = second % 60;//剩余秒数

        if (days > 0) {
            text = days + "天" + hours + "小时" + minutes + "分";
        } else if (hours > 0) {
            text = hours + "小时" + minutes + "分";
        } else if (minutes > 0) {
            text = minutes + "分";
        } else {
            text = second + "秒";
        }
        return text;
    }

    /**
     * timeUnit is a millisecond multiplier, e.g. 1000 for seconds or 60000 for minutes. Example:
     * addTime(d, 5, 60000) returns d plus 300000 ms, five minutes later. A negative timeSpan moves
     * backward.
     */
    public static Date addTime(Date date, long timeSpan, int timeUnit) {
        return toDate(getMillis(date) + toMillis(timeSpan, timeUnit));
    }

    public static long getMillis(Date date) {
        return date.getTime();
    }

    /**
     * The int unit is widened to long before multiplying, so the product is computed in 64 bits.
     */
    private static long toMillis(long timeSpan, final int unit) {
        return unit * timeSpan;
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /**
     * The number must be exactly 11 characters: a 1, a second digit and third character from the
     * allowed groups, then 8 digits. Null or empty returns false before the regex runs. Example:
     * 13812345678 matches the 13[0-9] group. 15412345678 fails because 15[^4] excludes a 4 after
     * 15.
     */
    public static boolean isMobileNumber(String number) {
        String regex = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        return number.matches(regex);
    }

    //toast
    public static void showToast(CharSequence text) {
        // Null or empty text is dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.showShort(text);
        }
    }

    //toast
    public static void showToast(@StringRes int stringRes) {
        ToastUtils.showShort(stringRes);
    }

    /**
     * Setting the input type replaces every type flag the EditText had, so other flags set earlier
     * are lost on each toggle.
     */
    public static void setPasswordVisible(boolean visible, EditText editor) {
        if (visible) {
            editor.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Trimmed, so input made only of whitespace reads as "" and counts as empty in isEmpty.
     */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Restricts the keyboard and input to digits, replacing the previous input type, including any
     * password variation.
     */
    public static void setNumericInput(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Uses the trimmed text, so "  " counts as empty.
     */
    public static boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(getText(editText));
    }

    public static boolean isEmpty(TextView textView) {
        return TextUtils.isEmpty(getText(textView));
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * alpha runs from 0 (fully transparent) to 255 (opaque).
     */
    public static void setDrawableAlpha(Drawable drawable, @IntRange(from = 0, to = 255) int alpha) {
        drawable.setAlpha(alpha);
    }

    public static FragmentManager getFragmentManager(FragmentActivity fragmentActivity) {
        return fragmentActivity.getSupportFragmentManager();
    }

    /**
     * The fragment is created through its no-argument constructor, and its add transaction is
     * committed asynchronously. The returned fragment is not attached yet when this method
     * returns.
     */
    public static Fragment addFragment(Context context, FragmentManager fragmentManager, Class<? extends Fragment> targetClass, @IdRes int containerViewId, String tag) {
        final Fragment dst = Fragment.instantiate(context, targetClass.getName());
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(containerViewId, dst, tag).commit();
        return dst;
    }

    private static FragmentTransaction beginTransaction(FragmentManager fragmentManager, Fragment fragment) {
        return fragmentManager.beginTransaction();
    }

    /**
     * A transaction is committed only when visibility actually changes, so an already hidden
     * fragment causes no transaction.
     */
    public static Fragment hideFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (!fragment.isHidden()) {
            //如果此刻不是hide的状态
            beginTransaction(fragmentManager, fragment).hide(fragment).commit();
        }
        return fragment;
    }

    /**
     * Commits a show only for a fragment that is currently hidden.
     */
    public static Fragment showFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragment.isHidden()) {
            beginTransaction(fragmentManager, fragment).show(fragment).commit();
        }
        return fragment;
    }

    /**
     * objects must hold, in order: the container View (only its id is used), the Integer index to
     * show, the String tag prefix and a Class[] of fragment classes. Wrong types throw
     * ClassCastException. Each fragment's tag is prefix plus its position. Example: prefix "tab"
     * with index 2 hides any existing "tab0", "tab1" and "tab3", then shows "tab2". "tab2" is
     * added from targets[2] on its first visit.
     */
    @SuppressWarnings("unchecked")
    public static void switchFragment(Context context, FragmentManager fragmentManager, Object[] objects) {
        int containerViewId = ((View) objects[0]).getId();
        int index = (int) objects[1];
        int i;
        Fragment tempFragment;
        Fragment showFragment = null;
        String tag = (String) objects[2];
        Class[] targets = (Class[]) objects[3];

        for (i = 0; i < targets.length; i++) {
            //根据Tag隐藏其他fragment
            String itemTag = tag + i;
            // Hidden fragments stay added, so their views and state are kept when the user
            // switches back.
            tempFragment = fragmentManager.findFragmentByTag(itemTag);
            if (tempFragment != null && i != index) {
                hideFragment(fragmentManager, tempFragment);
            }
        }
        String showTag = tag + index;
        showFragment = fragmentManager.findFragmentByTag(showTag);
        // The first visit creates and adds the fragment. Later visits reuse it by tag.
        if (showFragment == null) {
            showFragment = addFragment(context, fragmentManager, targets[index], containerViewId, showTag);
        }
        // A freshly added fragment is not hidden, so this call commits nothing for it.
        showFragment(fragmentManager, showFragment);
    }

    /**
     * orientation is LinearLayoutManager.VERTICAL or HORIZONTAL. Any existing layout manager on
     * the RecyclerView is replaced.
     */
    public static void setLinearLayout(RecyclerView recyclerView, int orientation) {
        LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
        manager.setOrientation(orientation);
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Sets a linear layout, then adds a divider whose thickness is dp converted to pixels. A
     * colorRes of 0 leaves the PaintDrawable's default paint colour. Vertical lists use the
     * drawable's intrinsic height and horizontal lists its intrinsic width, so only that one
     * dimension is set. Each call adds one more decoration, so callers keep the returned divider
     * if they need to remove it.
     */
    public static DividerItemDecoration addDividerDecoration(RecyclerView recyclerView, int orientation, float dp, int colorRes) {
        setLinearLayout(recyclerView, orientation);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), orientation);
        PaintDrawable dividerDrawable = new PaintDrawable();

        if (colorRes != 0) {
            dividerDrawable.getPaint().setColor(ContextCompat.getColor(recyclerView.getContext(), colorRes));
        }
        int value = dpToPx(dp);
        if (orientation == LinearLayoutManager.VERTICAL) {
            dividerDrawable.setIntrinsicHeight(value);
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            dividerDrawable.setIntrinsicWidth(value);
        }
        divider.setDrawable(dividerDrawable);

        recyclerView.addItemDecoration(divider);
        return divider;
    }

    /**
     * Builds an AlertView with cancelText as the cancel button and destructiveText as the only
     * other button, and clears the dismiss listener. showAlertDialog maps click position -1 to the
     * cancel button and 0 to the other button.
     */
    private static void showAlert(Context context, String title, String text, String cancelText, String destructiveText, boolean isCancelable, OnAlertItemClickListener onItemClickListener) {
        com.minerix.common.ui.alertview.AlertView alertView = new com.minerix.common.ui.alertview.AlertView(title, text, cancelText
                , new String[]{destructiveText}, null, context, com.minerix.common.ui.alertview.AlertView.Style.Alert, onItemClickListener)
                .setCancelable(isCancelable)
                .setOnDismissListener(null);
        if (!alertView.isShowing()) {
            alertView.show();
        }
    }

    /**
     * A null title or null confirm text falls back to the built-in defaults, while a null
     * cancelText goes to AlertView unchanged. The dialog is dismissed before either callback runs,
     * and callbacks receive a null View, so they must not use their argument.
     */
    public static void showAlertDialog(Context context, String title, String content, String cancelText, String confirmText, final boolean isCancelable, final View.OnClickListener leftClick, final View.OnClickListener rightClick) {
        showAlert(context, title == null ? "温馨提示" : title, content, cancelText, confirmText == null ? "确定" : confirmText, isCancelable, new OnAlertItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                AlertView alertView = (AlertView) o;
                alertView.dismiss();
                if (position == -1) {
                    if (leftClick != null) {
                        leftClick.onClick(null);
                    }
                }

                if (position == 0) {
                    if (rightClick != null) {
                        rightClick.onClick(null);
                    }
                }
            }
        });
    }

    /**
     * One-action confirmation with the default title and button text and no cancel callback.
     */
    public static void showConfirmDialog(Context context, String content, boolean isCancelable, View.OnClickListener rightClick) {
        showAlertDialog(context, null, content, null, null, isCancelable, null, rightClick);
    }

    private static void overridePendingTransition(int enter_anim, int exit_anim, Activity activity) {
        activity.overridePendingTransition(enter_anim, exit_anim);
    }

    /**
     * Passing 0 for both animations suppresses the transition. It takes effect only when called
     * right after startActivity or finish.
     */
    public static void removeActivityAnimation(Activity activity) {
        overridePendingTransition(0, 0, activity);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }


    /**
     * Drops the first character of onlineVersionCode and parses the rest as a float. That value is
     * compared with the local versionName, also parsed as a float. Example: "v1.5" against a local
     * "1.4" gives 1.5 > 1.4, so true. An online value that does not parse returns false. The local
     * name is parsed without a catch, so a non-numeric local versionName throws
     * NumberFormatException.
     */
    public static boolean isNewVersionAvailable(String onlineVersionCode) {
        float onlineCode;
        try {
            onlineCode = Float.parseFloat(onlineVersionCode.substring(1));
        } catch (NumberFormatException exception) {
            return false;
        }
        float localCode = Float.parseFloat(com.blankj.utilcode.util.AppUtils.getAppVersionName());
        return onlineCode > localCode;
    }

    /**
     * Per-call timeouts of 60 seconds apply to this call only and take precedence over the
     * client's 30-second defaults.
     */
    public static RequestCall getRequest(String urlStr) {
        return OkHttpUtils
                .get()
                .url(urlStr)
                .build()
                .connTimeOut(60 * 1000)
                .readTimeOut(60 * 1000)
                .writeTimeOut(60 * 1000);
    }

    /**
     * The returned LiveData receives the same mutable bean on every update: progress with
     * inProgress true, then a final state of true with the file, or false on error. Observers that
     * keep the bean see it change later. setValue requires these callbacks to arrive on the main
     * thread.
     */
    public static LiveData<DownloadFileResultBean> downloadFile(RequestCall call, String destFileDir, String destFileName) {
        final MutableLiveData<DownloadFileResultBean> liveData = new MutableLiveData<>();
        DownloadFileResultBean downloadFileResultBean = new DownloadFileResultBean();
        call.execute(new FileCallBack(destFileDir, destFileName) {
            @Override
            public void onResponse(File o, int id) {
                handleFile(o, id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // progress and total come straight from the library's callback, and the bean stays
                // in progress until a final callback clears the flag.
                downloadFileResultBean.setInProgress(true);
                downloadFileResultBean.setProgress(progress);
                downloadFileResultBean.setTotal(total);
                liveData.setValue(downloadFileResultBean);
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                // On error the bean keeps the last progress values, with inProgress cleared and
                // state false.
                downloadFileResultBean.setInProgress(false);
                downloadFileResultBean.setState(false);
                liveData.setValue(downloadFileResultBean);
            }


            public void handleFile(File response, int id) {
                // Success clears inProgress, sets state true and attaches the downloaded file.
                downloadFileResultBean.setInProgress(false);
                downloadFileResultBean.setState(true);
                downloadFileResultBean.setResponse(response);
                liveData.setValue(downloadFileResultBean);
            }
        });
        return liveData;
    }


    //安装apk
    public static void installApk(Context context, File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上使用此方法安装apk，并授予应用对安装包所在文件夹的临时访问权限
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileProvider" and must match the provider
            // declared in the manifest. The file must sit under a path that provider exposes.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // setFlags replaces earlier flags, so each branch ends with exactly one flag. Here
            // NEW_TASK allows the call from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 0 means not measured yet. The first measured value is kept for the rest of the process, so
     * it does not follow later rotations or display changes.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /**
     * Measured from the application's default display on the first call. Later calls return the
     * cached pixel width.
     */
    public static int getScreenWidth() {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) MApp.instance.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }

        return screenWidth;
    }

    /**
     * Same caching as getScreenWidth, for the pixel height.
     */
    public static int getScreenHeight() {
        if (screenHeight == 0) {
            WindowManager wm = (WindowManager) MApp.instance.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
        }

        return screenHeight;
    }


    /**
     * w and h are pixels or LayoutParams constants such as MATCH_PARENT. The view must already
     * have layout params, from a parent or set directly, because a null getLayoutParams would
     * throw here. Setting the params again triggers a new layout.
     */
    public static void setViewSize(View view, int w, int h) {
        //获取view的layoutParams
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Changes only the width and keeps the current height.
     */
    public static void setViewWidth(View view, int w) {
        //获取view的layoutParams
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Changes only the height and keeps the current width.
     */
    public static void setViewHeight(View view, int h) {
        //获取view的layoutParams
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }

    /**
     * The float overload converts dp to pixels, while the int overload takes pixels as they are.
     * Java picks the overload by argument type: setViewMargin(v, 0, 0, 0, 10) sets pixels, while
     * 0f…10f sets dp. The parent's LayoutParams must be MarginLayoutParams, or the cast throws
     * ClassCastException.
     */
    public static void setViewMargin(View view, float l, float t, float r, float b) {
        //获取view的layoutParams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = com.blankj.utilcode.util.SizeUtils.dp2px(l);
        layoutParams.topMargin = com.blankj.utilcode.util.SizeUtils.dp2px(t);
        layoutParams.rightMargin = com.blankj.utilcode.util.SizeUtils.dp2px(r);
        layoutParams.bottomMargin = com.blankj.utilcode.util.SizeUtils.dp2px(b);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Pixel margins, set without conversion.
     */
    public static void setViewMargin(View view, int l, int t, int r, int b) {
        //获取view的layoutParams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = l;
        layoutParams.topMargin = t;
        layoutParams.rightMargin = r;
        layoutParams.bottomMargin = b;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Padding in dp. Example: 8f becomes 24 px at density 3, since 8 × 3 + 0.5 is truncated to 24.
     */
    public static void setViewPadding(View view, float l, float t, float r, float b) {
        view.setPadding(com.blankj.utilcode.util.SizeUtils.dp2px(l), com.blankj.utilcode.util.SizeUtils.dp2px(t),
                com.blankj.utilcode.util.SizeUtils.dp2px(r), com.blankj.utilcode.util.SizeUtils.dp2px(b));
    }

    /**
     * Computes dp × density + 0.5, truncated to an int, which rounds to the nearest pixel.
     * Example: 1.5 dp at density 2 gives 3.5, truncated to 3.
     */
    public static int dpToPx(float dp) {
        return com.blankj.utilcode.util.SizeUtils.dp2px(dp);
    }




    //比较两个日期
    //<0:date1小于date2
    //0:date1等于date2
    //>0:date1大于date2
    @SuppressWarnings("all")
    public static int compareDates(String date1, String date2, String pattern) throws Exception {
        // Both strings are parsed with the same pattern and the default locale. A string that does
        // not fit throws ParseException to the caller instead of returning a result.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date first = format.parse(date1);
        Date second = format.parse(date2);
        return first.compareTo(second);
    }



    /**
     * The map SDK must be initialized with the application context before any map view exists.
     * Setting BD09LL matches the coordinate type used by buildLocationOption and the trace
     * requests. Calling getTraceClient here creates the shared trace client early.
     */
    public static void initBaiduMap() {
        SDKInitializer.initialize(MApp.instance);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        getTraceClient();
    }

    /**
     * Rebuilds MapStatus from the current target, overlook and rotation, changing only the zoom,
     * then animates to it.
     */
    public static void setMapZoom(BaiduMap baiduMap, float zoom) {
        //获取地图当前的信息
        MapStatus ms = baiduMap.getMapStatus();
        //利用构造者模式设置地图的信息
        MapStatus.Builder builder = new MapStatus.Builder();
        //放大倍数
        builder.target(ms.target)
                .zoom(zoom)
                .overlook(ms.overlook)
                .rotate(ms.rotate);
        //将地图的状态设置给BaiduMap
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Keeps target, zoom and rotation and animates only the tilt. setBuildingsWithTilt passes 0
     * for a flat map and -45 for a tilted one.
     */
    public static void setMapOverlook(BaiduMap baiduMap, float overlook) {
        //获取地图当前的信息
        MapStatus ms = baiduMap.getMapStatus();
        //利用构造者模式设置地图的信息
        MapStatus.Builder builder = new MapStatus.Builder();
        //俯视角度
        builder.target(ms.target)
                .zoom(ms.zoom)
                .overlook(overlook)
                .rotate(ms.rotate);
        //将地图的状态设置给BaiduMap
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Recenters on latLng while keeping the current zoom, tilt and rotation, so the user's zoom
     * level is not reset.
     */
    public static void moveMapTo(BaiduMap baiduMap, LatLng latLng) {
        //获取地图当前的信息
        MapStatus ms = baiduMap.getMapStatus();
        //利用构造者模式设置地图的信息
        MapStatus.Builder builder = new MapStatus.Builder();
        //设置中心点
        builder.target(latLng)
                .zoom(ms.zoom)
                .overlook(ms.overlook)
                .rotate(ms.rotate);
        //将地图的状态设置给BaiduMap
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Null or empty points return without moving. Otherwise the bounds grow to include every point
     * and the map animates to fit them.
     */
    public static void zoomToBounds(BaiduMap baiduMap, List<LatLng> points) {
        if (points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            builder.include(latLng);
        }
        LatLngBounds bounds = builder.build();
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
        baiduMap.animateMapStatus(msUpdate);
    }

    /**
     * Copies latitude and longitude without conversion, so the location must already be in the
     * map's coordinate system (BD09LL here).
     */
    public static LatLng toLatLng(BDLocation location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Converts the trace SDK's LatLng to the map's LatLng value by value, with no coordinate
     * conversion.
     */
    public static LatLng toLatLng(com.baidu.trace.model.LatLng location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * imageRes must be a drawable resource. Point overlays built from MarkerOptions come back as
     * Marker, which the cast relies on.
     */
    public static Marker addMarker(BaiduMap baiduMap, LatLng currentPoint, int imageRes) {
        //构建Marker图标
        BitmapDescriptor icon = BitmapDescriptorFactory
                .fromResource(imageRes);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions markerOption = new MarkerOptions()
                .position(currentPoint)
                .icon(icon);
        //在地图上添加Marker，并显示
        return (Marker) baiduMap.addOverlay(markerOption);  //标注添加到地图上后，会返回一个Marker实例，基于该实例可以监听点击事件等
    }

    /**
     * A null location does nothing. Otherwise it turns on the my-location layer and feeds it the
     * accuracy radius and heading. NORMAL mode with the default icon does not make the map follow
     * later fixes. It then recenters through moveMapTo, which keeps the current zoom.
     */
    public static void showMyLocation(BaiduMap baiduMap, BDLocation location, BaiduMap.OnMyLocationClickListener onMyLocationClickListener) {
        if (location == null) {
            return;
        }
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        //构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                //此处设置开发者获取到的方向信息，顺时针0-360
                .direction(location.getDirection()).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        //设置定位数据
        baiduMap.setMyLocationData(locData);
        //设置定位图层的配置（普通模式，默认定位图标）
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfiguration(config);
        //设置定位图标点击监听
        baiduMap.setOnMyLocationClickListener(onMyLocationClickListener);

        //定位之后在屏幕中心
        moveMapTo(baiduMap, new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Options for a high-accuracy, GPS-enabled fix in bd09ll, including address, location
     * description and nearby POI list. Repeated GPS notifications are off, and altitude and device
     * heading are not requested.
     */
    private static LocationClientOption buildLocationOption() {
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);//打开GPS
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置高精度模式
        locationClientOption.setCoorType("bd09ll");//设置百度经纬度的模式，这点很重要，默认模式是国测局经纬度
        locationClientOption.setIsNeedAddress(true);
        locationClientOption.setIsNeedLocationDescribe(true);
        locationClientOption.setNeedDeviceDirect(false);
        locationClientOption.setLocationNotify(false);//设置是否当GPS有效时按照1S1次频率输出GPS结果
        locationClientOption.setIgnoreKillProcess(true);//设置是否当退出时，杀死该进程
        locationClientOption.setIsNeedLocationDescribe(true);//设置是否获得位置描述信息
        locationClientOption.setIsNeedLocationPoiList(true);//设置是否获得POI列表
        locationClientOption.SetIgnoreCacheException(false);//设置是否收集Crash信息，默认收集
        locationClientOption.setIsNeedAltitude(false);//设置是否需要海拔高度信息(设置true后，BDLocation.hasAltitude（）才有效)
        return locationClientOption;
    }

    /**
     * Gives one fix per call: a new LocationClient is created, and its listener stops the client
     * and unregisters itself on the first callback. Without the coarse and fine location
     * permissions it shows a toast and returns LiveData that never receives a value.
     */
    @android.support.annotation.RequiresPermission("android.permission.ACCESS_COARSE_LOCATION")
    public static LiveData<CommLiveValue<BDLocation>> locateOnce() {
        final MutableLiveData<CommLiveValue<BDLocation>> liveData = new MutableLiveData<>();
        if (hasPermissions(MApp.instance, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
            LocationClient client = new LocationClient(MApp.instance);
            //注册监听
            client.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Stopping inside the first callback is what makes this a one-shot request.
                    // Unregistering releases this listener from the client.
                    client.stop();
                    client.unRegisterLocationListener(this);
                    double latitude = bdLocation.getLatitude();
                    double longitude = bdLocation.getLongitude();
                    // The success flag is false for a fix within 0.01° of 0,0 (see isZero). The
                    // BDLocation is delivered either way, so callers can still inspect it.
                    liveData.postValue(new CommLiveValue<>(!ViewUtils.isZeroLatLng(latitude, longitude), "", bdLocation));
                }
            });
            client.setLocOption(buildLocationOption());
            client.start();
        } else {
            ToastUtils.showShort("您还没有获取定位的权限");
        }
        return liveData;
    }

    /**
     * Tilt on means 3D buildings with a -45° overlook. Tilt off means no buildings at 0°.
     */
    private static void setBuildingsWithTilt(BaiduMap baiduMap, boolean isTilt) {
        baiduMap.setBuildingsEnabled(isTilt);
        int overlook = 0;
        if (isTilt) {
            overlook = -45;
        }
        setMapOverlook(baiduMap, overlook);
    }

    /**
     * Cycles three states: normal and flat, then normal and tilted with buildings, then satellite
     * and flat, then back to normal and flat. Map types other than normal and satellite are left
     * untouched.
     */
    public static void toggleMapMode(BaiduMap baiduMap) {
        if (baiduMap.getMapType() == BaiduMap.MAP_TYPE_NORMAL) {
            if (baiduMap.isBuildingsEnabled()) {
                baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                setBuildingsWithTilt(baiduMap, false);
            } else {
                setBuildingsWithTilt(baiduMap, true);
            }
        } else if (baiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            setBuildingsWithTilt(baiduMap, false);
        }
    }

    public static void toggleTraffic(BaiduMap baiduMap) {
        // Each call flips traffic display, so two calls restore the original state.
        baiduMap.setTrafficEnabled(!baiduMap.isTrafficEnabled());
    }

    /**
     * Any value within 0.01 of zero counts as zero. Example: 0.005 is zero, 0.02 is not.
     */
    public static boolean isZero(double num) {
        return Math.abs(num - 0) < 0.01;
    }

    /**
     * Both coordinates must be near zero. A point with latitude 0 but a real longitude counts as
     * non-zero.
     */
    public static boolean isZeroLatLng(double latitude, double longitude) {
        return isZero(latitude) && isZero(longitude);
    }

    /**
     * Each call makes its own RoutePlanSearch. Only the biking callback posts, because only
     * bikingSearch is started. The LiveData gets exactly one value, which can be a result that
     * carries an error code.
     */
    public static LiveData<BikingRouteResult> queryBikingRoute(LatLng stLatLng, LatLng enLatLng) {
        final MutableLiveData<BikingRouteResult> liveData = new MutableLiveData<>();
        // 创建路线规划检索实例
        final RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                liveData.postValue(bikingRouteResult);
                // The search object is released right after its single result is posted.
                routePlanSearch.destroy();
            }
        });
        //  配置路线规划检索参数
        PlanNode stNode = PlanNode.withLocation(stLatLng);
        PlanNode enNode = PlanNode.withLocation(enLatLng);
        routePlanSearch.bikingSearch(new BikingRoutePlanOption()
                .from(stNode)
                .to(enNode));
        return liveData;
    }

    /**
     * Clears every overlay on the map first, even when the result is a failure. On success it
     * draws only the first route line with custom start and end icons, routes marker clicks to the
     * overlay and zooms to the route. Otherwise it shows a toast chosen by the error code, with
     * none for a null result, and returns null.
     */
    public static RouteOverlay drawBikingRoute(BaiduMap baiduMap, BikingRouteResult result) {
        baiduMap.clear();
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<BikingRouteLine> routeLines = result.getRouteLines();
            RouteOverlay routeOverlay = new RouteOverlay(baiduMap) {
                @Override
                public BitmapDescriptor getStartMarker() {
                    return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
                }

                @Override
                public BitmapDescriptor getTerminalMarker() {
                    return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
                }
            };
            baiduMap.setOnMarkerClickListener(routeOverlay);
            // Only index 0 is drawn, and the NO_ERROR check above is what this relies on to have
            // at least one line.
            routeOverlay.setData(routeLines.get(0));
            routeOverlay.addToMap();
            routeOverlay.zoomToSpan();
            return routeOverlay;
        } else {
            if (result != null) {
                if (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    ToastUtils.showShort("没有找到检索结果");
                } else if (result.error == SearchResult.ERRORNO.ST_EN_TOO_NEAR) {
                    ToastUtils.showShort("起终点太近");
                } else if (result.error == SearchResult.ERRORNO.NETWORK_ERROR) {
                    ToastUtils.showShort("网络连接错误");
                } else {
                    ToastUtils.showShort("获取骑行路线失败");
                }
            }
        }
        return null;
    }


    public static void showInfoWindow(BaiduMap baiduMap, LatLng latLng, View view, int yOffset) {
        // The view is snapshotted into a bitmap once, so later changes to it do not appear in the
        // window.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        InfoWindow infoWindow = new InfoWindow(descriptor, latLng, yOffset, null);
        baiduMap.showInfoWindow(infoWindow);
    }

    /**
     * The GeoCoder is created and queried on the shared worker thread. Its listener posts a flag
     * that needs a non-null result with NO_ERROR, then releases the coder. An exception thrown
     * when starting the query is only printed, and the LiveData then gets no value.
     */
    public static LiveData<CommLiveValue<ReverseGeoCodeResult>> reverseGeocode(LatLng latLng) {
        final MutableLiveData<CommLiveValue<ReverseGeoCodeResult>> liveData = new MutableLiveData<>();
        runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                final GeoCoder geoCoder = GeoCoder.newInstance();
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        // The raw result is posted even on failure, so callers can still read its
                        // error field.
                        liveData.postValue(new CommLiveValue<>(reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR, "", reverseGeoCodeResult));
                        geoCoder.destroy();
                    }

                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                        geoCodeResult.getAddress();
                    }
                });
                try {
                    // 反地理编码查询
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(latLng));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        return liveData;
    }

    /**
     * Switches the map to normal type without buildings before anything else, which also undoes
     * toggleMapMode. Returns [start, end] markers. Null or empty points give two nulls, one point
     * gives only a start marker, and two or more add start, end and a width-10 polyline in
     * lineColor. Labels show index + 1, so index 0 shows "1". A non-empty endString replaces the
     * end label.
     */
    public static Marker[] drawStartEndMarkers(TextureMapView textureMapView, List<LatLng> points, int index, int lineColor, String endString) {
        Marker[] markers = new Marker[2];
        BaiduMap baiduMap = textureMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setBuildingsEnabled(false);
        if (points == null || points.size() == 0) {
            return markers;
        }

        String pathIndex = "" + (index + 1);
        // Each marker icon is a separate view inflated from the same layout and turned into a
        // bitmap, so the start and end can carry different backgrounds and text.
        View startView = View.inflate(textureMapView.getContext(), R.layout.baidu_start_end, null);
        View iv_start = startView.findViewById(R.id.baidu_start_end_iv);
        TextView tv_start = startView.findViewById(R.id.baidu_start_end_tv);
        iv_start.setBackgroundResource(R.mipmap.iconstart);
        tv_start.setText(pathIndex);
        BitmapDescriptor startBitMap = BitmapDescriptorFactory.fromView(startView);

        View endView = View.inflate(textureMapView.getContext(), R.layout.baidu_start_end, null);
        View iv_end = endView.findViewById(R.id.baidu_start_end_iv);
        TextView tv_end = endView.findViewById(R.id.baidu_start_end_tv);
        iv_end.setBackgroundResource(R.mipmap.iconend);
        if (TextUtils.isEmpty(endString)) {
            tv_end.setText(pathIndex);
        } else {
            tv_end.setText(endString);
        }
        BitmapDescriptor endBitMap = BitmapDescriptorFactory.fromView(endView);

        Overlay startOverlay;
        Overlay endOverlay;
        Overlay polyline;
        // 添加起点图标
        String stTitle = "起点-" + pathIndex;
        String enTitle = "终点-" + pathIndex;

        // A single point cannot form a line, so only the start marker is added and markers[1]
        // stays null.
        if (points.size() == 1) {
            OverlayOptions startOption = new MarkerOptions().position(points.get(0)).icon(startBitMap)
                    .zIndex(9).draggable(true).title(stTitle);
            startOverlay = baiduMap.addOverlay(startOption);
            markers[0] = (Marker) startOverlay;
            return markers;
        } else {
            LatLng startLatLng = null;
            LatLng endLatLng;
            // With ascending order, the first list element is the start marker and the last is the
            // end.
            SortType sortType = SortType.asc;
            if (sortType == SortType.asc) {
                startLatLng = points.get(0);
                endLatLng = points.get(points.size() - 1);
            } else {
                startLatLng = points.get(points.size() - 1);
                endLatLng = points.get(0);
            }
            OverlayOptions startOption = new MarkerOptions().position(startLatLng).icon(startBitMap)
                    .zIndex(9).draggable(true).title(stTitle);
            OverlayOptions endOption = new MarkerOptions().position(endLatLng).icon(endBitMap)
                    .zIndex(9).draggable(true).title(enTitle);
            // The polyline uses every point in list order, so an unsorted list draws a zigzag.
            OverlayOptions polylineOption = new PolylineOptions().width(10).color(lineColor)
                    .points(points);

            startOverlay = baiduMap.addOverlay(startOption);
            endOverlay = baiduMap.addOverlay(endOption);
            markers[0] = (Marker) startOverlay;
            markers[1] = (Marker) endOverlay;
            polyline = baiduMap.addOverlay(polylineOption);

            return markers;
        }
    }


    //画出全程路线，少于2个点时不画
    public static void drawPolyline(BaiduMap baiduMap, List<LatLng> points) {
        // Fewer than two points are skipped because a polyline needs at least two.
        if (points != null && points.size() >= 2) {
            baiduMap.addOverlay(new PolylineOptions().width(10).color(0xff3385ff).points(points));
        }
    }

    /**
     * Step length in degrees for animateMarker. Each tick moves the marker this far along the
     * line, so a 0.001° segment takes about ten ticks.
     */
    private static final double DISTANCE = 0.0001;

    //running marker
    //求斜率
    public static double getSlope(LatLng startPoint, LatLng endPoint) {
        // Slope is Δlatitude / Δlongitude, with longitude as x and latitude as y. A north–south
        // segment returns Double.MAX_VALUE, a sentinel that getAngle, getMoveStep and
        // animateMarker each test for.
        if (endPoint.longitude == startPoint.longitude) {
            return Double.MAX_VALUE;
        }
        return (endPoint.latitude - startPoint.latitude) / (endPoint.longitude - startPoint.longitude);
    }

    /**
     * Turns the segment direction into a marker rotation in degrees, with 0 for north and positive
     * angles counter-clockwise. North-bound gives 0 and south-bound 180. Example: Δlat = 1 and
     * Δlon = 1 gives atan(1) = 45°, and 45 - 90 = -45. Δlat = 1 and Δlon = -1 gives -45 + 180 - 90
     * = 45.
     */
    public static double getAngle(LatLng startPoint, LatLng endPoint) {
        double slope = getSlope(startPoint, endPoint);
        if (slope == Double.MAX_VALUE) {//如果斜率不存在
            if (endPoint.latitude > startPoint.latitude) { //向北走
                return 0;
            } else {
                return 180;//向南走
            }
        } else {
            float deltaAngle = 0;
            // Δlat × slope equals Δlat² / Δlon, so for non-zero Δlat it is negative exactly when
            // Δlon < 0, i.e. moving west. atan covers only -90° to 90°, so 180 is added to reach
            // the western half.
            if ((endPoint.latitude - startPoint.latitude) * slope < 0) {
                //说明向第三象限或第四象限走,需要加上180度
                deltaAngle = 180;
            }
            double radians = Math.atan(slope);
            return 180 * (radians / Math.PI) + deltaAngle - 90;
        }
    }

    //根据斜率和开始点求截距
    public static double getIntercept(double slope, LatLng startPoint) {
        // Intercept b of latitude = slope × longitude + b. animateMarker uses it to recover
        // longitude as (latitude - b) / slope.
        return startPoint.latitude - slope * startPoint.longitude;
    }


    /**
     * Latitude change per step that makes each straight-line step DISTANCE long: |Δlat| =
     * DISTANCE·|slope|/√(1+slope²). Example: slope 1 gives about 0.0000707. Slope 0 gives 0, which
     * is why animateMarker handles that case before looping. The vertical sentinel puts the whole
     * DISTANCE into latitude.
     */
    public static double getMoveStep(double slope) {
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    /**
     * 沿起点到终点的直线移动Marker，移动结束后发送结果
     */
    public static LiveData<Boolean> animateMarker(Marker moveMarker, LatLng startPoint, LatLng endPoint) {
        // Runs on a new plain thread and moves the marker about every 5 ms. The LiveData receives
        // true when the walk passes the end latitude. A null marker returns without posting
        // anything.
        final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (moveMarker == null) {
                    return;
                }
                // The marker jumps to the start and turns toward the end before any stepping, so
                // the direction is already shown during the walk.
                moveMarker.setPosition(startPoint);
                moveMarker.setRotate((float) getAngle(startPoint, endPoint));
                double slope = getSlope(startPoint, endPoint);
                //是否向南移动（纬度递减）
                boolean isReverse = startPoint.latitude > endPoint.latitude;
                //纬度相同时无法按纬度逐步移动，直接移到终点
                if (slope == 0) {
                    // When the latitudes are equal the walk would not advance, so the marker jumps
                    // straight to the end.
                    moveMarker.setPosition(endPoint);
                    liveData.postValue(true);
                    return;
                }
                double intercept = getIntercept(slope, startPoint);
                // The step is subtracted in the loop, so it is positive when heading south
                // (latitude falls) and negated when heading north (latitude rises).
                double xMoveDistance = isReverse ? getMoveStep(slope) : -1 * getMoveStep(slope);
                // The loop continues while j has not passed the end in the travel direction. Going
                // north it runs while j ≤ end, going south while j > end. Example: 30.0000 to
                // 30.0003 on a vertical line visits about 30.0000, 30.0001, 30.0002 and 30.0003,
                // depending on floating-point rounding.
                for (double j = startPoint.latitude; !((j > endPoint.latitude) ^ isReverse); j -= xMoveDistance) {
                    LatLng finalLatLng;
                    // Vertical segments keep the start longitude. Other segments solve the line
                    // equation for longitude at latitude j.
                    if (slope == Double.MAX_VALUE) {
                        finalLatLng = new LatLng(j, startPoint.longitude);
                    } else {
                        finalLatLng = new LatLng(j, (j - intercept) / slope);
                    }
                    moveMarker.setPosition(finalLatLng);
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        liveData.postValue(false);
                    }
                }
                liveData.postValue(true);
            }
        }).start();
        return liveData;
    }

    /**
     * A flat marker anchored at its centre, pointing from start toward move with the angle
     * convention of getAngle.
     */
    public static Marker addDirectionMarker(BaiduMap baiduMap, LatLng start, LatLng move) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_point);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions markerOption = new MarkerOptions()
                .flat(true)
                .anchor(0.5f, 0.5f)
                .icon(icon)
                .position(start)
                .rotate((float) getAngle(start, move));
        //在地图上添加Marker，并显示
        Marker marker = (Marker) baiduMap.addOverlay(markerOption);  //标注添加到地图上后，会返回一个Marker实例，基于该实例可以监听点击事件等
        marker.setRotate((float) getAngle(start, move));
        return marker;
    }

    /**
     * Keeps the input order and converts each track point's location. A null list throws
     * NullPointerException in the loop.
     */
    public static List<LatLng> toLatLngList(List<TrackPoint> trackPoints) {
        List<LatLng> latLngs = new ArrayList<>();
        for (TrackPoint item : trackPoints) {
            latLngs.add(toLatLng(item.getLocation()));
        }
        return latLngs;
    }

    /**
     * 轨迹服务设置
     */
    private static LBSTraceClient traceClient;

    //正式 / 测试环境的轨迹服务ID
    private static long getServiceId() {
        // Every trace request here reads this id on each call, so toggleAppFormal redirects later
        // queries without recreating the client.
        return appFormal ? 100000L : 100001L;
    }

    /**
     * The Trace carries the current service id and the given entity name.
     */
    private static Trace createTrace(String entityName) {
        // entityName标识
        Trace trace = new Trace();
        trace.setServiceId(getServiceId());
        trace.setEntityName(entityName);
        return trace;
    }

    private static void setTransportMode(ProcessOption processOption, TransportMode transportMode) {
        processOption.setTransportMode(transportMode);
    }

    /**
     * Both callers here pass denoise, vacuate and map matching on, radiusThreshold 20 and the
     * driving transport mode.
     */
    private static ProcessOption createProcessOption(boolean isNeedDenoise, boolean isNeedVacuate,
                                                     boolean isNeedMapMatch, int radiusThreshold, TransportMode transportMode) {
        ProcessOption processOption = new ProcessOption();
        processOption.setNeedDenoise(isNeedDenoise);
        processOption.setNeedVacuate(isNeedVacuate);
        processOption.setNeedMapMatch(isNeedMapMatch);
        processOption.setRadiusThreshold(radiusThreshold);
        processOption.setTransportMode(transportMode);
        return processOption;
    }

    //查询实时
    public static boolean hasLatestPoint(LatestPointResponse latestPointResponse) {
        // True only for status 0 with a latest point whose location is not within 0.01° of 0,0.
        // Each rejection reason is logged under the same tag.
        LatestPoint latestPoint = latestPointResponse.getLatestPoint();
        AppLogger.debugWithTag("hasLatestPoint", latestPointResponse.toString());
        if (latestPointResponse.getStatus() == 0) {
            if (latestPoint != null) {
                com.baidu.trace.model.LatLng latLng = latestPoint.getLocation();
                //过滤经纬度为0的数据
                if (ViewUtils.isZeroLatLng(latLng.latitude, latLng.longitude)) {
                    AppLogger.debugWithTag("hasLatestPoint", "zeroPoint");
                    return false;
                }
                return true;
            } else {
                AppLogger.debugWithTag("hasLatestPoint", "latestPoint == null");
                return false;
            }
        }
        AppLogger.debugWithTag("hasLatestPoint", latestPointResponse.getMessage());
        return false;
    }

    /**
     * One lazily created client shared by all trace queries, set to a gather interval of 5 and a
     * pack interval of 10, using HTTP.
     */
    private static LBSTraceClient getTraceClient() {
        if (traceClient == null) {
            // 初始化轨迹服务客户端
            traceClient = new LBSTraceClient(MApp.instance);
            // 设置定位和打包周期
            int gatherInterval = 5;
            int packInterval = 10;
            traceClient.setInterval(gatherInterval, packInterval);
            //使用http协议
            traceClient.setProtocolType(ProtocolType.HTTP);
        }
        return traceClient;
    }

    /**
     * Asks the trace service for the entity's latest point in bd09ll with the driving transport
     * mode. Request tags 1, 2, 3 and 5 tell the query kinds apart. The posted CommLiveValue takes
     * its flag from hasLatestPoint and always carries the raw response, even when that response is
     * rejected.
     */
    public static LiveData<CommLiveValue<LatestPointResponse>> queryLatestPoint(String entityName) {
        createTrace(entityName);
        // 请求标识
        int tag = 1;
        // 创建实时定位请求
        LatestPointRequest request = new LatestPointRequest(tag, getServiceId(), entityName);
        // 设置坐标类型
        request.setCoordTypeOutput(com.baidu.trace.model.CoordType.bd09ll);
        ProcessOption processOption = new ProcessOption();
        setTransportMode(processOption, TransportMode.driving);
        request.setProcessOption(processOption);
        final MutableLiveData<CommLiveValue<LatestPointResponse>> liveData = new MutableLiveData<>();
        getTraceClient().queryLatestPoint(request, new OnTrackListener() {
            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                super.onLatestPointCallback(latestPointResponse);
                boolean isValid = ViewUtils.hasLatestPoint(latestPointResponse);
                liveData.postValue(new CommLiveValue<>(isValid, "", latestPointResponse));
            }
        });
        return liveData;
    }

    //查询驾驶行为(轨迹分析)
    public static LiveData<CommLiveValue<DrivingBehaviorBean>> queryDrivingBehavior(final long[] startEndTime) {
        // Expects startEndTime = {startMillis, endMillis}. The trace API takes seconds, hence the
        // division by 1000 below. The entity name comes from AppCache rather than a parameter.
        final MutableLiveData<CommLiveValue<DrivingBehaviorBean>> liveData = new MutableLiveData<>();
        // 请求标识
        int tag = 2;
        //搜车sn
        String entityName = AppCache.getLogData().getGopl_devsn();
        AppLogger.debug("queryDrivingBehavior开始时间：" + formatDateTime(startEndTime[0]));
        AppLogger.debug("queryDrivingBehavior结束时间：" + formatDateTime(startEndTime[1]));
        // 创建驾驶行为查询请求
        DrivingBehaviorRequest request = new DrivingBehaviorRequest(tag, getServiceId(), entityName);
        // 设置开始时间
        request.setStartTime(startEndTime[0] / 1000);
        // 设置结束时间
        request.setEndTime(startEndTime[1] / 1000);
        // 设置坐标类型
        request.setCoordTypeOutput(com.baidu.trace.model.CoordType.bd09ll);
        // 设置纠偏选项
        request.setProcessOption(createProcessOption(true, true, true, 20, TransportMode.driving));

        // Only the driving-behaviour callback posts to the LiveData. A stay-point callback only
        // shows its message as a toast.
        getTraceClient().queryDrivingBehavior(request, new OnAnalysisListener() {

            @Override
            public void onStayPointCallback(StayPointResponse stayPointResponse) {
                ViewUtils.showToast(stayPointResponse.message);
            }

            @Override
            public void onDrivingBehaviorCallback(final DrivingBehaviorResponse drivingBehaviorResponse) {
                // Formatting runs on a new thread and the result is posted. Every response handled
                // here is posted with a true flag.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DrivingBehaviorBean drivingBehaviorBean = new DrivingBehaviorBean();
                        //里程
                        double distance = drivingBehaviorResponse.getDistance() / 1000.0;
                        String distanceStr = "";
                        if (distance < 1) {
                            distanceStr = "0";
                        } else if (distance < 10) {
                            distanceStr = ViewUtils.formatThreeDecimal("" + distance);
                        } else {
                            distanceStr = ViewUtils.formatTwoDecimal("" + distance);
                        }
                        //单位：km
                        drivingBehaviorBean.setDistanceStr(distanceStr);
                        //行车时长 单位：小时 保留3位小数
                        String duration = formatThreeDecimal("" + drivingBehaviorResponse.getDuration() / 60 / 60);
                        drivingBehaviorBean.setDuration(duration);
                        //平均速度 单位：km/h
                        String averageSpeed = formatThreeDecimal("" + drivingBehaviorResponse.getAverageSpeed());
                        drivingBehaviorBean.setAverageSpeed(averageSpeed);
                        //最大速度 单位：km/h
                        String maxSpeed = formatThreeDecimal("" + drivingBehaviorResponse.getMaxSpeed());
                        drivingBehaviorBean.setMaxSpeed(maxSpeed);
                        //超速次数
                        String speedingNum = "" + drivingBehaviorResponse.getSpeedingNum();
                        drivingBehaviorBean.setSpeedingNum(speedingNum);
                        //急加速次数
                        String harshAccelerationNum = drivingBehaviorResponse.getHarshAccelerationNum() + "";
                        drivingBehaviorBean.setHarshAccelerationNum(harshAccelerationNum);
                        //急刹车次数
                        String harshBreakingNum = drivingBehaviorResponse.getHarshBreakingNum() + "";
                        drivingBehaviorBean.setHarshBreakingNum(harshBreakingNum);
                        //剧转向次数
                        String harshSteeringNum = drivingBehaviorResponse.getHarshSteeringNum() + "";
                        drivingBehaviorBean.setHarshSteeringNum(harshSteeringNum);
                        //开始点
                        StartPoint startPoint = drivingBehaviorResponse.getStartPoint();
                        // 时间参数的是时间戳(单位：秒)
                        if (startPoint != null) {
                            // Start text is filled only when both a non-zero timestamp and an
                            // address exist, otherwise it is "". locTime is in seconds, so it is
                            // multiplied by 1000 for formatDateTime.
                            if (startPoint.getLocTime() != 0 && !TextUtils.isEmpty(startPoint.getAddress())) {
                                String startStr = "行车起点：" + ViewUtils.formatDateTime(startPoint.getLocTime() * 1000) + "  " + startPoint.getAddress();
                                drivingBehaviorBean.setStart(startStr);
                            } else {
                                drivingBehaviorBean.setStart("");
                            }
                        } else {
                            drivingBehaviorBean.setStart("");
                        }
                        //结束点
                        EndPoint endPoint = drivingBehaviorResponse.getEndPoint();
                        if (endPoint != null) {
                            // Same rule as the start point: non-zero seconds timestamp and an
                            // address, otherwise an empty string.
                            if (endPoint.getLocTime() != 0 && !TextUtils.isEmpty(endPoint.getAddress())) {
                                String endStr = "行车终点：" + ViewUtils.formatDateTime(endPoint.getLocTime() * 1000) + "  " + endPoint.getAddress();
                                drivingBehaviorBean.setEnd(endStr);
                            } else {
                                drivingBehaviorBean.setEnd("");
                            }
                        } else {
                            drivingBehaviorBean.setEnd("");
                        }
                        liveData.postValue(new CommLiveValue<>(true, "", drivingBehaviorBean));
                    }
                }).start();
            }
        });
        return liveData;
    }

    //过滤和分割轨迹点
    public static List<TrackPoint> filterZeroPoints(List<TrackPoint> trackPoints) {
        // Returns a new list without the points near 0,0, in the original order. A null input
        // gives an empty list.
        List<TrackPoint> trackPointList = new ArrayList<>();
        if (trackPoints != null) {
            for (TrackPoint trackPoint : trackPoints) {
                if (!ViewUtils.isZeroLatLng(trackPoint.getLocation().getLatitude(), trackPoint.getLocation().getLongitude())) {
                    trackPointList.add(trackPoint);
                }
            }
        }
        return trackPointList;
    }

    /**
     * Splits time-ordered points wherever two neighbours are more than 5 minutes apart. A gap of
     * exactly 5 minutes stays in one segment. Example: loc times 0, 60, 500 and 560 s have a 440 s
     * gap (> 300 s), giving [[0, 60], [500, 560]]. An empty list returns null rather than an empty
     * list.
     */
    public static List<List<TrackPoint>> splitPaths(List<TrackPoint> trackPoints) {
        int trackPointSize = trackPoints.size();
        if (trackPointSize > 0) {
            List<List<TrackPoint>> paths = new ArrayList<>();
            List<TrackPoint> tempTrackPoints = new ArrayList<>();
            for (int i = 0; i <= trackPointSize - 1; i++) {
                TrackPoint currentTrackPoint = trackPoints.get(i);
                tempTrackPoints.add(currentTrackPoint);
                // The last point always closes the current segment, so no trailing points are
                // lost.
                if (i == trackPointSize - 1) {
                    paths.add(new ArrayList<>(tempTrackPoints));
                } else {
                    long currentLocTime = currentTrackPoint.getLocTime();
                    TrackPoint nextTrackPoint = trackPoints.get(i + 1);
                    long nextLocTime = nextTrackPoint.getLocTime();
                    // Loc times are seconds. Both are turned into milliseconds before subtracting
                    // so the gap can be compared with the millisecond threshold.
                    long gapMillis = nextLocTime * 1000 - currentLocTime * 1000;
                    //与下一个点的时间差大于5分钟，新的路径
                    if (gapMillis > 5 * 60 * 1000) {
                        if (tempTrackPoints.size() > 0) {
                            paths.add(new ArrayList<>(tempTrackPoints));
                        }
                        // The buffer is copied before clear, so the stored segment does not share
                        // the reused list.
                        tempTrackPoints.clear();
                    }
                }
            }
            return paths;
        }
        return null;
    }

    /**
     * Success needs status 0 and at least one point. The whole point list is written to the debug
     * log.
     */
    public static boolean hasTrackPoints(HistoryTrackResponse historyTrackResponse) {
        if (historyTrackResponse.getStatus() == 0) {
            List<TrackPoint> trackPoints = historyTrackResponse.getTrackPoints();
            if (trackPoints != null && trackPoints.size() > 0) {
                AppLogger.debug("轨迹点-----------》" + trackPoints.toString());
                return true;
            }
            return false;
        }
        AppLogger.debug("--------------获取轨迹失败---------------");
        return false;
    }

    /**
     * startTime and endTime are milliseconds and are sent as seconds. The request asks for
     * processed (denoised, thinned, map-matched) points with driving mileage supplement and a page
     * size of 5000, for the entity from AppCache.
     */
    public static LiveData<CommLiveValue<HistoryTrackBean>> queryHistoryTrack(final long startTime, final long endTime, final boolean isSplit) {
        final MutableLiveData<CommLiveValue<HistoryTrackBean>> liveData = new MutableLiveData<>();
        // 请求标识
        int tag = 3;
        // 创建历史轨迹请求对象
        long serviceId = getServiceId();
        String entityName = AppCache.getLogData().getGopl_devsn();
        HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest(tag, serviceId, entityName);
        // 设置轨迹查询起始时间
        historyTrackRequest.setStartTime(startTime / 1000);
        // 设置分页大小
        historyTrackRequest.setPageSize(5000);
        // 设置轨迹查询结束时间
        historyTrackRequest.setEndTime(endTime / 1000);

        // 设置是否返回纠偏后轨迹
        historyTrackRequest.setProcessed(true);
        // 设置纠偏选项
        ProcessOption processOption = createProcessOption(true, true, true, 20, TransportMode.driving);

        historyTrackRequest.setProcessOption(processOption);
        // 设置里程填充方式为驾车
        historyTrackRequest.setSupplementMode(SupplementMode.driving);

        getTraceClient().queryHistoryTrack(historyTrackRequest, new OnTrackListener() {

            @Override
            public void onHistoryTrackCallback(final HistoryTrackResponse historyTrackResponse) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //定义一个历史轨迹bean
                        HistoryTrackBean historyTrackBean = new HistoryTrackBean();
                        // Filtering and optional splitting run on a new thread. With isSplit
                        // false, paths holds one path made of all filtered points. A failed or
                        // empty response posts an empty bean with a false flag.
                        if (ViewUtils.hasTrackPoints(historyTrackResponse)) {
                            // 历史轨迹点
                            List<TrackPoint> trackPoints = historyTrackResponse.getTrackPoints();
                            //过滤经纬度为0的点
                            trackPoints = filterZeroPoints(trackPoints);
                            List<List<TrackPoint>> paths = new ArrayList<>();
                            if (isSplit) {
                                paths = ViewUtils.splitPaths(trackPoints);
                            } else {
                                paths.add(trackPoints);
                            }
                            // allTrackPoints keeps the filtered but unsplit list, so callers can
                            // draw the whole track and fit bounds independently of the segments.
                            historyTrackBean.setAllTrackPoints(trackPoints);
                            historyTrackBean.setPaths(paths);
                            liveData.postValue(new CommLiveValue<>(true, "", historyTrackBean));
                        } else {
                            liveData.postValue(new CommLiveValue<>(false, "", historyTrackBean));
                        }
                    }
                }).start();
            }
        });
        return liveData;
    }

    /**
     * Looks up to 100 entities matching keyword on the first page, newest location time first, in
     * bd09ll. Only a successful non-null list is posted. A failure shows the message as a toast
     * and leaves the LiveData empty.
     */
    public static LiveData<List<EntityInfo>> searchEntity(String keyword) {
        final MutableLiveData<List<EntityInfo>> liveData = new MutableLiveData<>();
        // 请求标识
        int tag = 5;
        long serviceId = getServiceId();
        FilterCondition condition = new FilterCondition();
        long activeTime = System.currentTimeMillis() / 1000 - 5 * 60;
        SortBy sortBy = SortBy.buildLocTime(SortType.desc);
        com.baidu.trace.model.CoordType coordTypeOutput = com.baidu.trace.model.CoordType.bd09ll;
        // 页码索引
        int pageIndex = 1;
        // 页面大小
        int pageSize = 100;

        // 创建查询实体对象
        SearchRequest searchRequest = new SearchRequest(tag, serviceId, keyword, condition, sortBy, coordTypeOutput, pageIndex, pageSize);
        // 执行查询
        getTraceClient().searchEntity(searchRequest, new OnEntityListener() {

            @Override
            public void onSearchEntityCallback(SearchResponse searchResponse) {
                if (searchResponse.status == 0) {
                    List<EntityInfo> searchList = searchResponse.getEntities();
                    if (searchList != null) {
                        liveData.postValue(searchList);
                    }
                } else {
                    ViewUtils.showToast(searchResponse.message);
                }
            }
        });
        return liveData;
    }


    /**
     * Nearby POI search within radius around latLng, using type as the keyword. Each call creates
     * its own PoiSearch, which is released after the single result is delivered. Only the
     * list-result callback is used because only searchNearby is started.
     */
    public static ObservableLiveData<PoiResult> searchPoi(LatLng latLng, int radius, String type, int pageNum) {
        final ObservableLiveData<PoiResult> observableLiveData = new ObservableLiveData<>();
        // 创建poi搜索实例
        PoiSearch poiSearch = PoiSearch.newInstance();
        // 设置poi检索监听者
        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                observableLiveData.setValue(poiResult);
                poiSearch.destroy();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        };

        poiSearch.setOnGetPoiSearchResultListener(listener);
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .location(latLng)
                .radius(radius)
                .keyword(type)
                .pageNum(pageNum));
        return observableLiveData;
    }

    /**
     * True unless the animator is both started and running. Example: an animator still in its
     * start delay is started but not running, so it counts as stopped.
     */
    public static boolean isAnimationStopped(Animator ani) {
        return !ani.isStarted() || !ani.isRunning();
    }

    /**
     * The activity layout must contain a CommonTopBar with id topBar, or this throws
     * NullPointerException. Its back view calls onBackPressed.
     */
    public static CommonTopBar initTopBar(final Activity activity) {
        CommonTopBar topBar = activity.findViewById(R.id.topBar);
        topBar.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        return topBar;
    }

    /**
     * Same as the one-argument version, plus the title from a string resource.
     */
    public static CommonTopBar initTopBar(Activity activity, @StringRes int titleStringRes) {
        CommonTopBar topBar = initTopBar(activity);
        topBar.titleView.setText(titleStringRes);
        return topBar;
    }

    /**
     * Looks up the bar in the fragment's root view. The back click goes to the hosting activity's
     * onBackPressed.
     */
    public static CommonTopBar initTopBar(final Fragment fragment, View rootView) {
        CommonTopBar topBar = rootView.findViewById(R.id.topBar);
        topBar.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getActivity().onBackPressed();
            }
        });
        return topBar;
    }

    /**
     * Fragment version that also sets the title before wiring the back view.
     */
    public static CommonTopBar initTopBar(final Fragment fragment, View rootView, @StringRes int titleStringRes) {
        CommonTopBar topBar = rootView.findViewById(R.id.topBar);
        topBar.titleView.setText(titleStringRes);
        topBar.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getActivity().onBackPressed();
            }
        });
        return topBar;
    }

    /**
     * Opens a plain GET connection on a new thread. Only for HTTP 200 it posts the Last-Modified
     * header as epoch milliseconds, which is 0 when the header is missing. Other status codes and
     * exceptions post nothing, and the connection is always disconnected.
     */
    public static LiveData<Long> getLastModified(final String urlStr) {
        final MutableLiveData<Long> liveData = new MutableLiveData<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(urlStr);
                    connection = (HttpURLConnection) url.openConnection();
                    if (connection.getResponseCode() == 200) {
                        long lastModified = connection.getLastModified();
                        liveData.postValue(lastModified);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
        return liveData;
    }

    /**
     * signature is part of Glide's cache key, so changing it forces the same URL to reload. w and
     * h are dp converted to pixels for the decode size. placeHolderRes is shown while loading and
     * errorRes on failure.
     */
    public static void loadImage(Context context, String url, String signature, ImageView imageView, float w, float h, int errorRes, int placeHolderRes) {
        Glide.with(context)
                .load(url)
                .signature(new com.bumptech.glide.signature.StringSignature(signature))
                .fitCenter()
                .placeholder(placeHolderRes)
                .error(errorRes)
                .override(dpToPx(w), dpToPx(h))
                .into(imageView);
    }

    /**
     * Created lazily on first use and reused for every later post.
     */
    private static Handler mainHandler;
    private static Handler workHandler;

    /**
     * Runnables run later on the main looper in post order, even when called from the main thread.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    /**
     * Every runnable posted here runs one at a time on a single background HandlerThread, in post
     * order. The thread starts on first use and is not quit by this class. reverseGeocode depends
     * on it.
     */
    public static void runOnWorkThread(Runnable runnable) {
        if (workHandler == null) {
            HandlerThread workThread = new HandlerThread("app work thread");
            workThread.start();
            Looper workLoop = workThread.getLooper();
            workHandler = new Handler(workLoop);
        }
        workHandler.post(runnable);
    }

    /**
     * Returns tr's full stack trace text, followed by each cause's own trace, walking getCause
     * until it reaches null.
     */
    public static String getStackTraceString(Throwable tr) {
        Throwable t = tr.getCause();
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        tr.printStackTrace(printWriter);
        while (t != null) {
            t.printStackTrace(printWriter);
            t = t.getCause();
        }
        printWriter.close();
        return result.toString();
    }

    /**
     * Uppercase hex digits indexed by nibble value 0–15, used by bytesToHexString.
     */
    private static final char hexDigits[] = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Accepts only 0–9 and uppercase A–F, which is why callers uppercase first. Any other
     * character throws IllegalArgumentException.
     */
    private static int hexCharToInt(char c) {
        int result = 0;
        if (c >= '0' && c <= '9') {
            result = c - '0';
        } else if (c >= 'A' && c <= 'F') {
            result = c - 'A' + 10;
        } else {
            throw new IllegalArgumentException();
        }
        return result;
    }

    /**
     * hex string to byte array
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty returns null. An odd length gets a leading 0. Example: "abc" becomes
        // "0ABC", giving {0x0A, 0xBC}. Each character pair becomes one byte, high nibble first.
        if (TextUtils.isEmpty(hexString)) {
            return null;
        }
        int len = hexString.length();
        if (len % 2 != 0) {
            hexString = "0" + hexString;
            len++;
        }
        hexString = hexString.toUpperCase();
        char[] hexBytes = hexString.toCharArray();
        byte[] ret = new byte[len >> 1];
        for (int i = 0; i < len; i += 2) {
            ret[i >> 1] = (byte) ((hexCharToInt(hexBytes[i]) << 4) | hexCharToInt(hexBytes[i + 1]));
        }
        return ret;
    }

    //字节数组转十六进制字符串
    public static String bytesToHexString(byte[] src) {
        // Null or empty input returns null. Each byte becomes two uppercase digits, so the string
        // is twice the array length.
        if (src == null) {
            return null;
        }
        int srcLength = src.length;
        if (srcLength <= 0) {
            return null;
        }
        char[] ret = new char[srcLength << 1];
        for (int i = 0, j = 0; i < srcLength; ++i) {
            // The unsigned shift and the 0x0f mask take the high nibble even for negative bytes.
            // Example: (byte) 0xF0 is -16, and it still yields "F0".
            ret[j++] = hexDigits[src[i] >>> 4 & 0x0f];
            ret[j++] = hexDigits[src[i] & 0x0f];
        }
        return new String(ret);
    }


    //保留1位小数
    public static strictfp String formatOneDecimal(String value) {
        // BigDecimal built from the string keeps exact decimal digits. ROUND_DOWN truncates toward
        // zero: "2.79" gives "2.7" and "-2.79" gives "-2.7". A non-numeric string throws
        // NumberFormatException.
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.setScale(1, BigDecimal.ROUND_DOWN);
        return decimal.toString();
    }

    //保留2位
    public static String formatTwoDecimal(String value) {
        // Truncates to two places, so "12.349" gives "12.34". Shorter values are padded, so "3"
        // gives "3.00".
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.setScale(2, BigDecimal.ROUND_DOWN);
        return decimal.toString();
    }


    //保留三位小数
    public static strictfp String formatThreeDecimal(String value) {
        // Truncates to three places. "1.5" is padded to "1.500" and "0.12345" becomes "0.123".
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.setScale(3, BigDecimal.ROUND_DOWN);
        return decimal.toString();
    }


    //判断是否是数字
    public static boolean isNumeric(String str) {
        //正则表达式
        String reg = "^[0-9]+(\\.[0-9]+)?$";
        // Only unsigned digits with an optional fraction pass. "1.", ".5", "-1" and "1e3" all
        // fail. A null argument throws NullPointerException.
        return str.matches(reg);
    }

    //获取小数点位数
    public static int getDecimalPlaces(String str) {
        // Counts digits after the point for a numeric string, trailing zeros included, and returns
        // 0 otherwise. Example: "3.140" gives 3, "42" gives 0 and "abc" gives 0.
        if (isNumeric(str)) {
            String[] split = str.split("\\.");
            if (split.length == 2) {
                return split[1].length();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Initialized at class load from the key isAppFormal, defaulting to true when unset.
     * getServiceId, getApiUrl and getEnvName read it on each call, so a toggle affects all later
     * calls.
     */
    private static Boolean appFormal = getBoolean("isAppFormal", true);

    /**
     * Returns the base URL for the selected environment, always ending in "/api/gbs/", so callers
     * append relative paths.
     */
    public static String getApiUrl() {
        String urlDomainGbs;
        if (appFormal) {
            urlDomainGbs = "http://app-api.example:30050";
        } else {
            urlDomainGbs = "http://app-api-test.example:30050";
        }
        return urlDomainGbs + "/api/gbs/";
    }

    /**
     * Flips the environment and saves it, so the choice survives restarts. Clients built earlier
     * keep their settings and cookies.
     */
    public static void toggleAppFormal() {
        appFormal = !appFormal;
        saveBoolean("isAppFormal", appFormal);
    }

    public static Boolean isAppFormal() {
        return appFormal;
    }

    /**
     * Label for the current environment, following the same flag as getApiUrl.
     */
    public static String getEnvName() {
        if (appFormal) {
            return "正式";
        }
        return "测试";
    }

    /**
     * Makes content move with the header when pulled, and turns load-more on or off by the flag.
     * It adds a 10 dp bottom margin through the float overload, which needs MarginLayoutParams
     * from the parent. Load-more is allowed even when the content does not fill the screen.
     */
    public static void setupRefreshLayout(SmartRefreshLayout smartRefreshLayout, boolean isLoadMoreEnabled) {
        //把Content拖进去
        smartRefreshLayout.setEnableHeaderTranslationContent(true);

        Random random = new Random();
        int bound = 1000 * 60 * 60 * 24 * 7;
        int nextInt = random.nextInt(bound);

        smartRefreshLayout.getRefreshHeader();

        //是否开启加载更多
        smartRefreshLayout.setEnableLoadmore(isLoadMoreEnabled);

        setViewMargin(smartRefreshLayout, 0f, 0f, 0f, 10f);

        //内容不满屏幕也可以加载
        smartRefreshLayout.setEnableLoadmoreWhenContentNotFull(true);

    }

    /**
     * true marks load-more as finished so no further loads are triggered, and false allows them
     * again.
     */
    public static void setLoadMoreFinished(SmartRefreshLayout smartRefreshLayout, boolean isLoadMoreFinished) {
        smartRefreshLayout.setLoadmoreFinished(isLoadMoreFinished);
    }

    /**
     * Ends both the refresh and the load-more states, whichever one is active.
     */
    public static void finishRefreshAndLoad(SmartRefreshLayout smartRefreshLayout) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
    }

    /**
     * True only in the DESTROYED state. Async callbacks can check it before touching views of a
     * finished owner.
     */
    public static boolean isDestroyed(LifecycleOwner owner) {
        return owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /**
     * Every item, including the last, is followed by a newline. A null array gives "", and a null
     * item adds "null\n". Example: {"a", "b"} gives "a\nb\n".
     */
    public static String joinLines(String[] strings) {
        String result = "";
        if (strings != null) {
            for (String item : strings) {
                result += item + "\n";
            }
        }
        return result;
    }

}
