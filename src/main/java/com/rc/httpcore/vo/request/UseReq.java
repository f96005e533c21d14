package com.rc.httpcore.vo.request;

/**
 * 领用. id is the stock id; the fields mirror RevertReq for the taking side.
 */
public class UseReq {
    public String id;
    public String collectStockNum;
    public String collectType;
    public String collectVideo;
    public String collectOneUser;
    public String collectTwoUser;
    public String lockLogId;
}
