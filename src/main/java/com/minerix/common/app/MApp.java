/*
 * Application subclass that sets up shared services at startup and keeps process-wide state.
 * onCreate stores the static instance, registers lifecycle callbacks that add each created
 * activity to a static list and drop it when destroyed, initializes the HTTP and map helpers,
 * starts a day/night check on a single-thread scheduler, and creates the speech utility and
 * synthesizer. finishAll and exitApp use that list to finish every tracked activity.
 * startErrorActivity and speak rely on onCreate having run, because they use instance and
 * synthesizer.
 */
package com.minerix.common.app;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.minerix.commercialvehicle.controller.error_9001_9002.ErrorActivity;
import com.minerix.common.log.AppLogger;
import com.minerix.common.util.ViewUtils;
import com.minerix.common.helper.AppUiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class MApp extends Application {
    /**
     * Set in onCreate and null before that, so static helpers such as startErrorActivity must not
     * run earlier.
     */
    public static MApp instance;
    /**
     * The synchronized wrapper makes each single add, remove or contains call atomic.
     */
    private static List<Activity> activityStack = Collections.synchronizedList(new LinkedList<Activity>());

    public List<Activity> openActivities=new ArrayList<>();

    public LiveData<Boolean> isDayTime;
    /**
     * One worker thread, named dayNight, runs the scheduled checks handed to AppUiHelper.
     */
    ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
        @Override public Thread newThread(Runnable r) {
            return new Thread(r, "dayNight");
        }
    });

    @Override public void onCreate() {
        super.onCreate();
        instance=this;
        // Registered first so that activities created after startup are all tracked.
        registerLifecycleCallbacks();
        ViewUtils.initOkHttp();
        ViewUtils.initBaiduMap();
        // isDayTime stays null until this line runs.
        isDayTime = AppUiHelper.scheduleHourlyDayCheck(executor);
        SpeechUtility.createUtility(MApp.this, "appid=YOUR_IFLYTEK_APP_ID");
        initSynthesizer();
    }
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
    public static void finishAll() {
        if (activityStack == null) {
            return;
        }
        // Every tracked activity is finished, then the list is emptied so the same activities are
        // not finished a second time.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
    public static void exitApp() {
        // Exceptions from logging or finishing are swallowed, so exitApp never throws to its
        // caller.
        try {
            AppLogger.debug("app exit");
            finishAll();
        } catch (Exception e) {
        }
    }
    private void registerLifecycleCallbacks() {
        // Lifecycle callbacks need API 14; on older versions no activity is tracked and finishAll
        // finds an empty list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activityStack == null && activityStack.isEmpty()) {
                    return;
                }
                if (activityStack.contains(activity)) {
                    removeActivity(activity);
                }

            }
        });
    }

    public static void startErrorActivity(String msg){
        Intent intent =new Intent(instance, ErrorActivity.class);
        intent.putExtra("msg",msg);
        // NEW_TASK is needed because the intent is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        instance.startActivity(intent);
    }

    // 语音合成对象
    private SpeechSynthesizer synthesizer;

    private void initSynthesizer() {
        // 创建SpeechSynthesizer对象
        synthesizer = SpeechSynthesizer.createSynthesizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
                synthesizer.setParameter("engine_type", "cloud");
                synthesizer.setParameter("voice_name", "xiaoyan");
            }
        });
    }
    // 合成并播放

    /**
     * 合成回调监听。
     */
    private class SynthesizerListener implements com.iflytek.cloud.SynthesizerListener {
        @Override public void onSpeakBegin() {

        }
        @Override public void onSpeakPaused() {

        }
        @Override public void onSpeakResumed() {

        }
        @Override public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }
        @Override public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }
        @Override public void onCompleted(SpeechError speechError) {

        }
        @Override public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    }
    /**
     * A call made while already speaking is dropped rather than queued, and nothing happens if the
     * synthesizer was never created.
     */
    public void speak(String str) {
        if (synthesizer != null && !synthesizer.isSpeaking()) {
            synthesizer.startSpeaking(str, new SynthesizerListener());
        }
    }

    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this);
    }
}
