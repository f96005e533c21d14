/*
 * Paging fields for the alarm record query; both default to zero.
 */
package com.rc.httpcore.vo.request;

/**
 * 告警记录查询条件.
 */
public class AlarmRecordReq {
    public int pageNum;
    public int pageSize;
}
