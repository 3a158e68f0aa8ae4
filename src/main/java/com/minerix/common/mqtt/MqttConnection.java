package com.minerix.common.mqtt;

import com.minerix.common.bean.mqtt.MqttBean;
import com.minerix.common.log.AppLogger;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.Arrays;

/**
 * The paho client connected with the cached user's broker settings (MqttConfigs). Everything the
 * client reports goes to MqttSubscriber's CallbackDispatcher. Calls block, so they belong on a
 * worker thread.
 */
public class MqttConnection {
    private static final String TAG = MqttConnection.class.getSimpleName();

    private MqttClient client;

    /**
     * Does nothing when already connected or when no user with broker settings is cached.
     */
    public synchronized void connect() {
        if (client != null && client.isConnected()) {
            return;
        }
        MqttBean mqttBean = MqttConfigs.buildConfigBean();
        MqttConnectOptions options = MqttConfigs.buildConnectOptions();
        if (mqttBean == null || options == null) {
            return;
        }
        // Looked up here, not in the constructor: MqttSubscriber creates this object while its
        // own instance is still being built.
        final CallbackDispatcher dispatcher = MqttSubscriber.getInstance().getCallbackDispatcher();
        try {
            if (client != null) {
                client.close();
            }
            client = new MqttClient(MqttConfigs.buildServerUri(mqttBean), mqttBean.getClientID(), new MemoryPersistence());
            client.setCallback(new org.eclipse.paho.client.mqttv3.MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    dispatcher.dispatchConnectionLost(cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    dispatcher.dispatchMessage(topic, message);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    dispatcher.dispatchDeliveryComplete(token);
                }
            });
            client.connect(options);
            AppLogger.debugWithTag(TAG, "mqtt-----连接成功");
        } catch (MqttException | IllegalArgumentException e) {
            AppLogger.debugWithTag(TAG, "mqtt-----连接失败：" + e);
            dispatcher.dispatchError(e);
        }
    }

    /**
     * Connects first when not connected, so a true answer means topics can be subscribed now.
     */
    public boolean isConnected() {
        connect();
        return client != null && client.isConnected();
    }

    public synchronized void subscribe(String[] topics) {
        if (client == null || !client.isConnected()) {
            return;
        }
        int[] qos = new int[topics.length];
        Arrays.fill(qos, 1);
        try {
            client.subscribe(topics, qos);
        } catch (MqttException | IllegalArgumentException e) {
            MqttSubscriber.getInstance().getCallbackDispatcher().dispatchError(e);
        }
    }

    public synchronized void unsubscribe(String[] topics) {
        if (client == null || !client.isConnected()) {
            return;
        }
        try {
            client.unsubscribe(topics);
        } catch (MqttException | IllegalArgumentException e) {
            MqttSubscriber.getInstance().getCallbackDispatcher().dispatchError(e);
        }
    }

    public MqttClient getClient() {
        return client;
    }
}
