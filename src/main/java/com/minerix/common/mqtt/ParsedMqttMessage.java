/*
 * Parses an MQTT payload as JSON into a message bean once, in the constructor, and exposes the
 * bean's data list by index. The indexed accessors return null when parsing gave no bean, the bean
 * has no data list, or the index is past the last entry.
 */
package com.minerix.common.mqtt;

import com.minerix.common.bean.mqtt.MqttData;
import com.minerix.common.bean.mqtt.MqttMsgBean;
import com.minerix.common.util.JsonUtils;

import java.util.List;

public class ParsedMqttMessage {
    private static final String TAG = ParsedMqttMessage.class.getSimpleName();
    private String topic, payload;
    private MqttMsgBean msgBean;
    private List<MqttData> mqttData;

    public ParsedMqttMessage(String topic, String msg) {
        this.topic = topic;
        this.payload = msg;
        parse();
    }

    private void parse() {
        msgBean = JsonUtils.fromJson(payload, MqttMsgBean.class);
        if (msgBean != null) {
            mqttData = msgBean.getData();
        }
    }

    public String getDtAt(int index) {
        if (mqttData == null || index > mqttData.size() - 1) {
            return null;
        } else {
            return mqttData.get(index).getDt();
        }
    }

    public String getDecodedDaAt(int index) {
        if (mqttData == null || index > mqttData.size() - 1) {
            return null;
        } else {
            // The entry's da value is serialised back to a JSON string rather than returned as an
            // object.
            return JsonUtils.toJson(mqttData.get(index).getDa());
        }
    }

    public MqttMsgBean getMsgBean() {
        return msgBean;
    }
}
