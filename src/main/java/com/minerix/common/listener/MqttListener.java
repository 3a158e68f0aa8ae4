package com.minerix.common.listener;

import android.arch.lifecycle.Observer;
import android.text.TextUtils;

import com.minerix.common.bean.mqtt.MqttDtDa;

/**
 * Observer of the MQTT messages: voice messages (dt 28080) go to onVoiceMessage, all others to
 * onMqttMessage.
 */
public abstract class MqttListener<T extends MqttDtDa> implements Observer<T> {

    @Override
    public void onChanged(T t) {
        if (t == null) {
            return;
        }
        if (TextUtils.equals(t.getDt(), "28080")) {
            onVoiceMessage(t);
        } else {
            onMqttMessage(t);
        }
    }

    public abstract void onMqttMessage(T t);

    public void onVoiceMessage(T t) {

    }
}
