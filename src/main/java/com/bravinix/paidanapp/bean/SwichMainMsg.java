package com.bravinix.paidanapp.bean;

/**
 * Tells the home tab numbered toPage (1 map, 2 orders, 3 mine) that it was switched to.
 */
public class SwichMainMsg {

    private int toPage;
    private boolean hasCome;

    public SwichMainMsg(int toPage, boolean hasCome) {
        this.toPage = toPage;
        this.hasCome = hasCome;
    }

    public int getToPage() {
        return toPage;
    }

    public boolean isHasCome() {
        return hasCome;
    }
}
