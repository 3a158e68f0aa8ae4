/*
 * Turns the cached user's MQTT settings into Paho connect options. buildConfigBean copies them
 * into an MqttBean, buildServerUri forms a tcp URI, and buildConnectOptions combines both. The
 * bean and the options builders return null when no user is cached, and buildConnectOptions also
 * returns null when Paho rejects a value.
 */
package com.minerix.common.mqtt;

import com.minerix.commercialvehicle.bean.user.UserInfoBean;
import com.minerix.common.bean.mqtt.MqttBean;
import com.minerix.common.cache.AppCache;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class MqttConfigs {

    static String buildServerUri(MqttBean mqttBean) {
        return "tcp://" + mqttBean.getIP() + ":" + mqttBean.getPort();
    }

    static MqttBean buildConfigBean() {
        MqttBean mqttBean = new MqttBean();
        UserInfoBean user = AppCache.getUserInfo();
        if (user == null) {
            // Callers must handle null here; buildConnectOptions passes it on as null options.
            return null;
        }
        mqttBean.setClientID(user.getMqttClientId());
        mqttBean.setIP(user.getMqttIp());
        mqttBean.setPort(user.getMqttPort());
        mqttBean.setUserName(user.getMqttUserName());
        mqttBean.setPassword(user.getMqttPassword());
        return mqttBean;
    }

    static MqttConnectOptions buildConnectOptions() {
        MqttBean mqttBean = buildConfigBean();
        if (mqttBean == null) {
            return null;
        }
        try {
            MqttConnectOptions connOpts = new MqttConnectOptions();
            String mqttServerUrl = buildServerUri(mqttBean);
            connOpts.setUserName(mqttBean.getUserName());
            // A single URI is set, so the client has only one server to try.
            connOpts.setServerURIs(new String[]{mqttServerUrl});
            connOpts.setPassword(mqttBean.getPassword().toCharArray());
            // With a clean session the broker keeps no subscriptions for this client between
            // connects.
            connOpts.setCleanSession(true);
            // Paho takes this interval in seconds.
            connOpts.setKeepAliveInterval(60);
            return connOpts;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }

}
