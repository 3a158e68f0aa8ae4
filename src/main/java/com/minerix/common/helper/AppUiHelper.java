/*
 * Static helpers shared by the screens of a vehicle app: login form checks, day and night
 * coloring, MQTT topic subscription, tire-row sizing and alarm painting, device position on a map,
 * search time ranges and result intents, calendar and time wheels, and alarm history messages. The
 * class has no fields; state comes from AppCache (log data, user info, server time) and
 * MApp.instance, and running blink animators are kept in view tags. Several paths need their steps
 * in order. addTireRow sizes and paints each row before layoutContainerFoot measures the rows.
 * setupTimeWheels returns the arrays that getWheelTimeText reads. The return* methods write the
 * intent keys that handleSearchResult reads. The buildHistoryMessage methods produce the index
 * layout that bindHistoryItem and fillHistoryTexts consume. Message building and address lookup
 * run on worker threads or an executor and hand results back through LiveData.postValue.
 */
package com.minerix.common.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointResponse;
import com.blankj.utilcode.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.baidu_map.MyDeviceLocationBean;
import com.minerix.commercialvehicle.bean.message.HistoryItemBean;
import com.minerix.commercialvehicle.bean.sn.ScanSnResultBean;
import com.minerix.commercialvehicle.bean.user.CountDownBean;
import com.minerix.commercialvehicle.bean.user.LogDataBean;
import com.minerix.commercialvehicle.bean.user.LoginLocationBean;
import com.minerix.commercialvehicle.bean.user.UserInfoBean;
import com.minerix.commercialvehicle.bean.vehicle.TireDataBean;
import com.minerix.commercialvehicle.controller.my_vehicle.TireItemHolder;
import com.minerix.commercialvehicle.controller.my_vehicle.TireViewHolder;
import com.minerix.commercialvehicle.model.position.PositionModel;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.app.MApp;
import com.minerix.common.cache.AppCache;
import com.minerix.common.bean.history_track.HistoryTrackSearchBean;
import com.minerix.common.http.GsonTypeParser;
import com.minerix.common.http.FormRequestBuilder;
import com.minerix.common.livedata.CommLiveValue;
import com.minerix.common.log.AppLogger;
import com.minerix.common.mqtt.MqttSubscriber;
import com.minerix.common.util.GenericTypeToken;
import com.minerix.common.util.JsonUtils;
import com.minerix.common.util.ViewUtils;
import com.minerix.common.util.filter.EmojiFilter;
import com.minerix.common.util.filter.SpecialCharFilter;
import com.minerix.common.ui.calendar.listener.OnPagerChangeListener;
import com.minerix.common.ui.calendar.utils.CalendarUtils;
import com.minerix.common.ui.calendar.widget.CalendarView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * UI helper methods
 */

public class AppUiHelper {
    /**
     * Swaps the eye icon to match the state, then leaves the EditText's text transformation to
     * ViewUtils.setPasswordVisible; true shows the open icon together with plain text.
     */
    public static void setPasswordVisible(boolean isTextVisible, ImageView imageV, EditText editText) {
        if (isTextVisible) {
            imageV.setImageResource(R.mipmap.icon_displaypassword_gray);
        } else {
            imageV.setImageResource(R.mipmap.icon_close_password_gray);
        }
        ViewUtils.setPasswordVisible(isTextVisible,editText);
    }

    /**
     * setFilters replaces the whole filter array, so any filter set earlier, such as a maxLength
     * from XML, no longer applies; the emoji filter runs before the special-character filter on
     * each edit.
     */
    public static void setInputFilters(EditText editText) {
        editText.setFilters(new InputFilter[]{
                new EmojiFilter(),
                new SpecialCharFilter()
        });
    }

    /**
     * Uses the same inverted convention as validateMobileNo: it returns true, after a toast, when
     * the value is null or empty, so callers stop on true and carry on with false.
     */
    public static boolean validateNotEmpty(String abbrevianame) {
        if (TextUtils.isEmpty(abbrevianame)) {
            ViewUtils.showToast(R.string.login_text22);
            return true;
        }
        return false;
    }

    /**
     * Inverted result: true means the number failed ViewUtils.isMobileNumber, and false means it
     * passed.
     */
    public static boolean validateMobileNo(String mobileNo) {
        if (ViewUtils.isMobileNumber(mobileNo)) {
            return false;
        }
        ToastUtils.showShort(R.string.login_text20);
        return true;
    }

    /**
     * Only states 1 and 2 change the view; any other state leaves the TextView as it was.
     */
    public static void updateCountDownView(CountDownBean countDownBean, TextView textView) {
        // 倒计时中
        if (countDownBean.getState() == 1) {
            // Not clickable while counting, so taps are ignored until state 2 makes it clickable
            // again.
            textView.setClickable(false);
            // Integer division drops the remainder, so 59,400 ms left shows "59s" and anything
            // under 1000 ms shows "0s".
            textView.setText((countDownBean.getMillisUntilFinished() / 1000) + "s");
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.gray0));
            textView.setTextSize(16f);
        }
        // 倒计时结束
        if (countDownBean.getState() == 2) {
            textView.setClickable(true);
            textView.setText(R.string.login_text11);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.blue0));
            textView.setTextSize(14f);
        }
    }

    /**
     * When the cache holds no name, the field keeps whatever text it already had.
     */
    public static void fillSavedName(EditText editTextGroup) {
        String abbrevianame = AppCache.getAbbreviateName();
        if (!TextUtils.isEmpty(abbrevianame)) {
            editTextGroup.setText(abbrevianame);
        }
    }

    /**
     * Only the exact string "true" counts; null, "True" or "1" all give false.
     */
    public static boolean isLogFound(UserInfoBean userInfo) {
        return TextUtils.equals("true", userInfo.getIsLogFound());
    }

    /**
     * Calendar is lenient, so minute 59 plus one rolls into the next hour; at 10:59:42 this yields
     * 11:00:00.
     */
    public static Date getNextMinuteTime() {
        Calendar ca = Calendar.getInstance();
        // 获取当前分钟
        int minute = ca.get(Calendar.MINUTE);
        // 为分钟加1
        ca.set(Calendar.MINUTE, minute + 1);
        // 清空秒
        ca.set(Calendar.SECOND, 0);
        return ca.getTime();
    }

    /**
     * Formats the wall-clock time as "HH:mm:ss" text and compares it through
     * ViewUtils.compareDates; the result is true only when that reports the time after 06:00:00
     * and before 18:00:00.
     */
    public static boolean isDayTime() {
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
            String currentTimeStr = sDateFormat.format(new Date(System.currentTimeMillis()));
            int afterSixAm = ViewUtils.compareDates(currentTimeStr, "06:00:00", "HH:mm:ss");
            int beforeSixPm = ViewUtils.compareDates(currentTimeStr, "18:00:00", "HH:mm:ss");

            return afterSixAm > 0 && beforeSixPm < 0;
        } catch (Exception e) {
            // Any formatting or comparison exception falls through to the return below, so a
            // failure counts as daytime.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The returned LiveData gets its first value at the top of the next hour and then one every
     * 3,600,000 ms. It holds no value before that, so a caller that needs the state right away
     * calls isDayTime itself.
     */
    public static LiveData<Boolean> scheduleHourlyDayCheck(ScheduledExecutorService scheduledExecutorService) {
        final android.arch.lifecycle.MutableLiveData<Boolean> liveData = new android.arch.lifecycle.MutableLiveData<>();
        // current time
        Calendar instance = Calendar.getInstance();
        Date currentTime = instance.getTime();

        // next hour time
        Calendar ca = Calendar.getInstance();
        // 清空分钟
        ca.set(Calendar.MINUTE, 0);
        // 清空秒
        ca.set(Calendar.SECOND, 0);
        // 获取当前小时
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        // 为小时加1
        ca.set(Calendar.HOUR_OF_DAY, hour + 1);

        Date nextHourTime = ca.getTime();

        // Example: at 14:37:20 the target is 15:00:00, so the delay is about 1,360,000 ms.
        long initialDelay = nextHourTime.getTime() - currentTime.getTime();
        long period = 60 * 60 * 1000;
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // postValue is needed because this runs on the executor's thread; observers
                // receive the value on the main thread.
                liveData.postValue(isDayTime());
            }
        }, initialDelay, period, TimeUnit.MILLISECONDS);
        return liveData;
    }

    /**
     * Day uses green and night uses blue; bindTirePressure takes its tire text color from this.
     */
    public static int getDayColorRes(boolean isDay) {
        return isDay ? R.color.green0 : R.color.blue0;
    }

    public static int getDayBackgroundRes(boolean isDay) {
        return isDay ? R.drawable.rectangle_solid_green_corner_5 : R.drawable.rectangle_solid_blue_corner_5;
    }

    /**
     * Sends the cached login location as one JSON object string under the "address" form key,
     * holding longitude, latitude and address. The numbers become text by string concatenation,
     * e.g. 116.4 becomes "116.4".
     */
    public static void putLocationParams(FormRequestBuilder requestBuilder) {
        LoginLocationBean loginLocation = AppCache.getLoginLocation();
        Map<String, String> map = new HashMap<>(3);
        map.put("longitude", "" + loginLocation.getLongitude());
        map.put("latitude", "" + loginLocation.getLatitude());
        map.put("address", loginLocation.getAddress());
        requestBuilder.putParam("address", JsonUtils.toJson(map));
    }

    /**
     * true pauses map rendering and false resumes it, matching a fragment's hidden flag.
     */
    public static void setMapActive(TextureMapView mapView, boolean hidden) {
        if (hidden) {
            mapView.onPause();
        } else {
            mapView.onResume();
        }
    }

    /**
     * A normal map with buildings gives the 3D icon and one without buildings gives the 2D icon. A
     * satellite map gives the live-view icon, and any other type falls back to the 2D icon.
     */
    public static int getMapTypeIcon(BaiduMap baiduMap) {
        if (baiduMap.getMapType() == BaiduMap.MAP_TYPE_NORMAL) {
            if (baiduMap.isBuildingsEnabled()) {
                // 立体地图
                return R.mipmap.icon_three_map_blue;
            } else {
                return R.mipmap.icon_two_d_map_blue;
            }
        } else if (baiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
            // 实况
            return R.mipmap.icon_liveaction_map_blue;
        }
        return R.mipmap.icon_two_d_map_blue;
    }

    public static void setMapTypeIcon(ImageView imageview, final BaiduMap baiduMap) {
        imageview.setBackgroundResource(getMapTypeIcon(baiduMap));
    }

    /**
     * The icon is set inside a post to the main looper. Even a call made on the main thread
     * updates the icon on a later pass of the message loop, and the traffic state is read at that
     * moment rather than at call time.
     */
    public static void setTrafficIcon(final ImageView iv, final BaiduMap baiduMap) {
        // 确保在UI线程更新
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (baiduMap.isTrafficEnabled()) {
                    // 实时路况打开
                    iv.setBackgroundResource(R.mipmap.icon_light_colour);
                } else {
                    iv.setBackgroundResource(R.mipmap.icon_light_gray);
                }
            }
        });
    }

    /**
     * One full turn in 1000 ms, run once; the animator is returned unstarted for the caller to
     * start.
     */
    public static ObjectAnimator createRotateAnimator(ImageView imageVRefresh) {
        // 创建属性动画
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(imageVRefresh, View.ROTATION, 0, 360);
        rotateAnim.setDuration(1000);
        rotateAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        return rotateAnim;
    }

    /**
     * Padding scales with the screen: the sides are 42/540 of the width and the top and bottom
     * 8/512 of the height. On a 1080 × 1920 screen that gives 84 px and 30 px, truncated to int.
     */
    public static void applyScreenPadding(View layoutTop) {
        int screenWidth = ViewUtils.getScreenWidth();
        int screenHeight = ViewUtils.getScreenHeight();

        float leftRightRatio = 42f / 540f;
        float topBottomRatio = 8f / 512f;
        layoutTop.setPadding((int) (screenWidth * leftRightRatio), (int) (screenHeight * topBottomRatio),
                (int) (screenWidth * leftRightRatio), (int) (screenHeight * topBottomRatio));
    }

    /**
     * Only circles[0] is animated, one turn every 5000 ms at constant speed, restarting forever;
     * the animator is not returned, so the caller has no handle to stop it.
     */
    public static void startCircleRotation(View[] circles) {
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(circles[0], View.ROTATION, 0, 360);
        rotateAnim.setDuration(5000);
        rotateAnim.setRepeatMode(ValueAnimator.RESTART);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.start();
    }

    /** @return milliseconds */
    public static long getElapsedSinceStart() {
        // Returns 0 when no start time is cached. Otherwise it subtracts the parsed start time
        // from the cached server time, which must be a millisecond count in decimal text or
        // Long.parseLong throws NumberFormatException.
        LogDataBean logDataBean = AppCache.getLogData();
        String goplStartTime = logDataBean.getGopl_starttime();
        if (TextUtils.isEmpty(goplStartTime)) {
            return 0;
        }

        long startTime = ViewUtils.parseDateTime(goplStartTime).getTime();
        long currentTime = Long.parseLong(AppCache.getServerTime());

        return currentTime - startTime;
    }

    /**
     * One turn takes 4 × 60 × 60 × 1000 = 14,400,000 ms, which still fits an int before it widens
     * to long; the animator is returned unstarted.
     */
    public static ObjectAnimator createSlowRotateAnimator(View circle) {
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(circle, View.ROTATION, 0, 360);
        long fourHoursMillisecond = 4 * 60 * 60 * 1000;
        rotateAnim.setDuration(fourHoursMillisecond);
        rotateAnim.setRepeatMode(ValueAnimator.RESTART);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        return rotateAnim;
    }

    public static void setStayTimeText(long stayTime, TextView textVTime) {
        textVTime.setText(formatDuration(stayTime));
    }

    /**
     * Takes milliseconds and drops the seconds: 9,000,000 ms is 2 h 30 min and gives "02:30";
     * hours past 99 just grow wider, e.g. "100:00".
     */
    private static String formatDuration(long stayTime) {
        // 毫秒数转小时
        String hoursText = formatTwoDigits((int) (stayTime / 1000 / 60 / 60));
        // 毫秒数转分钟
        String minutesText = formatTwoDigits((int) (stayTime / 1000 / 60 % 60));
        return hoursText + ":" + minutesText;
    }

    /**
     * Picks colors by elapsed driving time. Under 4 h the circles are purple and the tip is
     * hidden; from 4 h up to 8 h they are orange with the tip shown; from 8 h on they are red with
     * a red alarm icon. circles needs at least three entries: big, middle and small, in that
     * order.
     */
    public static void applyDriveTimeStyle(View[] circles, View tipView, long elapsedSinceStart) {
        View alarmIcon = tipView.findViewById(R.id.imageVTip);
        TextView textV = tipView.findViewById(R.id.textVTip);
        int bigCircleRes = R.mipmap.icon_time_big_purple;
        int middleCircleRes = R.mipmap.icon_time_middle_purple;
        int smallCircleRes = R.mipmap.icon_time_small_purple;
        int tipVisible = View.GONE;
        int alarmIconRes = R.mipmap.icon_alarm_ourage;
        int textColor = R.color.orange0;
        // 8 × 60 × 60 × 1000 = 28,800,000 still fits an int; the 8 h test comes first, so it wins
        // over the 4 h one.
        if (elapsedSinceStart >= 8 * 60 * 60 * 1000) {
            bigCircleRes = R.mipmap.icon_time_big_red;
            middleCircleRes = R.mipmap.icon_time_middle_red;
            smallCircleRes = R.mipmap.icon_time_small_red;
            tipVisible = View.VISIBLE;
            alarmIconRes = R.mipmap.icon_alarm_red;
            textColor = R.color.red2;
        } else if (elapsedSinceStart >= 4 * 60 * 60 * 1000) {
            bigCircleRes = R.mipmap.icon_time_big_ourage;
            middleCircleRes = R.mipmap.icon_time_middle_ourage;
            smallCircleRes = R.mipmap.icon_time_small_ourage;
            tipVisible = View.VISIBLE;
            alarmIconRes = R.mipmap.icon_alarm_ourage;
            textColor = R.color.orange0;
        }
        circles[0].setBackgroundResource(bigCircleRes);
        circles[1].setBackgroundResource(middleCircleRes);
        circles[2].setBackgroundResource(smallCircleRes);
        tipView.setVisibility(tipVisible);
        alarmIcon.setBackgroundResource(alarmIconRes);
        textV.setTextColor(ContextCompat.getColor(MApp.instance, textColor));
    }

    /**
     * Topics are split on ";". By String.split rules, "a;b" gives ["a", "b"], an empty string
     * gives [""], and a trailing ";" adds no empty entry. null stays null, so callers can skip
     * subscribing.
     */
    public static String[] splitTopics(String mqttUrlSub) {
        if (mqttUrlSub == null) {
            return null;
        }
        return mqttUrlSub.split(";");
    }

    public static String[] getLoginTopics() {
        String mqttUrlSub = AppCache.getUserInfo().getMqttUrlSubscribe();
        return splitTopics(mqttUrlSub);
    }

    public static String[] getWorkTopics() {
        String mqttUrlSub = AppCache.getWorkMqttSub();
        return splitTopics(mqttUrlSub);
    }

    /**
     * Subscribes only when the cached user info holds a topic string; nothing happens for null.
     */
    public static void subscribeLoginTopics() {
        String[] loginSubscribeTopic = getLoginTopics();
        if (loginSubscribeTopic != null) {
            MqttSubscriber.getInstance().subscribe(loginSubscribeTopic);
        }
    }

    public static void subscribeWorkTopics() {
        String[] workMqttSubTopic = getWorkTopics();
        if (workMqttSubTopic != null) {
            MqttSubscriber.getInstance().subscribe(workMqttSubTopic);
        }
    }

    /**
     * Reads the work topics from the cache again, so it unsubscribes the same topics
     * subscribeWorkTopics used only if the cached value has not changed in between.
     */
    public static void unsubscribeWorkTopics() {
        String[] workMqttSubTopic = getWorkTopics();
        if (workMqttSubTopic != null) {
            MqttSubscriber.getInstance().unsubscribe(workMqttSubTopic);
        }
    }

    /**
     * Scales the 186 px design height of a 720 px wide design to the screen; on a 1080 px screen
     * that is 279 px. layoutTireRow and layoutContainerFoot both rely on this value.
     */
    public static int getTireRowHeight() {
        return (int) (ViewUtils.getScreenWidth() / 720f * 186f);
    }

    /**
     * Sizes every part of one tire row in proportion to a 720 px design width. subTextHolders must
     * hold four entries and tireCircles two; primaryHolders entries may be null and are skipped.
     */
    public static void layoutTireRow(TireViewHolder oneRowTireViewHolder) {
        float screenWidth = ViewUtils.getScreenWidth();

        // 中间图标
        int w = (int) (screenWidth / 720f * 56f);
        // Height follows width at about 1.07 to 1; on a 1080 px screen w is 84 and h is 90.
        int h = (int) (w * 1.0714285f);
        ViewUtils.setViewSize(oneRowTireViewHolder.centerView, w, h);

        // 轮胎图标
        w = (int) (screenWidth / 720f * 35f);
        // On a 1080 px screen a tire is 52 px wide (52.5 truncated) and 127 px tall.
        h = (int) (w * 2.4571428f);
        int margin = (int) (screenWidth / 720f * 8f);

        for (int i = 0; i < 4; i++) {
            ViewUtils.setViewSize(oneRowTireViewHolder.subTextHolders.get(i).tireView, w, h);
        }
        // Tire 1 gets a left margin and tire 2 a right margin, which spaces the two inner tires
        // from the middle icon.
        ViewUtils.setViewMargin(oneRowTireViewHolder.subTextHolders.get(1).tireView, margin, 0, 0, 0);
        ViewUtils.setViewMargin(oneRowTireViewHolder.subTextHolders.get(2).tireView, 0, 0, margin, 0);

        // 轮胎下的图标
        w = getTireRowHeight();
        margin = (int) (screenWidth / 720f * 11f);
        // Both circles are squares with sides equal to the row height.
        ViewUtils.setViewSize(oneRowTireViewHolder.tireCircles[0], w, w);
        ViewUtils.setViewMargin(oneRowTireViewHolder.tireCircles[0], margin, 0, 0, 0);
        ViewUtils.setViewSize(oneRowTireViewHolder.tireCircles[1], w, w);
        ViewUtils.setViewMargin(oneRowTireViewHolder.tireCircles[1], 0, 0, margin, 0);

        // 轮胎和圆形之间的间距
        margin = (int) (screenWidth / 720f * (179f + 60f + 1f));
        ViewUtils.setViewMargin(oneRowTireViewHolder.subTextHolders.get(0).tireView, margin, 0, 0, 0);
        ViewUtils.setViewMargin(oneRowTireViewHolder.subTextHolders.get(3).tireView, 0, 0, margin, 0);

        // 宽度固定
        int pressureTextVWidth = (int) (screenWidth / 720f * 78f);
        int temperatureTextVWidth = (int) (screenWidth / 720f * 36f);
        for (int i = 0; i < 4; i++) {
            TireItemHolder oneTireViewHolder = oneRowTireViewHolder.subTextHolders.get(i);
            ViewUtils.setViewWidth(oneTireViewHolder.pressureText, pressureTextVWidth);
            ViewUtils.setViewWidth(oneTireViewHolder.temperatureText, temperatureTextVWidth);
        }

        // 最大宽度
        int pressureTextVWidth1 = (int) (screenWidth / 720f * 120f);
        int temperatureTextVWidth1 = (int) (screenWidth / 720f * 110f);
        for (int i = 0; i < 4; i++) {
            TireItemHolder oneTireViewHolder = oneRowTireViewHolder.primaryHolders.get(i);
            if (oneTireViewHolder != null) {
                oneTireViewHolder.pressureText.setMaxWidth(pressureTextVWidth1);
                oneTireViewHolder.temperatureText.setMaxWidth(temperatureTextVWidth1);
            }
        }
    }

    /**
     * Width is 307 of the 720 design px and height about 0.648 of that width; on a 1080 px screen
     * this gives 460 × 298.
     */
    public static void layoutVehicleHead(View vehicleHead) {
        int w = (int) (ViewUtils.getScreenWidth() / 720f * 307f);
        int h = (int) (w * 0.6482084690553745f);
        ViewUtils.setViewSize(vehicleHead, w, h);
    }

    /**
     * Only the width is set here, 364 px on a 1080 px screen; layoutContainerFoot sets the height
     * later.
     */
    public static void layoutVehicleFoot(View vehicleFoot) {
        int w = (int) (ViewUtils.getScreenWidth() / 720f * 243f);
        ViewUtils.setViewWidth(vehicleFoot, w);
    }

    /**
     * Space put below each row except the last; addTireRow and layoutContainerFoot both read it
     * from here, so they stay in agreement.
     */
    private static int getRowSpacing() {
        return 8;
    }

    /**
     * Inflates the row with a null root and adds it at the end of the container. It then sizes the
     * row and paints default colors through bindTirePressure with no data.
     */
    public static TireViewHolder addTireRow(ViewGroup tireContainer) {
        View oneRowTire = LayoutInflater.from(tireContainer.getContext()).inflate(R.layout.layout_tire_one_row, null);
        tireContainer.addView(oneRowTire);

        TireViewHolder oneRowTireViewHolder = new TireViewHolder(oneRowTire);
        layoutTireRow(oneRowTireViewHolder);
        bindTirePressure(oneRowTireViewHolder, null);
        // After the new row is added, the row before it gets the row spacing as its bottom margin,
        // so only the last row has no gap. With a single child there is no previous row and this
        // step is skipped.
        if (tireContainer.getChildCount() - 2 >= 0) {
            ViewUtils.setViewMargin(tireContainer.getChildAt(tireContainer.getChildCount() - 2), 0, 0, 0, getRowSpacing());
        }
        return oneRowTireViewHolder;
    }

    /**
     * Height is both paddings, plus rows × row height, plus (rows − 1) × spacing; three rows on a
     * 1080 px screen give 837 + 16 = 853 px plus padding. The count is read now, so call this
     * after all rows are added.
     */
    public static void layoutContainerFoot(LinearLayout tireContainer, View vehicleFoot) {
        int childCount = tireContainer.getChildCount();
        ViewUtils.setViewHeight(vehicleFoot, tireContainer.getPaddingTop() +
                tireContainer.getPaddingBottom() +
                getTireRowHeight() * childCount + (childCount - 1) * getRowSpacing());
    }

    /**
     * Paints one row's circles, dividers, tires and texts in day or night colors, with red for
     * alarms. The map is keyed by tire position: 0–3 for a four-tire row that uses subTextHolders,
     * 0–1 for a two-tire row that uses primaryHolders. With null only the circles and dividers are
     * painted, because the per-tire loop does nothing without data. A map of any other size paints
     * no alarms and no tires.
     */
    public static void bindTirePressure(TireViewHolder oneRowTireViewHolder, Map<Integer, TireDataBean> oneRowTireDatas) {
        boolean dayTime = AppUiHelper.isDayTime();
        int circleRes = R.mipmap.icon_big_round_right_green;
        int tireRes = R.mipmap.icon_wheel_right_green;
        int dividerRes = R.mipmap.icon_small_mmore_round_right_green;
        if (!dayTime) {
            // 蓝色
            circleRes = R.mipmap.icon_big_round_right_blue;
            tireRes = R.mipmap.icon_wheel_right_blue;
            dividerRes = R.mipmap.icon_small_mmore_round_right_blue;
        }
        int textColorRes = getDayColorRes(dayTime);

        boolean[] leftRightCircleAlarms = new boolean[2];
        boolean[] leftRightDividerAlarms = new boolean[2];
        if (oneRowTireDatas != null) {
            // In a four-tire row, tires 0 and 1 form the left side and 2 and 3 the right. A side's
            // circle turns red if either of its tires alarms, and its divider only if both do;
            // with only tire 2 alarming, the right circle is red and blinking and both dividers
            // stay normal.
            if (oneRowTireDatas.size() == 4) { // 分为4组，用于计算大圆圈和分割线背景
                leftRightCircleAlarms[0] = AppUiHelper.isTireAlarm(oneRowTireDatas.get(0)) || AppUiHelper.isTireAlarm(oneRowTireDatas.get(1));
                leftRightCircleAlarms[1] = AppUiHelper.isTireAlarm(oneRowTireDatas.get(2)) || AppUiHelper.isTireAlarm(oneRowTireDatas.get(3));

                leftRightDividerAlarms[0] = AppUiHelper.isTireAlarm(oneRowTireDatas.get(0)) && AppUiHelper.isTireAlarm(oneRowTireDatas.get(1));
                leftRightDividerAlarms[1] = AppUiHelper.isTireAlarm(oneRowTireDatas.get(2)) && AppUiHelper.isTireAlarm(oneRowTireDatas.get(3));
            }
            // With two tires, each circle follows one tire and the dividers keep their normal
            // color.
            if (oneRowTireDatas.size() == 2) {
                leftRightCircleAlarms[0] = AppUiHelper.isTireAlarm(oneRowTireDatas.get(0));
                leftRightCircleAlarms[1] = AppUiHelper.isTireAlarm(oneRowTireDatas.get(1));
            }
        }
        // leftRightCircleAlarms has two slots, so tireCircles may have at most two entries;
        // circleImages and imageViews are indexed the same way.
        for (int i = 0; i < oneRowTireViewHolder.tireCircles.length; i++) {
            int circleResCurrent = circleRes;
            int dividerResCurrent = dividerRes;
            // Starting or stopping the blink on every call keeps the animation in step with the
            // current alarm state each time the row is rebound.
            if (leftRightCircleAlarms[i]) {
                startAlarmBlink(oneRowTireViewHolder.circleImages[i]);
                circleResCurrent = R.mipmap.icon_big_round_right_red;
            } else {
                stopAlarmBlink(oneRowTireViewHolder.circleImages[i]);
            }
            if (leftRightDividerAlarms[i]) {
                dividerResCurrent = R.mipmap.icon_small_mmore_round_right_red;
            }
            oneRowTireViewHolder.circleImages[i].setBackgroundResource(circleResCurrent);
            oneRowTireViewHolder.imageViews[i].setBackgroundResource(dividerResCurrent);
        }

        for (int i = 0; i < 4; i++) {
            int tireResCurrent = tireRes;
            int textColorResCurrent = textColorRes;
            if (oneRowTireDatas != null) {
                // In a two-tire row, positions 2 and 3 return null, which isTireAlarm treats as no
                // alarm.
                TireDataBean tireDataBean = oneRowTireDatas.get(i);
                if (AppUiHelper.isTireAlarm(tireDataBean)) {
                    tireResCurrent = R.mipmap.icon_wheel_right_red;
                    textColorResCurrent = R.color.red0;
                }
                if (oneRowTireDatas.size() == 4) {
                    applyTireColors(tireResCurrent, textColorResCurrent, oneRowTireViewHolder.subTextHolders.get(i));
                }
                if (oneRowTireDatas.size() == 2) {
                    applyTireColors(tireResCurrent, textColorResCurrent, oneRowTireViewHolder.primaryHolders.get(i));
                }
            }
        }
    }

    /**
     * The running blink is kept in the circle's tag, so a refresh during the same alarm starts no
     * second one and stopAlarmBlink can end it.
     */
    private static void startAlarmBlink(View circle) {
        if (circle.getTag() instanceof ObjectAnimator) {
            return;
        }
        // Alpha goes from 1 to 0.4 over 2000 ms and back again, forever.
        ObjectAnimator blinkAnim = ObjectAnimator.ofFloat(circle, View.ALPHA, 1, 0.4f);
        blinkAnim.setDuration(2 * 1000);
        blinkAnim.setRepeatMode(ValueAnimator.REVERSE);
        blinkAnim.setRepeatCount(ValueAnimator.INFINITE);
        blinkAnim.setInterpolator(new LinearInterpolator());
        blinkAnim.start();
        // stopAlarmBlink finds this animator through the tag, so the circle's tag must not be used
        // for anything else.
        circle.setTag(blinkAnim);
    }

    /**
     * Alpha is reset to 1 because cancel leaves the view at whatever alpha the animation had
     * reached.
     */
    private static void stopAlarmBlink(View circle) {
        if (circle.getTag() instanceof ObjectAnimator) {
            ((ObjectAnimator) circle.getTag()).cancel();
            circle.setTag(null);
            circle.setAlpha(1);
        }
    }

    /**
     * A null holder is ignored. tireView and pressureUnitText may be null in some holders, but
     * pressureText and both temperature views must be present. Colors are resolved through
     * MApp.instance.
     */
    private static void applyTireColors(int tireRes, int textColorRes, TireItemHolder oneTireViewHolder) {
        int textColor = ContextCompat.getColor(MApp.instance, textColorRes);
        if (oneTireViewHolder != null) {
            if (oneTireViewHolder.tireView != null) {
                oneTireViewHolder.tireView.setBackgroundResource(tireRes);
            }
            oneTireViewHolder.pressureText.setTextColor(textColor);
            if (oneTireViewHolder.pressureUnitText != null) {
                oneTireViewHolder.pressureUnitText.setTextColor(textColor);
            }
            oneTireViewHolder.temperatureText.setTextColor(textColor);
            oneTireViewHolder.temperatureUnitText.setTextColor(textColor);
        }
    }

    /**
     * Any one of the six flags equal to 1 raises the alarm; null data counts as no alarm, which
     * bindTirePressure relies on for missing positions.
     */
    public static boolean isTireAlarm(TireDataBean tireDataBean) {
        if (tireDataBean == null) {
            return false;
        }
        return tireDataBean.getIsSlowLeak() == 1 || tireDataBean.getIsQuickLeak() == 1 ||
                tireDataBean.getIsLowPressure() == 1 || tireDataBean.getIsHighPressure() == 1 ||
                tireDataBean.getIsHighTemperature() == 1 || tireDataBean.getIsLowBattery() == 1;
    }

    /**
     * tireDataBean must not be null when the holder exists. Pressure is shown with two decimals
     * and temperature with one, both formatted by ViewUtils from the float's string form (8.5f
     * becomes "8.5" before formatting), followed by the units "Bar" and "℃".
     */
    public static void bindTireData(TireItemHolder oneTireViewHolder, TireDataBean tireDataBean) {
        if (oneTireViewHolder != null) {
            float pressure = tireDataBean.getPressure();
            String keep2Decimal = ViewUtils.formatTwoDecimal("" + pressure);
            oneTireViewHolder.pressureText.setText(keep2Decimal);
            if (oneTireViewHolder.pressureUnitText != null) {
                oneTireViewHolder.pressureUnitText.setText("Bar");
            }

            oneTireViewHolder.temperatureText.setText(ViewUtils.formatOneDecimal("" + tireDataBean.getTemperature()));
            oneTireViewHolder.temperatureUnitText.setText("℃");
        }
    }

    /**
     * Sets zoom 18, hides the zoom controls, turns buildings off and traffic on. Right after this,
     * a normal-type map makes getMapTypeIcon return the 2D icon, and setTrafficIcon shows the
     * colored icon.
     */
    public static void initBaiduMap(final TextureMapView textureMapView) {
        final BaiduMap baiduMap = textureMapView.getMap();
        ViewUtils.setMapZoom(baiduMap, 18f);

        // 隐藏缩放控件
        textureMapView.showZoomControls(false);
        // 关闭建筑物
        baiduMap.setBuildingsEnabled(false);
        // 设置实时路况打开
        baiduMap.setTrafficEnabled(true);

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the map closes the info window opened by showPositionInfoWindow; the
                // POI handler returns false, leaving that click unconsumed.
                baiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * locTime is in milliseconds; the difference is cut to whole seconds because it is passed to
     * ViewUtils.formatDuration, while the private formatDuration in this class takes milliseconds.
     */
    public static String formatStayTime(long locTime) {
        long stayTime = (System.currentTimeMillis() - (locTime)) / 1000;
        return ViewUtils.formatDuration(stayTime);
    }

    /**
     * Builds the five lines of the position window on a worker thread. The fifth line, the
     * address, comes from reverse geocoding, and only a successful lookup posts the array, so a
     * failed lookup posts nothing and no window appears. The observer stays registered after it
     * fires.
     */
    private static LiveData<String[]> loadAddressTexts(final MyDeviceLocationBean mLocationBean) {
        final android.arch.lifecycle.MutableLiveData<String[]> liveData = new android.arch.lifecycle.MutableLiveData<>();
        ViewUtils.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // The bean stores seconds, so the value is multiplied by 1000 before Date and
                // formatStayTime use it.
                long locTime = (mLocationBean.getLocTime()) * 1000;
                final String[] texts = {
                        "设备编号：" + mLocationBean.getSn(),
                        "定位时间：" + new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(locTime)),
                        "停留时间：" + formatStayTime(locTime),
                        "定位时速：" + ViewUtils.formatTwoDecimal("" + mLocationBean.getSpeed()) + "km/h",
                        ""
                };

                // Index 4 is overwritten here once the address arrives, and the same array is
                // posted again on each later successful result.
                ViewUtils.reverseGeocode(mLocationBean.getLocation()).observeForever(new Observer<CommLiveValue<ReverseGeoCodeResult>>() {
                    @Override
                    public void onChanged(CommLiveValue<ReverseGeoCodeResult> commLiveValue) {
                        if (commLiveValue.isSuccess()) {
                            String address = commLiveValue.getData().getAddress();
                            texts[4] = "定位位置：" + address;
                            liveData.postValue(texts);
                        }
                    }
                });
            }
        });
        return liveData;
    }

    /**
     * texts needs at least five entries in the order serial number, time, stay time, speed and
     * address, matching the five TextViews. The window gets background alpha 204 and padding 10,
     * 10, 10, 17, and is shown at location, shifted by yOffset, through ViewUtils.showInfoWindow.
     */
    private static View createPositionInfoWindow(TextureMapView mapView, final int yOffset, final LatLng location, final String[] texts) {
        Context context = mapView.getContext();

        View windowView = View.inflate(context, R.layout.baidu_position_info_window, null);

        TextView[] textViews = new TextView[5];
        textViews[0] = windowView.findViewById(R.id.baidu_position_info_window_tv_sn);
        textViews[1] = windowView.findViewById(R.id.baidu_position_info_window_tv_location_time);
        textViews[2] = windowView.findViewById(R.id.baidu_position_info_window_tv_stay_time);
        textViews[3] = windowView.findViewById(R.id.baidu_position_info_window_tv_average_speed);
        textViews[4] = windowView.findViewById(R.id.baidu_position_info_window_tv_current_location);
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setText(texts[i]);
        }

        Drawable drawable = ViewUtils.getDrawable(context, R.mipmap.img_white_blue);
        ViewUtils.setDrawableAlpha(drawable, 128 + 76);
        windowView.setBackground(drawable);
        ViewUtils.setViewPadding(windowView, 10f, 10f, 10f, 17f);

        ViewUtils.showInfoWindow(mapView.getMap(), location, windowView, yOffset);

        return windowView;
    }

    /**
     * Looks up the latest point for the device number in the cached log data and ties the result
     * to the owner's lifecycle. On success it places the location marker, makes a tap on the
     * marker show the info window again, and shows the window at once. On failure an alert appears
     * only if isShowAlert is true and the owner is a Fragment that is not hidden; an Activity
     * owner gets no alert.
     */
    public static void showDeviceLocation(final LifecycleOwner owner, final TextureMapView mapView, final boolean isShowAlert) {
        // request location
        String goplDevsn = AppCache.getLogData().getGopl_devsn();
        ViewUtils.queryLatestPoint(goplDevsn).observe(owner, new Observer<CommLiveValue<LatestPointResponse>>() {
            @Override
            public void onChanged(CommLiveValue<LatestPointResponse> liveDataValue) {
                if (liveDataValue.isSuccess()) {
                    LatestPointResponse latestPointResponse = liveDataValue.getData();
                    final LatestPoint latestPoint = latestPointResponse.getLatestPoint();
                    // load info
                    final MyDeviceLocationBean myDeviceLocationBean = MyDeviceLocationBean.get(latestPoint, goplDevsn);
                    // display location marker

                    BDLocation location = new BDLocation();
                    latestPoint.getLocation();
                    location.setLatitude(latestPoint.getLocation().latitude);
                    location.setLongitude(latestPoint.getLocation().longitude);
                    // bind listener
                    ViewUtils.showMyLocation(mapView.getMap(), location, new BaiduMap.OnMyLocationClickListener() {
                        @Override
                        public boolean onMyLocationClick() {
                            showPositionInfoWindow(owner, mapView, myDeviceLocationBean);
                            return false;
                        }
                    });
                    showPositionInfoWindow(owner, mapView, myDeviceLocationBean);
                } else {
                    if (isShowAlert) {
                        if (owner instanceof Fragment) { // 如果是fragment，确保在显示的情况下才显示弹框
                            if (!((Fragment) owner).isHidden()) {
                                ViewUtils.showAlertDialog(mapView.getContext(),
                                        "该设备暂时没有位置信息", "请稍后再试!", null, null, true, null, null);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Each call starts a new worker thread and a new geocode lookup; the window appears once the
     * address arrives, drawn with a yOffset of -25.
     */
    public static void showPositionInfoWindow(LifecycleOwner owner, final TextureMapView mapView, final MyDeviceLocationBean myDeviceLocationBean) {
        loadAddressTexts(myDeviceLocationBean).observe(owner, new Observer<String[]>() {
            @Override
            public void onChanged(String[] strings) {
                AppUiHelper.createPositionInfoWindow(mapView, -25, myDeviceLocationBean.getLocation(), strings);
            }
        });
    }

    /**
     * The end defaults to 24 hours after start, and a typed end is parsed and capped at that
     * bound. A start of 08:00 with an end of 10:00 on the following day gives 08:00 on the
     * following day; an earlier end is kept as typed.
     */
    public static Date getSearchEndTime(Date startTime, TextView textVEnd) {
        Date date24HourLater = ViewUtils.addTime(startTime, 24, 3600000);
        Date endTime = date24HourLater;
        if (!ViewUtils.isEmpty(textVEnd)) {
            endTime = ViewUtils.parseDateTime(textVEnd.getText().toString());
            if (endTime.getTime() > date24HourLater.getTime()) {
                endTime = date24HourLater;
            }
        }
        return endTime;
    }

    /**
     * Mirror of getSearchEndTime: the start defaults to 24 hours before end, and a typed start
     * earlier than that is raised to it.
     */
    public static Date getSearchStartTime(Date endTime, TextView textVStart) {
        Date date24HourBefore = ViewUtils.addTime(endTime, -24, 3600000);
        Date startTime = date24HourBefore;
        if (!ViewUtils.isEmpty(textVStart)) {
            startTime = ViewUtils.parseDateTime(textVStart.getText().toString());
            if (startTime.getTime() < date24HourBefore.getTime()) {
                startTime = date24HourBefore;
            }
        }
        return startTime;
    }

    /**
     * Returns [now minus hour hours, now] in milliseconds; hour 2 at 15:30 gives 13:30 and 15:30.
     */
    public static long[] getRecentHoursRange(int hour) {
        Date nowDate = ViewUtils.getNowDate();
        Date startDate = ViewUtils.addTime(nowDate, -hour, 3600000);

        return new long[]{startDate.getTime(), nowDate.getTime()};
    }

    /**
     * Both bounds come from ViewUtils.getTodayRange and are converted to milliseconds, start
     * first.
     */
    public static long[] getTodayRange() {
        Date[] today = ViewUtils.getTodayRange();
        return new long[]{today[0].getTime(), today[1].getTime()};
    }

    /**
     * Offset -1 gives the start and end of the previous day; getDayBeforeYesterdayRange uses -2
     * the same way.
     */
    public static long[] getYesterdayRange() {
        return new long[]{ViewUtils.getDayStartDate(-1).getTime(), ViewUtils.getDayEndDate(-1).getTime()};
    }

    public static long[] getDayBeforeYesterdayRange() {
        return new long[]{ViewUtils.getDayStartDate(-2).getTime(), ViewUtils.getDayEndDate(-2).getTime()};
    }

    /**
     * The three return* methods end the search screen with RESULT_OK and hand the choice back in
     * the intent. handleSearchResult reads the same "searchType", "recommandType" and
     * "userDefinedDates" keys, so the names must match on both sides.
     */
    public static void returnRecommendType(BaseActivity activity, String recommandType) {
        Intent data = new Intent();
        data.putExtra("searchType", "searchTypeRecommand");
        data.putExtra("recommandType", recommandType);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Carries only the serialized bean under "historyTrackSearchBean", with no "searchType";
     * handleSearchResult would then pass null to setSearchType and take neither branch.
     */
    public static void returnHistoryTrackSearch(BaseActivity activity, HistoryTrackSearchBean historyTrackSearchBean) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("historyTrackSearchBean", historyTrackSearchBean);
        data.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * The dates travel as a two-element long array in milliseconds, start first.
     */
    public static void returnUserDefinedRange(BaseActivity activity, Date startDate, Date endDate) {
        Intent data = new Intent();
        data.putExtra("searchType", "searchTypeUserDefined");
        data.putExtra("userDefinedDates", new long[]{startDate.getTime(), endDate.getTime()});
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Handles only request code 10 with RESULT_OK and returns true in that case; anything else
     * returns false without touching positionModel. The search type is stored first, then the
     * recommend type or the two dates, depending on which type it names.
     */
    public static boolean handleSearchResult(int requestCode, int resultCode, Intent data, PositionModel positionModel) {
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // 提取定位方式
            String searchType = data.getStringExtra("searchType");
            positionModel.setSearchType(searchType);

            if (TextUtils.equals("searchTypeRecommand", searchType)) {
                String recommandType = data.getStringExtra("recommandType");
                positionModel.setRecommandType(recommandType);
            }

            if (TextUtils.equals("searchTypeUserDefined", searchType)) {
                // Index 0 is the start and 1 the end, as packed by returnUserDefinedRange.
                long[] longArrayExtra = data.getLongArrayExtra("userDefinedDates");
                AppLogger.debug("选择开始时间：" + ViewUtils.formatDateTime(longArrayExtra[0]));
                AppLogger.debug("选择结束时间：" + ViewUtils.formatDateTime(longArrayExtra[1]));

                positionModel.setUserDefinedDates(longArrayExtra);

            }

            return true;
        }
        return false;
    }

    /**
     * Both title rows use the same inner id, so each text view is looked up inside its own parent
     * row.
     */
    public static void setPositionTitles(AppCompatActivity appCompatActivity) {
        TextView textV0 = appCompatActivity.findViewById(R.id.titleItem0).findViewById(R.id.textVTitle);
        textV0.setText(R.string.position_text5);

        TextView textV1 = appCompatActivity.findViewById(R.id.titleItem1).findViewById(R.id.textVTitle);
        textV1.setText(R.string.position_text6);
    }

    /**
     * solar holds the year, the 1-based month and the day. Calendar months are 0-based, hence the
     * −1, so month 3 becomes index 2. The time of day stays that of the call, since only the date
     * fields are set.
     */
    public static Date getSelectedCalendarDate(CalendarView calendarView) {
        int[] solar = calendarView.getSingleDate().getSolar();
        Calendar calendar = Calendar.getInstance();
        calendar.set(solar[0], solar[1] - 1, solar[2]);

        return calendar.getTime();
    }

    /**
     * Wires the previous and next buttons to page the calendar and keeps the year-month header in
     * step with the page. Dates are selectable from 1970.1.1 up to today, so future days can't be
     * chosen, and today starts selected.
     */
    public static CalendarView setupCalendarView(View layoutCalendar) {
        final TextView textVYearMonth = layoutCalendar.findViewById(R.id.textVYearMonth);
        View imgageVPre = layoutCalendar.findViewById(R.id.imgageVPre);
        View imgageVNext = layoutCalendar.findViewById(R.id.imgageVNext);
        final CalendarView calendarV = layoutCalendar.findViewById(R.id.calendarV);

        // 前
        imgageVPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarV.showPrevious();
            }
        });
        // 后
        imgageVNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarV.showNext();
            }
        });

        calendarV.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {

                textVYearMonth.setText(date[0] + "年" + date[1] + "月");
            }
        });

        int[] currentDate = CalendarUtils.getCurrentDate();
        // Parts are joined without zero padding, so month 3 and day 5 end the text in ".3.5".
        String today = currentDate[0] + "." + currentDate[1] + "." + currentDate[2];
        // build() comes last, after all settings; the header below is set only after it, so it
        // reads the selected date.
        calendarV.setRange("1970.1", "2100.12")
                .setSelectRange("1970.1.1", today)
                .setCurrentMonth(currentDate[0] + "." + currentDate[1])
                .setSelectedDate(today)
                .build();

        int[] solar = calendarV.getSingleDate().getSolar();
        textVYearMonth.setText(solar[0] + "年" + solar[1] + "月");

        return calendarV;
    }

    /**
     * Cycling is disabled, so the wheel stops at its first and last items. Both text colors are
     * the same gray, so the selected item is not colored differently. The divider ratio is 0, and
     * 9 items are visible.
     */
    public static void setupWheelStyle(WheelView wheelV) {
        wheelV.setCycleDisable(true);
        wheelV.setTextSize(14f);
        wheelV.setTextColor(ContextCompat.getColor(wheelV.getContext(), R.color.gray1),
                ContextCompat.getColor(wheelV.getContext(), R.color.gray1));
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(0xff13c16d);
        dividerConfig.setRatio(0f);
        wheelV.setDividerConfig(dividerConfig);
        wheelV.setLineSpaceMultiplier(3);
        wheelV.setOffset(5);
        wheelV.setVisibleItemCount(9);
        wheelV.setGravity(Gravity.TOP);
    }

    /**
     * Styles the three wheels and fills them with "00"–"23", "00"–"59" and "00"–"59". It returns
     * the arrays in hour, minute, second order; keep the result, because getWheelTimeText maps
     * selected indexes back through it.
     */
    public static String[][] setupTimeWheels(WheelView hourV, WheelView minuteV, WheelView secondV) {
        setupWheelStyle(hourV); // 小时
        setupWheelStyle(minuteV); // 分钟
        setupWheelStyle(secondV); // 秒
        String[][] timeStrs = new String[3][];

        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = formatTwoDigits(i);
        }
        hourV.setItems(hours);
        timeStrs[0] = hours;

        String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = formatTwoDigits(i);
        }
        minuteV.setItems(minutes);
        timeStrs[1] = minutes;

        String[] seconds = new String[60];
        for (int i = 0; i < seconds.length; i++) {
            seconds[i] = formatTwoDigits(i);
        }

        secondV.setItems(seconds);
        timeStrs[2] = seconds;

        return timeStrs;
    }

    /**
     * Pads to at least two digits using the default locale: 7 gives "07", 42 gives "42" and 123
     * gives "123".
     */
    public static String formatTwoDigits(int i) {
        return String.format(Locale.getDefault(), "%02d", i);
    }

    /**
     * The arrays and the wheels must both be in hour, minute, second order; selected indexes 9, 5
     * and 0 give "09:05:00".
     */
    public static String getWheelTimeText(String[][] wheelTimeDatas, WheelView[] wheelViews) {
        return wheelTimeDatas[0][wheelViews[0].getSelectedIndex()] + ":" +
                wheelTimeDatas[1][wheelViews[1].getSelectedIndex()] + ":" +
                wheelTimeDatas[2][wheelViews[2].getSelectedIndex()];
    }

    /**
     * Runs on a new plain thread and posts the whole list once; the order follows the input, minus
     * items that threw. An empty input posts an empty list.
     */
    public static LiveData<List<Object[]>> buildHistoryMessagesAsync(final List<HistoryItemBean> historyItemBeans) {
        final android.arch.lifecycle.MutableLiveData<List<Object[]>> liveData = new android.arch.lifecycle.MutableLiveData<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An item whose extra data can't be read is left out, so liveData still gets
                    // the list of the others.
                    List<Object[]> messages = new ArrayList<>();
                    Context context = MApp.instance.getApplicationContext();

                    for (HistoryItemBean historyItemBean : historyItemBeans) {
                        try {
                            Object[] objects = buildHistoryMessage(context, historyItemBean);
                            messages.add(objects);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    liveData.postValue(messages);
                } catch (Exception e) {
                    // Reached only by failures outside the per-item try, in which case nothing is
                    // posted.
                    e.printStackTrace();
                }
            }
        }).start();
        return liveData;
    }

    /**
     * Turns one alarm record into [image res, text color res, title string res, detail lines, the
     * record]; bindHistoryItem and fillHistoryTexts read that layout by index. In this version the
     * device number is the first line. A sub-type matching none of the groups below leaves 0, 0, 0
     * and null lines.
     */
    private static Object[] buildHistoryMessage(Context context, HistoryItemBean historyItemBean) {
        String ialTypeSub = historyItemBean.getIal_type_sub();
        String ialA01 = historyItemBean.getIal_a01();

        String devSn = context.getString(R.string.message_text16) + historyItemBean.getIal_sn();
        String alarmType = context.getString(R.string.message_text17) + historyItemBean.getIal_type_sub_name();
        String alarmAddress = context.getString(R.string.message_text38) + historyItemBean.getIal_gps_address();
        String alarmTime = context.getString(R.string.message_text21) + historyItemBean.getIal_time();

        int imageRes = 0;
        int textColorRes = 0;
        int textRes = 0;
        String[] messageStrs = null;

        // Tire alarms: 3030 and 3040 get their color from a shared check further down, and 3050
        // and 3060 get their color and title the same way.
        if (TextUtils.equals("3020", ialTypeSub) || // 高温
                TextUtils.equals("3030", ialTypeSub) || // 高压
                TextUtils.equals("3040", ialTypeSub) || // 低压
                TextUtils.equals("3050", ialTypeSub) || // 快漏气
                TextUtils.equals("3060", ialTypeSub)) { // 慢漏气

            if (TextUtils.equals("3020", ialTypeSub)) {
                imageRes = R.mipmap.icon_tpms_hogh_temperature_red;
                textColorRes = R.color.red2;
                textRes = R.string.message_text11;
            }
            if (TextUtils.equals("3030", ialTypeSub)) {
                imageRes = R.mipmap.icon_tpms_high_pressure_yellow;
                textRes = R.string.message_text39;
            }
            if (TextUtils.equals("3040", ialTypeSub)) {
                imageRes = R.mipmap.icon_tpms_low_pressure_yellow;
                textRes = R.string.message_text40;
            }
            if (TextUtils.equals("3050", ialTypeSub)) {
                imageRes = R.mipmap.icon_tpms_fast_gas_magenta;
            }
            if (TextUtils.equals("3060", ialTypeSub)) {
                imageRes = R.mipmap.icon_tpms_slow_gas_magenta;
            }
            if (TextUtils.equals("3030", ialTypeSub) || TextUtils.equals("3040", ialTypeSub)) {
                textColorRes = R.color.yellow0;
            }
            if (TextUtils.equals("3050", ialTypeSub) || TextUtils.equals("3060", ialTypeSub)) {
                textColorRes = R.color.pink1;
                textRes = R.string.message_text10;
            }
            // ialA01 is parsed as JSON into a map, and "No" must hold a Double, which is cut to an
            // int, e.g. 3.0 gives 3. A missing key or another value type throws, and
            // buildHistoryMessagesAsync then drops the item.
            Map<String, Object> extraData = (Map) GsonTypeParser.of(new GenericTypeToken()).parse(ialA01);
            messageStrs = new String[]{
                    devSn, alarmType,
                    context.getString(R.string.message_text18) + ((int) (double) extraData.get("No")),
                    alarmTime
            };
        }

        // Low battery has three lines, without an address.
        if (TextUtils.equals("1050", ialTypeSub)) {
            // 低电量
            imageRes = R.mipmap.icon_low_power_darkgreen;
            textColorRes = R.color.green2;
            textRes = R.string.message_text12;
            messageStrs = new String[]{
                    devSn,
                    alarmType,
                    alarmTime
            };
        }

        // 1030 and 1040 differ only in their icon.
        if (TextUtils.equals("1030", ialTypeSub) || TextUtils.equals("1040", ialTypeSub)) {
            // 电瓶拔出
            if (TextUtils.equals("1030", ialTypeSub)) {
                imageRes = R.mipmap.icon_acc_blackout_power_green;
            }
            if (TextUtils.equals("1040", ialTypeSub)) {
                imageRes = R.mipmap.icon_dc_blackout_power_green;
            }
            textColorRes = R.color.green3;
            textRes = R.string.message_text13;
            messageStrs = new String[]{
                    devSn,
                    alarmType,
                    alarmAddress,
                    alarmTime
            };
        }

        if (TextUtils.equals("1010", ialTypeSub) ||
                TextUtils.equals("1011", ialTypeSub) ||
                TextUtils.equals("1020", ialTypeSub) ||
                TextUtils.equals("1021", ialTypeSub)) {

            // Both pairs show the raw ialA01 value, each after its own label string.
            if (TextUtils.equals("1010", ialTypeSub) ||
                    TextUtils.equals("1011", ialTypeSub)) {
                imageRes = R.mipmap.icon_administrate_crawl_blue;
                messageStrs = new String[]{
                        devSn,
                        alarmType,
                        alarmAddress,
                        context.getString(R.string.message_text24) + ialA01,
                        alarmTime
                };
            }
            if (TextUtils.equals("1020", ialTypeSub) ||
                    TextUtils.equals("1021", ialTypeSub)) {
                imageRes = R.mipmap.icon_crawl_center_blue;
                messageStrs = new String[]{
                        devSn,
                        alarmType,
                        alarmAddress,
                        context.getString(R.string.message_text25) + ialA01,
                        alarmTime
                };
            }
            textColorRes = R.color.blue8;
            textRes = R.string.message_text14;
        }
        return new Object[]{imageRes, textColorRes, textRes, messageStrs, historyItemBean};
    }

    /**
     * Builds the same array for a single record on a new thread. Here the lines start with the
     * alarm type and then the device number, and tire alarms also include the address.
     */
    public static LiveData<Object[]> buildHistoryMessageAsync(final HistoryItemBean historyItemBean) {
        final android.arch.lifecycle.MutableLiveData<Object[]> liveData = new android.arch.lifecycle.MutableLiveData<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                MApp context = MApp.instance;
                String ialTypeSub = historyItemBean.getIal_type_sub();
                String ialA01 = historyItemBean.getIal_a01();

                String devSn = context.getString(R.string.message_text16) + historyItemBean.getIal_sn();
                String alarmType = context.getString(R.string.message_text17) + historyItemBean.getIal_type_sub_name();
                String alarmAddress = context.getString(R.string.message_text38) + historyItemBean.getIal_gps_address();
                String alarmTime = context.getString(R.string.message_text21) + historyItemBean.getIal_time();

                int imageRes = 0;
                int textColorRes = 0;
                int textRes = 0;
                String[] messageStrs = null;

                if (TextUtils.equals("3020", ialTypeSub) || // 高温
                        TextUtils.equals("3030", ialTypeSub) || // 高压
                        TextUtils.equals("3040", ialTypeSub) || // 低压
                        TextUtils.equals("3050", ialTypeSub) || // 快漏气
                        TextUtils.equals("3060", ialTypeSub)) { // 慢漏气

                    if (TextUtils.equals("3020", ialTypeSub)) {
                        imageRes = R.mipmap.icon_tpms_hogh_temperature_red;
                        textColorRes = R.color.red2;
                        textRes = R.string.message_text11;
                    }
                    if (TextUtils.equals("3030", ialTypeSub)) {
                        imageRes = R.mipmap.icon_tpms_high_pressure_yellow;
                        textRes = R.string.message_text39;
                    }
                    if (TextUtils.equals("3040", ialTypeSub)) {
                        imageRes = R.mipmap.icon_tpms_low_pressure_yellow;
                        textRes = R.string.message_text40;
                    }
                    if (TextUtils.equals("3050", ialTypeSub)) {
                        imageRes = R.mipmap.icon_tpms_fast_gas_magenta;
                    }
                    if (TextUtils.equals("3060", ialTypeSub)) {
                        imageRes = R.mipmap.icon_tpms_slow_gas_magenta;
                    }
                    if (TextUtils.equals("3030", ialTypeSub) || TextUtils.equals("3040", ialTypeSub)) {
                        textColorRes = R.color.yellow0;
                    }
                    if (TextUtils.equals("3050", ialTypeSub) || TextUtils.equals("3060", ialTypeSub)) {
                        textColorRes = R.color.pink1;
                        textRes = R.string.message_text10;
                    }
                    try {
                        Map<String, Object> extraData = (Map) GsonTypeParser.of(new GenericTypeToken()).parse(ialA01);
                        messageStrs = new String[]{
                                alarmType,
                                devSn,
                                context.getString(R.string.message_text18) + ((int) (double) extraData.get("No")),
                                alarmAddress,
                                alarmTime
                        };
                    } catch (Exception e) {
                        // Extra data that can't be read ends this thread quietly, as the list
                        // leaves such an item out; nothing is passed to liveData.
                        e.printStackTrace();
                        return;
                    }
                }

                if (TextUtils.equals("1050", ialTypeSub)) {
                    // 低电量
                    imageRes = R.mipmap.icon_low_power_darkgreen;
                    textColorRes = R.color.green2;
                    textRes = R.string.message_text12;
                    messageStrs = new String[]{
                            alarmType,
                            devSn,
                            alarmTime
                    };
                }

                if (TextUtils.equals("1030", ialTypeSub) || TextUtils.equals("1040", ialTypeSub)) {
                    // 电瓶拔出
                    if (TextUtils.equals("1030", ialTypeSub)) {
                        imageRes = R.mipmap.icon_acc_blackout_power_green;
                    }
                    if (TextUtils.equals("1040", ialTypeSub)) {
                        imageRes = R.mipmap.icon_dc_blackout_power_green;
                    }
                    textColorRes = R.color.green3;
                    textRes = R.string.message_text13;
                    messageStrs = new String[]{
                            alarmType,
                            devSn,
                            alarmAddress,
                            alarmTime
                    };
                }

                if (TextUtils.equals("1010", ialTypeSub) ||
                        TextUtils.equals("1011", ialTypeSub) ||
                        TextUtils.equals("1020", ialTypeSub) ||
                        TextUtils.equals("1021", ialTypeSub)) {

                    if (TextUtils.equals("1010", ialTypeSub) ||
                            TextUtils.equals("1011", ialTypeSub)) {
                        imageRes = R.mipmap.icon_administrate_crawl_blue;
                        messageStrs = new String[]{
                                alarmType,
                                devSn,
                                alarmAddress,
                                context.getString(R.string.message_text24) + ialA01,
                                alarmTime
                        };
                    }
                    if (TextUtils.equals("1020", ialTypeSub) ||
                            TextUtils.equals("1021", ialTypeSub)) {
                        imageRes = R.mipmap.icon_crawl_center_blue;
                        messageStrs = new String[]{
                                alarmType,
                                devSn,
                                alarmAddress,
                                context.getString(R.string.message_text25) + ialA01,
                                alarmTime
                        };
                    }
                    textColorRes = R.color.blue8;
                    textRes = R.string.message_text14;
                }

                // Posted from the worker thread, so observers receive it on the main thread; an
                // unmatched sub-type posts 0, 0, 0 and null lines.
                liveData.postValue(new Object[]{imageRes, textColorRes, textRes, messageStrs, historyItemBean});
            }
        }).start();
        return liveData;
    }

    /**
     * Expects the array from buildHistoryMessage: index 0 is the image, 1 the color res, 2 the
     * string res and 3 the lines. Every child of linearL must be a TextView, since reused children
     * are cast.
     */
    public static void bindHistoryItem(ViewHolder holder, Object[] objects) {
        holder.setImageResource(R.id.itemImageV, (Integer) objects[0]);

        holder.setTextColorRes(R.id.itemTextV0, (Integer) objects[1]);
        holder.setText(R.id.itemTextV0, holder.getConvertView().getContext().getString((int) (objects[2])));

        LinearLayout linearL = holder.getView(R.id.linearL);
        String[] texts = (String[]) objects[3];
        // Existing child TextViews are reused by index, and a new one is added only where none
        // exists yet. Children left over from a message with more lines are removed after.
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i];

            TextView textView = (TextView) linearL.getChildAt(i);
            if (textView == null) {
                textView = new TextView(linearL.getContext());
                linearL.addView(textView, i);
            }
            textView.setText(text);
            textView.setTextColor(ContextCompat.getColor(linearL.getContext(), R.color.gray0));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            // Only lines after the first get the top margin of 8.
            if (i != 0) {
                ViewUtils.setViewMargin(textView, 0f, 8f, 0f, 0f);
            }
        }
        // When the child count equals the line count, the count passed is zero and nothing is
        // removed.
        linearL.removeViews(texts.length, linearL.getChildCount() - texts.length);
    }

    /**
     * Unlike bindHistoryItem, this rebuilds all children on every call, using 13 dip text and a
     * top margin of 15 between lines.
     */
    public static void fillHistoryTexts(LinearLayout linearL, Object[] objects) {
        String[] texts = (String[]) objects[3];
        linearL.removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            String text = texts[i];

            TextView textView = new TextView(linearL.getContext());
            linearL.addView(textView);
            textView.setText(text);
            textView.setTextColor(ContextCompat.getColor(linearL.getContext(), R.color.gray0));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            if (i != 0) {
                ViewUtils.setViewMargin(textView, 0f, 15f, 0f, 0f);
            }
        }
    }

    /**
     * The cached server time must be a decimal millisecond string, or Long.parseLong throws.
     */
    public static String getCurrentTimeText() {
        return ViewUtils.formatDateTime(Long.parseLong(AppCache.getServerTime()));
    }

    /**
     * Read, change and write back: the new time reaches the cache through setLogData.
     */
    public static void saveTpmsTime() {
        LogDataBean logDataBean = AppCache.getLogData();
        logDataBean.setTpms_time(getCurrentTimeText());
        AppCache.setLogData(logDataBean);
    }

    /**
     * Only cancellable is set here; the HUD is not shown.
     */
    public static KProgressHUD createProgressHud(Context context) {
        KProgressHUD kProgressHUD = KProgressHUD.create(context);
        kProgressHUD.setCancellable(true);
        return kProgressHUD;
    }

    /**
     * Each entry is [label string res, value]; timestampStr is milliseconds as decimal text.
     */
    public static List<Object[]> buildScanSnInfo(ScanSnResultBean data, String timestampStr) {
        List<Object[]> list = new ArrayList<>();
        list.add(new Object[]{R.string.my_vehicle_text3, data.getGvti_name()});
        list.add(new Object[]{R.string.my_vehicle_text4, data.getGvi_license_plate()});
        list.add(new Object[]{R.string.my_vehicle_text5, data.getSn()});
        list.add(new Object[]{R.string.my_vehicle_text6, ViewUtils.formatDateTime(Long.parseLong(timestampStr))});
        return list;
    }

    /**
     * The start time is shown as the cached text and is also parsed to compute the duration; the
     * stop time arrives as a millisecond string. The duration is formatted as hours:minutes, so a
     * stop 3 h 15 min after the start gives "03:15".
     */
    public static List<Object[]> buildVehicleInfoList(String stopTimestampStr) {
        List<Object[]> list = new ArrayList<>();
        LogDataBean logDataBean = AppCache.getLogData();
        String goplStartTime = logDataBean.getGopl_starttime();
        long startTimestamp = ViewUtils.parseDateTime(goplStartTime).getTime();
        long stopTimestamp = Long.parseLong(stopTimestampStr);
        list.add(new Object[]{R.string.my_vehicle_text3, logDataBean.getGvti_name()});
        list.add(new Object[]{R.string.my_vehicle_text4, logDataBean.getGvi_license_plate()});
        list.add(new Object[]{R.string.my_vehicle_text5, logDataBean.getGopl_devsn()});
        list.add(new Object[]{R.string.my_vehicle_text6, goplStartTime});
        list.add(new Object[]{R.string.my_vehicle_text12, ViewUtils.formatDateTime(stopTimestamp)});
        list.add(new Object[]{R.string.my_vehicle_text13, AppUiHelper.formatDuration(stopTimestamp - startTimestamp)});
        return list;
    }

    /**
     * Asks the system for any app that returns image content; the result comes back to the
     * activity's onActivityResult under requestCode.
     */
    public static void openImagePicker(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * True when the cached log data has a non-empty device number; showDeviceLocation queries by
     * that same number.
     */
    public static boolean hasDeviceSn() {
        return !TextUtils.isEmpty(AppCache.getLogData().getGopl_devsn());
    }
}
