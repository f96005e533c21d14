/*
 * Single-field answer holding the rectangle logo setting as a string.
 */
package com.rc.httpcore.vo.response;

/**
 * Logo配置.
 */
public class ConfLogo {
    public String rectangleLogo;
}
