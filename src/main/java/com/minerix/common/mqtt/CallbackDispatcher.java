/*
 * Fans MQTT events out to the registered MqttCallback objects: each dispatch method loops over the
 * current set and calls the matching callback method on each one in turn. Registrations and
 * dispatches may come from different threads.
 */
package com.minerix.common.mqtt;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class CallbackDispatcher {

    private Set<MqttCallback> callbacks;

    public CallbackDispatcher() {
        initCallbacks();
    }

    private void initCallbacks() {
        // Callbacks are added and removed on the main thread while the MQTT thread dispatches.
        callbacks = new CopyOnWriteArraySet<>();
    }

    /**
     * The set ignores a callback that is already present, so adding the same instance twice still
     * delivers each event once.
     */
    public void addCallback(MqttCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(MqttCallback callback) {
        callbacks.remove(callback);
    }

    public void dispatchDeliveryComplete(IMqttDeliveryToken token) {
        // Iteration runs over a snapshot, so a callback that adds or removes callbacks during
        // dispatch changes only later dispatches and causes no ConcurrentModificationException.
        for (MqttCallback callback : callbacks) {
            callback.onDeliveryComplete(token);
        }
    }

    public void dispatchMessage(String topic, MqttMessage message) {
        for (MqttCallback callback : callbacks) {
            callback.onMessageArrived(topic, message);
        }
    }

    public void dispatchConnectionLost(Throwable cause) {
        for (MqttCallback callback : callbacks) {
            callback.onConnectionLost(cause);
        }
    }

    public void dispatchError(Exception e) {
        for (MqttCallback callback : callbacks) {
            callback.onError(e);
        }
    }
}
