package com.rc.httpcore.vo.request;

/**
 * Looks a stock item up by its tag (tagCode, QR or RFID) or by its id.
 */
public class TagCodeReq {
    public String id;
    public String tagCode;
    public String machineCode;
    public String qType;
}
