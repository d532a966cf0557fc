/*
 * Holds one delivery order as parsed from the order replies: customer contact and address,
 * coordinates, delivery schedule, product, status codes and staff notes. Only orderColor can be
 * changed after parsing, which lets a list mark one row locally without touching server data.
 * Because it is Serializable and every field type is Serializable too, the whole object can go
 * into an Intent extra.
 */
package com.bravinix.paidanapp.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One order in the order lists. Travels in intents and as a sticky EventBus event.
 */
public class OrderInfoBean implements Serializable {

    /**
     * Kept fixed so that an instance serialized into an Intent reads back under the same class
     * version.
     */
    private static final long serialVersionUID = 1L;

    // 客户工单号
    private String workOrderNo;
    // 工单类型名称
    private String workOrderTypeName;
    private String custName;
    private String custMobile;
    private String custAddr;
    /**
     * Coordinates are primitives, so an order the reply sends without them reads as 0.0, 0.0.
     */
    private double lat;
    private double lng;
    // 配送方式 "1" 立即配送，其他 预约配送
    private String custDeliverType;
    private String custDeliverDate;
    private String custDeliverTime;
    private String custRemark;
    private String productName;
    // 便签
    private String staffnote;
    // 1 待接单，2 已接单，3 已完成
    private int orderStatus;
    // 客户送货状态 "0" 拒收，"1" 接收
    private String custStatus;
    private String staffRemark;
    // 用户选择号码
    private String mobileNumber;
    private String staffuuid;
    // 0 客户收货，1 客户拒收
    private Integer complete_status;
    private String complete_memo;
    // 下单时间
    private Date dispatchtime;
    // 本地标记，88 表示从地图点进来的那一行
    private int orderColor;

    public String getWorkOrderNo() {
        return workOrderNo;
    }

    public String getWorkOrderTypeName() {
        return workOrderTypeName;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public String getCustAddr() {
        return custAddr;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getCustDeliverType() {
        return custDeliverType;
    }

    public String getCustDeliverDate() {
        return custDeliverDate;
    }

    public String getCustDeliverTime() {
        return custDeliverTime;
    }

    public String getCustRemark() {
        return custRemark;
    }

    public String getProductName() {
        return productName;
    }

    public String getStaffnote() {
        return staffnote;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getCustStatus() {
        return custStatus;
    }

    public String getStaffRemark() {
        return staffRemark;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getStaffuuid() {
        return staffuuid;
    }

    public Integer getComplete_status() {
        return complete_status;
    }

    public String getComplete_memo() {
        return complete_memo;
    }

    public Date getDispatchtime() {
        return dispatchtime;
    }

    public int getOrderColor() {
        return orderColor;
    }

    public void setOrderColor(int orderColor) {
        this.orderColor = orderColor;
    }
}
