package com.rc.httpcore.vo.request;

/**
 * 归还. id is the use record's id.
 */
public class RevertReq {
    public String id;
    public String returnStockNum;
    public String returnType;
    public String returnVideo;
    public String backOneUser;
    public String backTwoUser;
    public String lockLogId;
}
