/*
 * Sets up the navigation SDK once per process and holds the folder paths and flags other code
 * reads. init registers an activity provider with NaviModuleManager that calls back into this
 * singleton, initializes screen metrics, the module manager and settings, then derives folder
 * paths from a base path and app name. getContext and getActivity prefer the NavMapAdapter
 * container activity and fall back to what init stored. isNeonSupported reads /proc/cpuinfo once
 * and caches the answer in a static three-state flag.
 */
package com.baidu.baidunavis.model;

import android.app.Activity;
import android.content.Context;

import com.baidu.baidunavis.NavMapAdapter;
import com.baidu.navisdk.NaviModuleManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.common.ScreenUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 导航SDK初始化类
 */
public class NavInitManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static NavInitManager instance = null;
    public static boolean isSdkReady = false;
    public static boolean isDebugMode = false;
    /**
     * -1 means not yet checked, 0 means no NEON, 1 means NEON; only isNeonSupported sets it.
     */
    public static int neonSupportState = -1;
    public static int displayMode = -1;
    
    private Context appContext;
    private Activity activity;
    
    // 路径相关
    private String sdcardRootPath = null;
    /**
     * Stays null until init succeeds, so the path getters return null before that.
     */
    private String appFolderPath = null;
    private String navDataPath = null;
    private String appFolderName = null;
    
    public long lastRouteTime = -1;
    public long lastGpsTime = -1;
    public long lastLocateTime = -1;
    public long lastRecalcTime = -1;
    public long lastSwitchTime = -1;
    public boolean enableSound = true;
    public boolean isNavigating = false;
    public boolean isPaused = false;
    public RoutePlanNode currentRouteNode = new RoutePlanNode();
    public static long startTime = 0;
    public static long lastUpdateTime = 0;

    private NavInitManager() {
    }

    public static NavInitManager getInstance() {
        if (instance == null) {
            instance = new NavInitManager();
        }
        return instance;
    }

    /**
     * 初始化SDK
     */
    public boolean init(Activity activity, String basePath, String appName) {
        // The activity and its application stand in when no container activity is set.
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        // Paths are set only when SDK setup succeeds; on failure they stay null and init returns
        // false.
        if (initSdk(activity)) {
            return initPaths(basePath, appName);
        }
        return false;
    }
    
    /**
     * 初始化SDK
     */
    private boolean initSdk(Activity activity) {
        // Any Throwable, Errors included, becomes a false result instead of propagating to the
        // caller.
        try {
            // 初始化SDK基础配置
            NaviModuleManager.setActivityProvider(new NaviModuleManager.ActivityProvider() {

                @Override
                public Activity getActivity() {
                    // The provider asks the singleton on every call, so a container activity set
                    // after init is still picked up.
                    return NavInitManager.getInstance().getActivity();
                }

                @Override
                public Activity getTopActivity() {
                    return NavInitManager.getInstance().getTopActivity();
                }

            });
            
            // 设置分辨率设备参数
            ScreenUtil.getInstance().init(activity);
            NaviModuleManager.setContext(activity);
            NaviModuleManager.init(activity);
            
            // 初始化设置管理
            BNSettingManager.init(activity);
            
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 初始化路径
     */
    private boolean initPaths(String basePath, String appName) {
        try {
            this.sdcardRootPath = basePath;
            this.appFolderName = appName;
            // For basePath "/sdcard" and appName "nav" this gives "/sdcard/nav", and navDataPath
            // becomes "/sdcard/nav/bnav"; a null argument turns into the text "null".
            this.appFolderPath = sdcardRootPath + File.separator + appFolderName;
            this.navDataPath = appFolderPath + File.separator + "bnav";
            
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public Context getContext() {
        if (null != NavMapAdapter.getInstance().getContainerActivity()) {
            return NavMapAdapter.getInstance().getContainerActivity();
        }
        return this.appContext;
    }

    public Activity getActivity() {
        if (null != NavMapAdapter.getInstance().getContainerActivity()) {
            return NavMapAdapter.getInstance().getContainerActivity();
        }
        return this.activity;
    }

    /**
     * The top activity is the same one getActivity resolves.
     */
    public Activity getTopActivity() {
        return getActivity();
    }

    public String getSdcardRootPath() {
        return this.sdcardRootPath;
    }

    public String getAppFolderPath() {
        return this.appFolderPath;
    }

    public String getNavDataPath() {
        return this.navDataPath;
    }

    public String getAppFolderName() {
        return this.appFolderName;
    }

    /**
     * 判断neon是否存在
     */
    public static boolean isNeonSupported() {

        // Once a check has run, the cached answer is returned without touching the file again.
        if (neonSupportState == 1) {
            return true;
        } else if (neonSupportState == 0) {
            return false;
        }

        String strInfo = "";
        RandomAccessFile reader = null;
        try {
            byte[] bs = new byte[1024];
            reader = new RandomAccessFile("/proc/cpuinfo", "r");
            // Only the first 1024 bytes are read, and a single read may fill fewer.
            reader.read(bs);
            String ret = new String(bs);
            // The first NUL char marks where the read data ends, so unfilled zero bytes of the
            // buffer are cut off.
            int index = ret.indexOf(0);
            if (index != -1) {
                strInfo = ret.substring(0, index);
            } else {
                strInfo = ret;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
        
        // If reading failed, strInfo is still the empty string, which lacks "neon", so 0 is
        // cached; a line like "Features : vfp edsp neon" caches 1.
        if (strInfo != null && !strInfo.contains("neon")) {
            neonSupportState = 0;
            return false;
        }

        neonSupportState = 1;
        return true;
    }
}
