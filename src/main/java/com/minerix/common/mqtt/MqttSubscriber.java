/*
 * Single shared facade over one MqttConnection and one CallbackDispatcher, both created on the
 * first getInstance call. Connect, subscribe, unsubscribe and the connection checks go to the
 * connection; callbacks go to the dispatcher.
 */
package com.minerix.common.mqtt;

import org.eclipse.paho.client.mqttv3.MqttClient;

public class MqttSubscriber {

    private static final String TAG = MqttSubscriber.class.getSimpleName();

    private static MqttSubscriber instance = null;

    private MqttConnection connection;
    private CallbackDispatcher dispatcher;

    private MqttSubscriber() {
        connection = new MqttConnection();
        dispatcher = new CallbackDispatcher();
    }

    /**
     * The first call builds the connection and dispatcher; later calls return the same instance.
     */
    public static MqttSubscriber getInstance() {
        if (instance == null) {
            instance = new MqttSubscriber();
        }
        return instance;
    }

    void addCallback(MqttCallback callback) {
        dispatcher.addCallback(callback);
    }

    /**
     * Reports the connection wrapper's own state, while isClientConnected asks the Paho client
     * directly.
     */
    public boolean isConnected() {
        return connection.isConnected();
    }

    public void connect() {
        connection.connect();
    }

    public void subscribe(String[] topics) {
        connection.subscribe(topics);
    }

    public void unsubscribe(String[] topics) {
        connection.unsubscribe(topics);
    }

    public CallbackDispatcher getCallbackDispatcher() {
        return dispatcher;
    }

    /**
     * 判断Mqtt客户端是否已连接
     */
    public boolean isClientConnected() {
        MqttClient client = connection.getClient();
        // A null client counts as not connected.
        return client != null && client.isConnected();
    }
}
