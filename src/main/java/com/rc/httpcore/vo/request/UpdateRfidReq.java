/*
 * Pairs a stock item's id with the new RFID code it gets.
 */
package com.rc.httpcore.vo.request;

/**
 * 更换库存的RFID标签.
 */
public class UpdateRfidReq {
    public String id;
    public String rfidCode;
}
