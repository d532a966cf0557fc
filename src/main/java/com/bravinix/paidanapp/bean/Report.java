package com.bravinix.paidanapp.bean;

/**
 * One row of a ranking: the staff name and the count shown beside it.
 */
public class Report {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
