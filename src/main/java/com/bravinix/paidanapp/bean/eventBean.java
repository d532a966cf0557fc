package com.bravinix.paidanapp.bean;

/**
 * Order page to open (pager index), posted by HomeActivity.
 */
public class eventBean {

    private int position;

    public eventBean(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
