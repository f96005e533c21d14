package com.rc.httpcore.vo.request;

/**
 * 出库. id is the stock id; status "2" 用结, "3" 作废.
 */
public class OutputStockReq {
    public String id;
    public String status;
    public String outOneUser;
    public String outTwoUser;
    public String lockLogId;
}
