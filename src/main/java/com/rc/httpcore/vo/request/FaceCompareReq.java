package com.rc.httpcore.vo.request;

/**
 * 人脸对比: the face feature against the logged-in user's.
 */
public class FaceCompareReq {
    public byte[] data;
    public String userId;
}
