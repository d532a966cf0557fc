package com.galmevik.entity;

/**
 * Generic reply: success flag, message and data.
 */
public class HttpResult<T> {

    private boolean success;
    private String msg;
    private T data;

    @Override
    public String toString() {
        return "HttpResult{success=" + success + ", msg=" + msg + ", data=" + data + "}";
    }
}
