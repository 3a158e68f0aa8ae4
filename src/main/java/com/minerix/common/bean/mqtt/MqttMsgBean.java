/*
 * ParsedMqttMessage builds this from the payload JSON and reads data by index.
 */
package com.minerix.common.bean.mqtt;

import java.util.List;

/**
 * MQTT 消息：发送方和数据列表
 */
public class MqttMsgBean {
  private String sender;
  private List<MqttData> data;

  public String getSender() {
    return sender;
  }

  public List<MqttData> getData() {
    return data;
  }
}
