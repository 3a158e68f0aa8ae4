/*
 * Connection settings for the broker. MqttConnection passes this object to
 * MqttConfigs.buildServerUri and uses getClientID as the paho client id.
 */
package com.minerix.common.bean.mqtt;

/**
 * MQTT 连接参数
 */
public class MqttBean {
  private String clientID;
  private String IP;
  /**
   * Held as text, so nothing here checks that it is numeric or in range.
   */
  private String port;
  private String userName;
  private String password;

  public String getClientID() {
    return clientID;
  }

  public void setClientID(String clientID) {
    this.clientID = clientID;
  }

  public String getIP() {
    return IP;
  }

  public void setIP(String IP) {
    this.IP = IP;
  }

  public String getPort() {
    return port;
  }

  public void setPort(String port) {
    this.port = port;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }
}
