/*
 * Registers one MqttCallback with the shared subscriber when constructed and turns each arriving
 * message into MqttDtDa values published on a LiveData. The payload is decoded as UTF-8 and parsed
 * by ParsedMqttMessage, and each data entry becomes one value set on the main thread in entry
 * order. Connection loss is handed to MqttReconnector. Observers then use the parseDa helpers to
 * pick values by their dt code and decode the da JSON.
 */
package com.minerix.common.mqtt;

import android.text.TextUtils;

import com.minerix.commercialvehicle.bean.mqtt_msg.Da28080;
import com.minerix.commercialvehicle.model.vehicle.VehicleModel;
import com.minerix.common.bean.mqtt.MqttData;
import com.minerix.common.bean.mqtt.MqttDtDa;
import com.minerix.common.bean.mqtt.MqttMsgBean;
import com.minerix.common.livedata.ObservableLiveData;
import com.minerix.common.log.AppLogger;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.util.JsonUtils;
import com.minerix.common.util.ViewUtils;

import java.nio.charset.Charset;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttReceiver {

    private static final String TAG = MqttReceiver.class.getSimpleName();

    /**
     * Created in the constructor and never replaced; observers receive one value per data entry.
     */
    private ObservableLiveData<MqttDtDa> dataLiveData;

    /**
     * Held in a field so release removes the same instance the constructor registered.
     */
    private MqttCallback callback = new MqttCallback() {
        @Override
        public void onMessageArrived(String topic, MqttMessage message) {
            // Any failure in decoding, parsing or dispatch is caught and logged, so one bad
            // message does not escape into the MQTT callback thread.
            try {
                Charset charset = Charset.forName("UTF-8");
                String responseMsg = new String(message.getPayload(), charset);
                AppLogger.debugWithTag(TAG, "mqtt-----返回主题-----》" + topic);
                AppLogger.debugWithTag(TAG, "mqtt-----返回消息----》" + responseMsg);
                ParsedMqttMessage parsedMessage = new ParsedMqttMessage(topic, responseMsg);
                MqttMsgBean responseMsgBean = parsedMessage.getMsgBean();
                // A message without a bean or without a data list is dropped without logging.
                if (responseMsgBean == null) {
                    return;
                }
                List<MqttData> dataList = responseMsgBean.getData();
                if (dataList == null) {
                    return;
                }
                dispatchMessages(parsedMessage, dataList);
            } catch (Exception e) {
                AppLogger.debug("MqttReceiveMsgControl-onMqttResponse-Exception---" + ViewUtils.getStackTraceString(e));
            }
        }

        @Override
        public void onDeliveryComplete(IMqttDeliveryToken token) {

        }

        @Override
        public void onConnectionLost(Throwable cause) {
            MqttReceiver.this.onConnectionLost(cause);
        }

        @Override
        public void onError(Exception e) {
            MqttReceiver.this.onError(e);
        }
    };

    public MqttReceiver() {
        this.dataLiveData = new ObservableLiveData<>();
        // Registration happens in the constructor, so each new receiver adds one more callback
        // that stays until release is called.
        MqttSubscriber.getInstance().addCallback(callback);
    }

    /**
     * Takes this receiver's callback out of the dispatcher; its owner calls it when destroyed.
     */
    public void release() {
        MqttSubscriber.getInstance().getCallbackDispatcher().removeCallback(callback);
    }

    public void onConnectionLost(Throwable cause) {
        MqttReconnector.getInstance().onConnectionLost(cause);
    }

    public void onError(Exception e) {

    }

    public ObservableLiveData<MqttDtDa> getDataLiveData() {
        return dataLiveData;
    }

    private void dispatchMessages(ParsedMqttMessage message, List<MqttData> dataList) {

        // The sender is read once and attached to every entry of this message.
        String sender = message.getMsgBean().getSender();
        for (int i = 0; i < dataList.size(); i++) {
            // dt and da are both fetched by index i, so each value pairs the type and payload of
            // the same entry.
            String dt = message.getDtAt(i);
            String da = message.getDecodedDaAt(i);
            // Final so the anonymous Runnable can capture it; each runnable sets its own value, so
            // none is skipped.
            final MqttDtDa dtDa = new MqttDtDa(dt, da, sender);
            // Not postValue: it keeps only the last value posted before the main thread takes it.
            ViewUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    dataLiveData.setValue(dtDa);
                }
            });
        }

    }

    /**
     * The da field holds JSON text, which JsonUtils decodes into the requested class.
     */
    private <T> T parseDa(MqttDtDa dtDa, Class<T> tClass) {
        return JsonUtils.fromJson(dtDa.getDa(), tClass);
    }

    public String parseDa28011(MqttDtDa dtDa) {
        // Returns null for any other dt, so an observer can try each parser on the same value.
        if (TextUtils.equals(dtDa.getDt(), "28011")) {
            String da = parseDa(dtDa, String.class);
            // When checkTpmsData accepts the decoded string, saveTpmsTime is called before the
            // value is returned.
            if (VehicleModel.checkTpmsData(da)) {
                AppUiHelper.saveTpmsTime();
            }
            return da;
        }
        return null;
    }

    public String parseDa28012(MqttDtDa dtDa) {
        // Same flow as parseDa28011, for dt 28012.
        if (TextUtils.equals(dtDa.getDt(), "28012")) {
            String da = parseDa(dtDa, String.class);
            if (VehicleModel.checkTpmsData(da)) {
                AppUiHelper.saveTpmsTime();
            }
            return da;
        }
        return null;
    }

    public Da28080 parseDa28080(MqttDtDa dtDa) {
        if (TextUtils.equals(dtDa.getDt(), "28080")) {
            // Unlike the two string parsers, this decodes da into a Da28080 object and saves no
            // time.
            return parseDa(dtDa, Da28080.class);
        }
        return null;
    }

}
