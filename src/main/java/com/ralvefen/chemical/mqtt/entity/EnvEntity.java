/*
 * Plain holder with a nested Data of service addresses, MQTT name and password, and a hardware
 * number, plus a sendDate string.
 */
package com.ralvefen.chemical.mqtt.entity;

public class EnvEntity {

    public static class Data {
        public String baseUrl;
        public String mqttUrl;
        public String mqttName;
        public String mqttPwd;
        public String onepcHardwareNum;
        public String fileBrowserBaseUrl;
    }

    public Data data;
    public String sendDate;
}
