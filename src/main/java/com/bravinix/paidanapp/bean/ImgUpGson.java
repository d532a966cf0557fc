/*
 * Carries the avatar upload reply: a success flag, a message and a nested DataBean. imgUrl is a
 * path rather than a full address, so for display it goes after MyApplication.IMGURL, and getData
 * returns null when the reply has no data object.
 */
package com.bravinix.paidanapp.bean;

/**
 * Reply of the avatar upload: the stored image's path, appended to IMGURL.
 */
public class ImgUpGson {

    private boolean success;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
