/*
 * Static, mutable defaults: a debug switch and three ID strings.
 */
package com.galmevik.app;

public class Constants {
    public static boolean DEBUG = true;
    public static String UID = "2106";
    public static String PID = "148";
    public static String SHOPID = "140";
}
