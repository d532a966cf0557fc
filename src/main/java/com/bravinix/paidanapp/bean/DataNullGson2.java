/*
 * Models a reply envelope that NavyHttp.getMapInfo delivers to its listener: a success flag, a msg
 * String and one nested DataBean. Every accessor reads or writes its field directly with no
 * checks, so unset fields stay false or null.
 */
package com.bravinix.paidanapp.bean;

public class DataNullGson2 {

    /**
     * Defaults to false, so an envelope whose flag was never set reads as a failure.
     */
    private boolean success;
    private String msg;
    /**
     * Null until set, so callers should check it before reading its fields.
     */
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

    /**
     * Holds ten String values in two groups of five, one with a z prefix and one with a y prefix,
     * each group ending in qd, cz, kd, jl and pm. They are kept as text and never parsed here, and
     * a missing value reads as null.
     */
    public static class DataBean {

        private String zqd;
        private String zcz;
        private String zkd;
        private String zjl;
        private String zpm;
        private String yqd;
        private String ycz;
        private String ykd;
        private String yjl;
        private String ypm;

        public String getZqd() {
            return zqd;
        }

        public void setZqd(String zqd) {
            this.zqd = zqd;
        }

        public String getZcz() {
            return zcz;
        }

        public void setZcz(String zcz) {
            this.zcz = zcz;
        }

        public String getZkd() {
            return zkd;
        }

        public void setZkd(String zkd) {
            this.zkd = zkd;
        }

        public String getZjl() {
            return zjl;
        }

        public void setZjl(String zjl) {
            this.zjl = zjl;
        }

        public String getZpm() {
            return zpm;
        }

        public void setZpm(String zpm) {
            this.zpm = zpm;
        }

        public String getYqd() {
            return yqd;
        }

        public void setYqd(String yqd) {
            this.yqd = yqd;
        }

        public String getYcz() {
            return ycz;
        }

        public void setYcz(String ycz) {
            this.ycz = ycz;
        }

        public String getYkd() {
            return ykd;
        }

        public void setYkd(String ykd) {
            this.ykd = ykd;
        }

        public String getYjl() {
            return yjl;
        }

        public void setYjl(String yjl) {
            this.yjl = yjl;
        }

        public String getYpm() {
            return ypm;
        }

        public void setYpm(String ypm) {
            this.ypm = ypm;
        }
    }
}
