package com.gardara.xmyx.android.model;

/**
 * Envelope of every backend answer: code 200 means success and data holds the payload.
 */
public class BaseResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
