/*
 * MQTT message pairing an operation type dt with a payload da of any Object type. The no-argument
 * constructor leaves both fields null.
 */
package com.minerix.common.bean.mqtt;

/**
 * MQTT 相关参数
 */

public class MqttData {
  /**
   * 操作类型
   */
  String dt;
  /**
   * data不是转义数据
   */
  Object da;

  public MqttData() {
  }

  public MqttData(String dataType, Object data) {
    this.dt = dataType;
    this.da = data;
  }

  public String getDt() {
    return dt;
  }

  public void setDt(String dataType) {
    this.dt = dataType;
  }

  public Object getDa() {
    return da;
  }

  public void setDa(Object data) {
    this.da = data;
  }

}
