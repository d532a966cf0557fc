package com.bravinix.paidanapp.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getStaffList: the staff an order can be handed to.
 */
public class StaffAccountGson {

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
        // Gson fills List fields with an ArrayList, which callers put in a bundle as Serializable
        private List<StaffAccount> staffAccountList = new ArrayList<>();

        public List<StaffAccount> getStaffAccountList() {
            return staffAccountList;
        }

        public void setStaffAccountList(List<StaffAccount> staffAccountList) {
            this.staffAccountList = staffAccountList;
        }
    }
}
