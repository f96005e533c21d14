package com.rc.httpcore.vo.response;

/**
 * 文件上传结果: the URL of the stored file.
 */
public class FileRespBean {
    public String url;
}
