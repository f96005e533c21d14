package com.rc.httpcore.vo.response;

/**
 * 安全技术说明书 (MSDS): content is escaped HTML.
 */
public class HazardBook {
    public String content;
    public String qrCodeUrl;
}
