package com.rc.httpcore.vo.response;

/**
 * 学习平台登录结果. isManager is filled from authValidation on a real login.
 */
public class LearnLoginVo {
    public String access_token;
    public String user_id;
    public String username;
    public String nickName;
    public String positionName;
    public boolean cabinetLock;
    public boolean isManager;
}
