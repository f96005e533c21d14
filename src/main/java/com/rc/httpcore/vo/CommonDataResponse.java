package com.rc.httpcore.vo;

/**
 * Envelope whose payload is carried in data.
 */
public class CommonDataResponse<T> extends CommonResponse {
    public T data;
}
