/*
 * Shows a map-free navigation flow: it makes a working folder on external storage, initializes the
 * navigation SDK (asking for run-time permissions first where needed), then starts TTS and plans a
 * fixed route between two named places. Control runs initData, prepareSdcardDir, initNavi, and
 * then the SDK's init listener; a permission request detours through onRequestPermissionsResult,
 * which calls initNavi again. Only initSuccess moves on, setting naviInitialized and calling
 * initTts and routePlan(0). sdcardPath is written by prepareSdcardDir and read by initNavi.
 * routeNode is written by routePlan and read by the route handler, which opens GuideDetailActivity
 * when it gets code 8000.
 */
package com.minerix.commercialvehicle.test;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.minerix.commercialvehicle.R;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}; // 必须的权限
    /**
     * Filled by prepareSdcardDir; stays null when external storage is not mounted, and then
     * initNavi is never reached.
     */
    private String               sdcardPath          = null;//SD 卡路径
    private boolean              naviInitialized     = false;// 是否成功初始化百度导航SDK组件。
    /**
     * Start node of the latest routePlan call, kept so the route handler can hand it to
     * GuideDetailActivity.
     */
    private BNRoutePlanNode routeNode = null;
    // External TTS player that only logs the requested text
    private IBNTTSManager.IBNOuterTTSPlayerCallback outerTtsCallback = new IBNTTSManager.IBNOuterTTSPlayerCallback() {

        @Override
        public int getTTSState() {
            return 1;
        }

        @Override
        public int playTTSText(String text, String textId, int mode, String extra) {
            Log.e("BNSDKDemo", "playTTSText:" + text);
            return 0;
        }

        @Override
        public void stopTTS() {
            Log.e("BNSDKDemo", "stopTTS");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If storage is unavailable or the folder can't be made, navigation is never initialized
        // and no message is shown.
        if (prepareSdcardDir()) {
            initNavi();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code 1 must match the one passed to ViewUtils.checkAndRequestPermissions in
        // initNavi.
        if (requestCode == 1) {
            // initNavi runs again only when every permission was granted, so a denial asks no more.
            if (!ViewUtils.allGranted(grantResults))
                ViewUtils.showToast("缺少导航基本的权限!");
            else
                initNavi();
        }
    }

    /**
     * Gives false when external storage isn't mounted or mkdir throws; otherwise true, including
     * when the folder already exists.
     */
    private boolean prepareSdcardDir(){
        sdcardPath = getSdcardPath();
        if(sdcardPath == null)
            return false;

        // The folder name is the same one passed to the navigation init and to initTts, under the
        // same storage root.
        File f = new File(sdcardPath, "BNSDKSimpleDemo");

        if (!f.exists()) {
            try {
                f.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the storage root only when the state equals MEDIA_MOUNTED, compared ignoring case;
     * any other state, such as read-only, gives null.
     */
    private String getSdcardPath() {
        String sdcardPath = null;
        boolean sdcardExist = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
        if (sdcardExist)
            sdcardPath = Environment.getExternalStorageDirectory().toString();

        return sdcardPath;
    }

    /**
     * Permissions are requested at run time only when ViewUtils.isMarshmallowOrLater is true;
     * earlier systems grant them at install, and init is called at once.
     */
    private void initNavi() {
        // A false result from checkAndRequestPermissions means a request is pending, so init is
        // postponed until the permission result arrives.
        if(ViewUtils.isMarshmallowOrLater() && !ViewUtils.checkAndRequestPermissions(this, PERMISSIONS, 1))
            return;

        BaiduNaviManagerFactory.getBaiduNaviManager().init(this,
                sdcardPath, "BNSDKSimpleDemo", new IBaiduNaviManager.INaviInitListener() {

                    @Override
                    public void onAuthResult(int status, String msg) {
                        String result;
                        // Status 0 counts as a passed key check; any other status shows the SDK's
                        // message after the failure text.
                        if (0 == status) {
                            result = "key校验成功!";
                        } else {
                            result = "key校验失败, " + msg;
                        }
                        Toast.makeText(GuideActivity.this, result, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void initStart() {
                        Toast.makeText(GuideActivity.this, "百度导航引擎初始化开始", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void initSuccess() {
                        Toast.makeText(GuideActivity.this, "百度导航引擎初始化成功", Toast.LENGTH_SHORT).show();

                        // Set before routePlan so its initialization check passes.
                        naviInitialized = true;
                        initTts();
                        routePlan(0);
                    }

                    @Override
                    public void initFailed() {
                        Toast.makeText(GuideActivity.this, "百度导航引擎初始化失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initTts() {

        // Reads the storage root again instead of using sdcardPath; both give the same path while
        // storage stays mounted.
        BaiduNaviManagerFactory.getTTSManager().initTTS(getApplicationContext(), getSdcardPath(),
                "BNSDKSimpleDemo", "YOUR_TTS_APP_ID");

        // The listener and the handler below only log playback events and message codes.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(new IBNTTSManager.IOnTTSPlayStateChangedListener() {

            @Override
            public void onPlayStart() {
                Log.e("BNSDKDemo", "ttsCallback.onPlayStart");
            }

            @Override
            public void onPlayEnd(String speechId) {
                Log.e("BNSDKDemo", "ttsCallback.onPlayEnd");
            }


            @Override
            public void onPlayError(int code, String message) {
                Log.e("BNSDKDemo", "ttsCallback.onPlayError");
            }
        });
        // Built on the main looper, so handleMessage runs on the UI thread.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                Log.e("BNSDKDemo", "ttsHandler.msg.what=" + msg.what);
            }
        });

    }

    /**
     * coType picks which set of coordinate values is used for the same two places; initSuccess
     * passes 0.
     */
    private void routePlan(int coType) {
        if (!naviInitialized) {
            Toast.makeText(this, "还未初始化!", Toast.LENGTH_SHORT).show();
        }

        // Built before the switch so any coType outside 0 to 3 falls to default and keeps these
        // values, tagged with the given coType; for example routePlan(5) plans from 116.30142,
        // 40.05087 with coType 5.
        BNRoutePlanNode sNode = new BNRoutePlanNode(116.30142, 40.05087, "百度大厦", "百度大厦", coType);
        BNRoutePlanNode eNode = new BNRoutePlanNode(116.39750, 39.90882, "北京天安门", "北京天安门", coType);
        switch (coType) {
            case 0: {
                sNode = new BNRoutePlanNode(116.30142, 40.05087, "百度大厦", "百度大厦", coType);
                eNode = new BNRoutePlanNode(116.39750, 39.90882, "北京天安门", "北京天安门", coType);
                break;
            }
            case 1: {
                sNode = new BNRoutePlanNode(12947471, 4846474, "百度大厦", "百度大厦", coType);
                eNode = new BNRoutePlanNode(12958160, 4825947, "北京天安门", "北京天安门", coType);
                break;
            }
            case 2: {
                sNode = new BNRoutePlanNode(116.300821, 40.050969, "百度大厦", "百度大厦", coType);
                eNode = new BNRoutePlanNode(116.397491, 39.908749, "北京天安门", "北京天安门", coType);
                break;
            }
            case 3: {
                sNode = new BNRoutePlanNode(116.30784537597782, 40.057009624099436, "百度大厦", "百度大厦", coType);
                eNode = new BNRoutePlanNode(116.40386525193937, 39.915160800132085, "北京天安门", "北京天安门", coType);
                break;
            }
            default:
                break;
        }
        // Stored before planning starts, so routeNode is already set when the handler receives its
        // codes.
        routeNode = sNode;
        // Start node first, end node second.
        List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
        list.add(sNode);
        list.add(eNode);

        // 发起算路
        BaiduNaviManagerFactory.getRoutePlanManager().routeplanToNavi(list,
                1,
                null, new Handler(Looper.getMainLooper()) {

                    @Override
                    public void handleMessage(Message msg) {
                        // Codes 1000, 1002 and 1003 only show start, success and failure toasts;
                        // 8000 also opens GuideDetailActivity; any other code is ignored.
                        switch (msg.what) {

                            case 1000:
                                Toast.makeText(GuideActivity.this, "算路开始", Toast.LENGTH_SHORT).show();
                                break;

                            case 1002:
                                Toast.makeText(GuideActivity.this, "算路成功", Toast.LENGTH_SHORT).show();
                                break;

                            case 1003:
                                Toast.makeText(GuideActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
                                break;

                            case 8000:
                                Toast.makeText(GuideActivity.this, "算路成功准备进入导航", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(GuideActivity.this,
                                        GuideDetailActivity.class);
                                Bundle bundle = new Bundle();
                                // putSerializable requires BNRoutePlanNode to be Serializable; the
                                // receiving activity has to read the same "routePlanNode" key.
                                bundle.putSerializable("routePlanNode",
                                        routeNode);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;

                            default:
                                break;
                        }
                    }

                });
    }

}
