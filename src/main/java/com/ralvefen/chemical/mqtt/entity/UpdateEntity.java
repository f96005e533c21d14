/*
 * Holds a nested Data with version, hardware number and apk file fields; no logic.
 */
package com.ralvefen.chemical.mqtt.entity;

public class UpdateEntity {

    public Data data;

    public static class Data {
        public String version;
        public String onepcHardwareNum;
        public String apkUploadFile;
    }
}
