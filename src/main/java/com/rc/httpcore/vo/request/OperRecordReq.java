package com.rc.httpcore.vo.request;

/**
 * 操作记录查询条件.
 */
public class OperRecordReq {
    public int pageNum;
    public int pageSize;
    /** "1" use records, "2" return records */
    public String type;
}
