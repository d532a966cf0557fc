package com.bravinix.paidanapp.bean;

/**
 * Spinner choice on the done-orders page: 0 reload, 1 day, 2 week, 3 month.
 */
public class Position {

    private int position;

    public Position(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
