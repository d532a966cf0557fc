package com.bravinix.paidanapp.bean;

/**
 * Reply of the calls that only report success or failure.
 */
public class DataNullGson {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
