/*
 * Holds the order/rank reply: a success flag, a message and a DataBean with three ranking lists
 * for day, week and month. Each list starts as an empty ArrayList, so when the reply omits one its
 * getter yields an empty list rather than null, and an adapter over it shows no rows.
 */
package com.bravinix.paidanapp.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of order/rank: the day, week and month rankings.
 */
public class ReportGson {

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
        private List<Report> rankListToday = new ArrayList<>();
        private List<Report> rankListToweek = new ArrayList<>();
        private List<Report> rankListTomonth = new ArrayList<>();

        public List<Report> getRankListToday() {
            return rankListToday;
        }

        public List<Report> getRankListToweek() {
            return rankListToweek;
        }

        public List<Report> getRankListTomonth() {
            return rankListTomonth;
        }
    }
}
