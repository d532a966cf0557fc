/*
 * Models the order-list reply that NavyHttp.getOrderList delivers: a success flag, a msg String
 * and a nested DataBean of lists. DataBean groups a reason list, a product list and six order
 * lists. Its accessor names do not always follow its field names, so the mapping below matters
 * when adding or renaming fields.
 */
package com.bravinix.paidanapp.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderListGson {

    /**
     * False until set, so an unfilled envelope reads as unsuccessful.
     */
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
        /**
         * Every list starts empty, so a DataBean created here returns empty lists rather than null
         * until a setter replaces one. A setter given null makes its getter return null.
         */
        private List<Dict> reasonList = new ArrayList<>();
        private List<Product> productList = new ArrayList<>();
        private List<OrderInfoBean> solvedOrderList = new ArrayList<>();
        private List<OrderInfoBean> pendingOrderList = new ArrayList<>();
        private List<OrderInfoBean> orderList = new ArrayList<>();
        private List<OrderInfoBean> solvedOrderListday = new ArrayList<>();
        private List<OrderInfoBean> solvedOrderListweek = new ArrayList<>();
        private List<OrderInfoBean> solvedOrderListmonth = new ArrayList<>();

        public List<Product> getProductList() {
            return productList;
        }

        public void setProductList(List<Product> productList) {
            this.productList = productList;
        }

        /**
         * getDoneOrderList and setDoneOrderList work on solvedOrderList, not on a field of that
         * name.
         */
        public List<OrderInfoBean> getDoneOrderList() {
            return solvedOrderList;
        }

        public void setDoneOrderList(List<OrderInfoBean> solvedOrderList) {
            this.solvedOrderList = solvedOrderList;
        }

        /**
         * The waiting accessors read and write pendingOrderList.
         */
        public List<OrderInfoBean> getWaitingOrderList() {
            return pendingOrderList;
        }

        public void setWaitingOrderList(List<OrderInfoBean> pendingOrderList) {
            this.pendingOrderList = pendingOrderList;
        }

        /**
         * The has accessors map to orderList.
         */
        public List<OrderInfoBean> getHasOrderList() {
            return orderList;
        }

        public void setHasOrderList(List<OrderInfoBean> orderList) {
            this.orderList = orderList;
        }


        /**
         * The day, week and month lists each have their own field and are not derived from
         * solvedOrderList here.
         */
        public List<OrderInfoBean> getSolvedOrderListday() {
            return solvedOrderListday;
        }

        public void setSolvedOrderListday(List<OrderInfoBean> solvedOrderListday) {
            this.solvedOrderListday = solvedOrderListday;
        }

        public List<OrderInfoBean> getSolvedOrderListweek() {
            return solvedOrderListweek;
        }

        public void setSolvedOrderListweek(List<OrderInfoBean> solvedOrderListweek) {
            this.solvedOrderListweek = solvedOrderListweek;
        }

        public List<OrderInfoBean> getSolvedOrderListmonth() {
            return solvedOrderListmonth;
        }

        public void setSolvedOrderListmonth(List<OrderInfoBean> solvedOrderListmonth) {
            this.solvedOrderListmonth = solvedOrderListmonth;
        }

        public List<Dict> getReasonList() {
            return reasonList;
        }

        public void setReasonList(List<Dict> reasonList) {
            this.reasonList = reasonList;
        }
    }

}
