// Stand-in for a vehicle's tyre-pressure (TPMS) device, which this repo can't have: builds the
// frames it reports from tyre values given to it - dt 28011 (all tyres) and 28012 (changed tyres),
// each closed with the project's Crc16 - and publishes them, and voice messages (dt 28080), in the
// envelope MqttReceiver reads on the device's work topic through StubServer's broker. The last
// full frame is kept with the device, so a later bind answer carries it as tpms_data.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minerix.common.util.Crc16;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class TpmsDevice {
    /**
     * One tyre's 8 bytes: row, back axle or not and place in the row; flags (bit 0 learning, 1 lost,
     * 2 slow leak, 3 quick leak, 4 low, 5 high pressure, 6 high temperature, 7 low battery);
     * pressure in bar (steps of 0.025); temperature in °C.
     */
    public static byte[] tyre(int row, boolean back, int place, double pressure, int temperature, int flags) {
        int p = (int) Math.round(pressure / 0.025);
        return new byte[]{(byte) (row << 4 | (back ? 8 : 0) | place), (byte) flags, 0, 0, 0, (byte) (p >> 8), (byte) p, (byte) (temperature + 50)};
    }

    /** dt 28011: FF 01, the row counts (front in the high nibble), FF 02, the tyre section's length, the tyres. */
    public static String full(int frontRows, int backRows, byte[]... tyres) {
        byte[] head = new byte[16];
        head[7] = (byte) 0xFF;
        head[8] = 1;
        head[11] = (byte) (frontRows << 4 | backRows);
        head[12] = (byte) 0xFF;
        head[13] = 2;
        head[14] = (byte) (tyres.length * 8 >> 8);
        head[15] = (byte) (tyres.length * 8);
        return frame(head, tyres);
    }

    /** dt 28012: a 7-byte head, then the tyres whose state changed. */
    public static String update(byte[]... tyres) {
        return frame(new byte[7], tyres);
    }

    /** Head and tyres, the total length in bytes 3-4, the CRC of all before it at the end; as hex. */
    static String frame(byte[] head, byte[][] tyres) {
        byte[] b = Arrays.copyOf(head, head.length + tyres.length * 8 + 2);
        for (int i = 0; i < tyres.length; i++) System.arraycopy(tyres[i], 0, b, head.length + i * 8, 8);
        b[3] = (byte) (b.length >> 8);
        b[4] = (byte) b.length;
        System.arraycopy(Crc16.crc16ByTable(b, 0, b.length - 2), 0, b, b.length - 2, 2);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) hex.append(String.format("%02X", x));
        return hex.toString();
    }

    /** Publishes {"sender": sn, "data": [{"dt": dt, "da": da}]} on the device's work topic. */
    public static void publish(String sn, String dt, Object da) {
        if (dt.equals("28011")) StubServer.put(StubServer.find(StubServer.devices, "sn", sn), "tpms_data", (String) da, "tpms_time", StubServer.now());
        JsonObject item = new JsonObject(), message = new JsonObject();
        item.addProperty("dt", dt);
        item.add("da", StubServer.GSON.toJsonTree(da));
        JsonArray data = new JsonArray();
        data.add(item);
        message.addProperty("sender", sn);
        message.add("data", data);
        byte[] payload = StubServer.GSON.toJson(message).getBytes(StandardCharsets.UTF_8);
        StubServer.broker.internalPublish(MqttMessageBuilders.publish().topicName(StubServer.workTopic(sn))
                .qos(MqttQoS.AT_LEAST_ONCE).retained(false).payload(Unpooled.wrappedBuffer(payload)).build(), "device_" + sn);
    }

    /** dt 28080: a text for the app to speak. */
    public static void speak(String sn, String text) {
        JsonObject da = new JsonObject();
        da.addProperty("voicemsg", text);
        publish(sn, "28080", da);
    }
}
