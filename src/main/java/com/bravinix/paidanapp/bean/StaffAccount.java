/*
 * Holds one transfer target: a uuid that identifies the staff member, plus a name and a mobile
 * number for display. It is Serializable so that a list of these can travel in a Bundle, and
 * serialVersionUID is fixed so the stored form reads back under the same class.
 */
package com.bravinix.paidanapp.bean;

import java.io.Serializable;

/**
 * A staff member an order can be transferred to.
 */
public class StaffAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;
    private String staffName;
    private String mobile;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
