package com.bravinix.paidanapp.bean;

import java.io.Serializable;

/**
 * A product the courier can tick when completing an order.
 */
public class Product implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String productName;

    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }
}
