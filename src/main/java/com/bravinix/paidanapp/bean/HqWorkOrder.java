/*
 * Carries one head-office work order as a plain bean. It holds customer, address and delivery
 * details, assignment and dispatch data, completion results and audit fields, plus product fields.
 * Every accessor reads or writes its field directly without checks or copies. Unlike
 * DispatchSolvedOrder, it does not implement Serializable. Several fields keep snake_case names,
 * and their accessors mirror them, as in getRecept_time.
 */
package com.bravinix.paidanapp.bean;

import java.util.Date;
import java.util.List;

/**
 * 描述：总部工单信息表bean
 */
public class HqWorkOrder {

    /**
     * This is a boxed Long that stays null until set; unlike the primitive productId, it can
     * represent a missing value.
     */
    private Long id;
    // 客户工单号
    private String workOrderNo;
    // 工单类型
    private String workOrderType;
    // 工单类型名称
    private String workOrderTypeName;
    // 客户姓名
    private String custName;
    // 客户电话
    private String custMobile;
    // 配送地址
    private String custAddr;
    // 经度
    private String lng;
    // 纬度
    private String lat;

    /**
     * Coordinates are Strings, so callers must parse them and cope with null or malformed text.
     * These accessors sit above the fields they use, which Java permits.
     */
    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * workOrderSeq, workOrderNo, userId and staffuuid are separate Strings, and nothing here ties
     * them together or checks that they agree.
     */
    private String workOrderSeq;
    private String userId;
    // 配送方式
    private Integer custDeliverType;
    // 送货日期
    private String custDeliverDate;
    // 送货时间
    private String custDeliverTime;
    // 省份
    private String custProvince;
    // 城市
    private String custCity;
    // 区域
    private String custCounty;
    //客户备注
    private String custRemark;
    //司机信息
    private String staffname;
    /**
     * Dispatch, reception and completion each have their own Date, all null until set. The getters
     * return the stored Date itself, so mutating it changes this bean.
     */
    private Date dispatchtime;
    private Date recept_time;
    private Date complete_time;


    /**
     * The completion coordinates are Strings like lng and lat, and they are kept apart from the
     * customer's location.
     */
    private String complete_lat;
    private String complete_lng;
    /**
     * This is a boxed Integer, so reading it into an int while it is unset throws
     * NullPointerException.
     */
    private Integer complete_status;
    private String complete_memo;

    /**
     * orderStatus is a String while status is an Integer; the two are stored independently and
     * nothing keeps them in step.
     */
    private String orderStatus;
    private Integer status;
    /**
     * This is the only boxed field given a starting value, so a new order reports 0 dispatches
     * instead of null. setDispatchcount(null) can still clear it.
     */
    private Integer dispatchcount = 0;

    private Date gmtCreate;

    private String gmtCreateBy;

    private Date gmtModified;

    private String gmtModifiedBy;

    /**
     * This is an Integer, so null is distinct from any stored number.
     */
    private Integer isDeleted;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setWorkOrderSeq(String workOrderSeq) {
        this.workOrderSeq = workOrderSeq;
    }

    public String getWorkOrderSeq() {
        return this.workOrderSeq;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.workOrderNo = workOrderNo;
    }

    public String getWorkOrderNo() {
        return this.workOrderNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setWorkOrderType(String workOrderType) {
        this.workOrderType = workOrderType;
    }

    public String getWorkOrderType() {
        return this.workOrderType;
    }

    public void setWorkOrderTypeName(String workOrderTypeName) {
        this.workOrderTypeName = workOrderTypeName;
    }

    public String getWorkOrderTypeName() {
        return this.workOrderTypeName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustName() {
        return this.custName;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    public String getCustMobile() {
        return this.custMobile;
    }

    public void setCustAddr(String custAddr) {
        this.custAddr = custAddr;
    }

    public String getCustAddr() {
        return this.custAddr;
    }

    public void setCustDeliverType(Integer custDeliverType) {
        this.custDeliverType = custDeliverType;
    }

    public Integer getCustDeliverType() {
        return this.custDeliverType;
    }

    public void setCustDeliverDate(String custDeliverDate) {
        this.custDeliverDate = custDeliverDate;
    }

    public String getCustDeliverDate() {
        return this.custDeliverDate;
    }

    public void setCustDeliverTime(String custDeliverTime) {
        this.custDeliverTime = custDeliverTime;
    }

    public String getCustDeliverTime() {
        return this.custDeliverTime;
    }

    public void setCustRemark(String custRemark) {
        this.custRemark = custRemark;
    }

    public String getCustRemark() {
        return this.custRemark;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return this.orderStatus;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtCreate() {
        return this.gmtCreate;
    }

    public void setGmtCreateBy(String gmtCreateBy) {
        this.gmtCreateBy = gmtCreateBy;
    }

    public String getGmtCreateBy() {
        return this.gmtCreateBy;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public Date getGmtModified() {
        return this.gmtModified;
    }

    public void setGmtModifiedBy(String gmtModifiedBy) {
        this.gmtModifiedBy = gmtModifiedBy;
    }

    public String getGmtModifiedBy() {
        return this.gmtModifiedBy;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Integer getIsDeleted() {
        return this.isDeleted;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public Date getDispatchtime() {
        return dispatchtime;
    }

    public void setDispatchtime(Date dispatchtime) {
        this.dispatchtime = dispatchtime;
    }

    public Integer getDispatchcount() {
        return dispatchcount;
    }

    /**
     * Stores whatever is passed, including null or a negative count. There is no increment helper,
     * so callers update the count by reading it, adding to it and setting it back.
     */
    public void setDispatchcount(Integer dispatchcount) {
        this.dispatchcount = dispatchcount;
    }

    public Date getRecept_time() {
        return recept_time;
    }

    public void setRecept_time(Date recept_time) {
        this.recept_time = recept_time;
    }

    public Date getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(Date complete_time) {
        this.complete_time = complete_time;
    }

    public String getComplete_lat() {
        return complete_lat;
    }

    public void setComplete_lat(String complete_lat) {
        this.complete_lat = complete_lat;
    }

    public Integer getComplete_status() {
        return complete_status;
    }

    public void setComplete_status(Integer complete_status) {
        this.complete_status = complete_status;
    }

    public String getComplete_memo() {
        return complete_memo;
    }

    public void setComplete_memo(String complete_memo) {
        this.complete_memo = complete_memo;
    }

    public String getCustProvince() {
        return custProvince;
    }

    public void setCustProvince(String custProvince) {
        this.custProvince = custProvince;
    }

    public String getCustCity() {
        return custCity;
    }

    public void setCustCity(String custCity) {
        this.custCity = custCity;
    }

    public String getCustCounty() {
        return custCounty;
    }

    public void setCustCounty(String custCounty) {
        this.custCounty = custCounty;
    }

    /**
     * Returns the primitive productId, which is 0 when never set, so a stored 0 cannot be told
     * apart from an unset value.
     */
    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }



    /**
     * Returns the stored list itself, which is null until set, so changes made through the
     * returned list affect this bean.
     */
    public List<String> getHqProductList() {
        return hqProductList;
    }

    public void setHqProductList(List<String> hqProductList) {
        this.hqProductList = hqProductList;
    }
    //订单详情中的字段
    private List<String> hqProductList;
    /**
     * productId and productName are set separately, and nothing checks that they describe the same
     * product.
     */
    private int productId;
    private String productName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * The completion latitude accessors are further up, and the two coordinates are set
     * separately.
     */
    public String getComplete_lng() {
        return complete_lng;
    }

    public void setComplete_lng(String complete_lng) {
        this.complete_lng = complete_lng;
    }

    /**
     * staffuuid is distinct from userId and from staffname, and each is set on its own.
     */
    private String staffuuid;

    public String getStaffuuid() {
        return staffuuid;
    }

    public void setStaffuuid(String staffuuid) {
        this.staffuuid = staffuuid;
    }
}
