/*
 * Holds the staff account fields the app keeps after login: the uuid sent with requests, the
 * display name, the avatar path and the sign-in state. All four have setters, so the saved copy
 * can be changed field by field.
 */
package com.bravinix.paidanapp.bean;

/**
 * The logged-in staff account, saved as "userInfo".
 */
public class PsdUserBean {

    private String uuid;
    private String staffName;
    // 头像路径，接在 IMGURL 后面
    private String staffHeadImg;
    // 0 未签到，1 已签到
    private int isOnline;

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

    public String getStaffHeadImg() {
        return staffHeadImg;
    }

    public void setStaffHeadImg(String staffHeadImg) {
        this.staffHeadImg = staffHeadImg;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }
}
