package com.bravinix.paidanapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.bravinix.paidansong";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "ceshi";
	public static final int VERSION_CODE = 22;
	public static final String VERSION_NAME = "0.21";

	public static final boolean LOG_DEBUG = false;
}
