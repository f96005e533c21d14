package com.rc.httpcore.vo.request;

/**
 * 学习平台登录. type "1" virtual login, "2" real login.
 */
public class LearnLoginReq {
    public String userName;
    public String machineCode;
    public String type;
    public String aioType;
}
