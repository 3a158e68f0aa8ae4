/*
 * MQTT message whose operation type dt, payload da and sender are all Strings, so a structured
 * payload must already be serialized into da by the caller. The no-argument constructor leaves all
 * three null.
 */
package com.minerix.common.bean.mqtt;

/**
 * MQTT 相关参数
 */

public class MqttDtDa {
  /**
   * 操作类型
   */
  private String dt;
  /**
   * data是转义数据
   */
  private String da;

  /**
   * 发送方
   */
  private String sender;

  public MqttDtDa() {

  }

  public MqttDtDa(String dataType, String data, String sender) {
    this.dt = dataType;
    this.da = data;
    this.sender = sender;
  }

  public String getDt() {
    return dt;
  }

  public void setDt(String dataType) {
    this.dt = dataType;
  }

  public String getDa() {
    return da;
  }

  public void setDa(String data) {
    this.da = data;
  }

  public String getSender() {
    return sender;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }
}
