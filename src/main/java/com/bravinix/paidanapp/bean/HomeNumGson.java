/*
 * Holds the home/list reply: a success flag, a message and a nested DataBean with the waiting,
 * accepted and done order counts. Only the outer fields have setters, so the counts are read-only,
 * and a count the reply leaves out reads as 0 because the fields are plain ints.
 */
package com.bravinix.paidanapp.bean;

/**
 * Reply of home/list: how many orders are waiting, accepted and done.
 */
public class HomeNumGson {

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
        // 待接单
        private int pendingOrderCount;
        // 已接单
        private int orderCount;
        // 配送完成
        private int solvedOrderCount;

        public int getPendingOrderCount() {
            return pendingOrderCount;
        }

        public int getOrderCount() {
            return orderCount;
        }

        public int getSolvedOrderCount() {
            return solvedOrderCount;
        }
    }
}
