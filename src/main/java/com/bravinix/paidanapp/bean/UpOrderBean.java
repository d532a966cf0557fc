package com.bravinix.paidanapp.bean;

/**
 * A staff remark on an order, posted on the EventBus by DialogUtils.
 */
public class UpOrderBean {

    private String staffUuid;
    private String custStatus;
    private String workOrderNo;
    private String staffRemark;

    public void setStaffUuid(String staffUuid) {
        this.staffUuid = staffUuid;
    }

    public void setCustStatus(String custStatus) {
        this.custStatus = custStatus;
    }

    public void setWorkOrderNo(String workOrderNo) {
        this.workOrderNo = workOrderNo;
    }

    public void setStaffRemark(String staffRemark) {
        this.staffRemark = staffRemark;
    }
}
