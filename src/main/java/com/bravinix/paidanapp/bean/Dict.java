package com.bravinix.paidanapp.bean;

/**
 * An entry of OrderListGson's reasonList. No caller reads its members, so it declares none.
 */
public class Dict {
}
