package com.minerix.commercialvehicle.bean.mqtt_msg;

/**
 * dt 28080: a message to be spoken
 */
public class Da28080 {
    private String voicemsg;

    public String getVoicemsg() {
        return voicemsg;
    }
}
