package com.bravinix.paidanapp.bean;

/**
 * Tells the page numbered toPage (counted from 1) that it was switched to.
 */
public class SwichOrderMsg {

    private int toPage;
    private boolean hasCome;

    public SwichOrderMsg(int toPage, boolean hasCome) {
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
