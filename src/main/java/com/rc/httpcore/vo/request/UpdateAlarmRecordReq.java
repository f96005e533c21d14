/*
 * Sets the handling status of the alarm record named by id.
 */
package com.rc.httpcore.vo.request;

/**
 * 告警处理.
 */
public class UpdateAlarmRecordReq {
    public String id;
    /** "1" 待处理, "2" 已处理 */
    public String handlingStatus;
}
