package com.rc.httpcore.vo.response;

/**
 * Apk版本: version is the versionCode as text.
 */
public class ApkInfoResp {
    public String version;
    public String apkFileUpload;
}
