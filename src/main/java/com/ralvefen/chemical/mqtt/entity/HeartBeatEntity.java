/*
 * Public mutable fields only; strings start as null and time starts at 0.
 */
package com.ralvefen.chemical.mqtt.entity;

public class HeartBeatEntity {
    public String macno;
    public String type;
    public String heartbeat;
    public int time;
}
