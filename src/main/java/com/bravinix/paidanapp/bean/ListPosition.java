package com.bravinix.paidanapp.bean;

/**
 * Row of an order list to scroll to, posted when a map marker is tapped.
 */
public class ListPosition {

    private int position;

    public ListPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
