/*
 * Holds the reply of login and queryStaffByUuid: a success flag, a message and a DataBean with the
 * staff account, the headquarters account and a token. hqstaffAccount is typed Object, so Gson
 * keeps the incoming JSON as a generic structure instead of mapping it onto a dedicated class.
 */
package com.bravinix.paidanapp.bean;

/**
 * Reply of login and queryStaffByUuid.
 */
public class UserGson {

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
        // 员工账号，登录后存为 "userInfo"
        private PsdUserBean staffAccount;
        // 总部账号，原样存为 "userInfo2"
        private Object hqstaffAccount;
        /**
         * Session token from the login reply, or null when the reply carries none.
         */
        private String token;

        public PsdUserBean getStaffAccount() {
            return staffAccount;
        }

        public void setStaffAccount(PsdUserBean staffAccount) {
            this.staffAccount = staffAccount;
        }

        public Object getHqstaffAccount() {
            return hqstaffAccount;
        }

        public void setHqstaffAccount(Object hqstaffAccount) {
            this.hqstaffAccount = hqstaffAccount;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
