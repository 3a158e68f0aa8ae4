/*
 * Reconnects MQTT after a connection loss. onConnectionLost posts a check onto a dedicated handler
 * thread; when a cached user has a power key and MQTT IP and the network is up, tryReconnect
 * counts an attempt and, on a work thread, either resubscribes topics once connected or schedules
 * itself again after three seconds. After five counted attempts without a connected client the
 * counter resets and the user logs in again, and a successful login starts tryReconnect afresh.
 */
package com.minerix.common.mqtt;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.minerix.commercialvehicle.bean.user.UserInfoBean;
import com.minerix.common.cache.AppCache;
import com.minerix.common.log.AppLogger;
import com.minerix.common.http.api.LoginResponseHandler;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.util.ViewUtils;

public class MqttReconnector {

    /**
     * Created lazily by getInstance with a double check under the class lock.
     */
    private static MqttReconnector INSTANCE = null;
    /**
     * Attempts since the last relogin; read and changed only inside synchronized tryReconnect, so
     * it stays between 0 and 5.
     */
    private int retryCount;
    /**
     * Bound to the mqttReconnect thread's looper; both the connection-loss check and the delayed
     * retries run there.
     */
    private final Handler handler;

    private MqttReconnector() {
        this.retryCount = 0;
        HandlerThread handlerThread = new HandlerThread("mqttReconnect");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    public static MqttReconnector getInstance() {
        if (INSTANCE == null) {
            synchronized (MqttReconnector.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MqttReconnector();
                }
            }
        }
        return INSTANCE;
    }

    private void reloginAndReconnect() {
        UserInfoBean currentUser = AppCache.getUserInfo();//缓存拿到User信息
        if (currentUser == null) {
            return;
        }
        // Without a power key there is nothing to log in with, so neither relogin nor reconnect
        // happens.
        String powerKey = currentUser.getPowerKey();
        if (TextUtils.isEmpty(powerKey)) {
            return;
        }

        LiveData<LoginResponseHandler> liveData = ServerApi.login(currentUser.getUserId()
                , powerKey
                , "50"
                , AppCache.getAbbreviateName()
                , false);
        // Each response emitted by this LiveData reaches the observer; a successful one starts
        // tryReconnect again with retryCount at 0.
        liveData.observeForever(new Observer<LoginResponseHandler>() {
            @Override
            public void onChanged(LoginResponseHandler response) {
                // A failed login ends the chain; nothing retries until the next connection loss.
                if (response.isSuccess()) {
                    //重新登陆成功
                    tryReconnect();//重连
                }
            }
        });
    }

    public static void showToast(String text) {

    }

    public void onConnectionLost(Throwable cause) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                //断开后判断是否要重连

                UserInfoBean user = AppCache.getUserInfo();
                // The checks run in order: user and power key, then MQTT IP, then network;
                // tryReconnect runs only when all three pass.
                if (user == null || TextUtils.isEmpty(user.getPowerKey())) {
                    AppLogger.debug("mqtt----reconnection-------powerkey为空----》");
                } else if (TextUtils.isEmpty(user.getMqttIp())) {//mqttip的不为空的判断
                    AppLogger.debug("mqtt----reconnection-------mqtt_ip为空----》");
                } else {
                    if (com.blankj.utilcode.util.NetworkUtils.isConnected()) {//网路的状态的判断
                        AppLogger.debug("mqtt----reconnection-------重连----》");
                        tryReconnect();
                    } else {
                        showToast("网络未连接");
                        AppLogger.debug("mqtt----reconnection-------网络未连接----》");
                    }
                }
            }
        });

    }

    // Called from the reconnect thread and from the login observer on the main thread.
    private synchronized void tryReconnect() {
        // When the Paho client is already connected the call does nothing and leaves the counter
        // unchanged.
        if (!MqttSubscriber.getInstance().isClientConnected()) {
            // Example: calls while disconnected raise retryCount from 1 to 5; the sixth call finds
            // 5, resets it to 0 and queues a relogin instead of another attempt.
            if (retryCount >= 5) {
                retryCount = 0;
                //mqtt重连5次不成功,刷新powerkey，然后重连
                // On the main thread: its LiveData is observed there only.
                ViewUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        reloginAndReconnect();
                    }
                });
            } else {
                retryCount++;
                ViewUtils.runOnWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the connection reports connected, the login and work topics are
                        // subscribed again and the chain stops.
                        if (MqttSubscriber.getInstance().isConnected()) {

                            AppUiHelper.subscribeLoginTopics();
                            AppUiHelper.subscribeWorkTopics();

                        } else {
                            // Otherwise tryReconnect runs again on the reconnect thread after 3000
                            // ms, either counting one more attempt or triggering the relogin.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tryReconnect();
                                }
                            }, 3000);
                        }
                    }
                });
            }
        }
    }

}
