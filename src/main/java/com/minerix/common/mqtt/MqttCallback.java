package com.minerix.common.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * What the broker connection reports, handed out by CallbackDispatcher.
 */
public interface MqttCallback {
    void onMessageArrived(String topic, MqttMessage message);

    void onDeliveryComplete(IMqttDeliveryToken token);

    void onConnectionLost(Throwable cause);

    void onError(Exception e);
}
