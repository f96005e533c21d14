/*
 * An alarm record as the backend answers it, with two helpers that turn its coded mode and status
 * into display text.
 */
package com.rc.httpcore.vo.response;

/**
 * 告警记录. handlingStatus "1" 待处理, "2" 已处理.
 */
public class AioAlarmRecordVo {
    public String id;
    public String alarmTime;
    public String alarmContent;
    public String alarmMode;
    public String handlingStatus;
    public String deptName;
    public String subName;
    public String adminNames;
    public String safeUserNames;
    public String liableUserNames;
    public String liableUserIds;

    /**
     * Maps alarmMode codes "1" to "3" onto their labels. A null or any other code gives an empty
     * string.
     */
    public String decodeAlarmMode() {
        if ("1".equals(alarmMode)) return "平台告警";
        if ("2".equals(alarmMode)) return "短信告警";
        if ("3".equals(alarmMode)) return "声光告警";
        return "";
    }

    public String decodeHandlingStatus() {
        if ("1".equals(handlingStatus)) return "待处理";
        if ("2".equals(handlingStatus)) return "已处理";
        return "";
    }
}
