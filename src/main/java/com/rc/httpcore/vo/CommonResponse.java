package com.rc.httpcore.vo;

/**
 * Envelope of every backend answer. code "200" means success; any other code comes with msg
 * telling why the request was refused.
 */
public class CommonResponse {
    public String code;
    public String msg;

    public boolean isSuccess() {
        return "200".equals(code);
    }
}
