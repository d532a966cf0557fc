package com.bravinix.paidanapp;

public final class Manifest {
    /**
     * The permission is prefixed with the application id com.bravinix.paidansong from BuildConfig, not
     * with this class's package name.
     */
    public static final class permission {
        // 接收JPush消息权限
        public static final String JPUSH_MESSAGE = "com.bravinix.paidansong.permission.JPUSH_MESSAGE";
    }
}
