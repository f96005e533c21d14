package com.rc.httpcore.vo.request;

/**
 * Person authentication: sent with cardNum, answered with the person found.
 */
public class UserValidationVo {
    public String cardNum;
    public String userId;
    public String nickName;
    public String phonenumber;
}
