/*
 * Builds a request header whose key is an MD5 digest of source, a fixed label, the timestamp and
 * the token.
 */
package com.bravinix.paidanapp.bean;

import com.bravinix.paidanapp.util.MD5Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeadBean {

	private String service;

	private String method;

	private String version;

	private String source = "0"; // android 0

	/**
	 * Field initializers run before the constructor body, so time already exists when key is
	 * derived from it.
	 */
	private String time = getTime();

	private String key;

	private String token;
	public HeadBean(String modal, String action, String clientVersion,
					String token) {
		this.service = modal;
		this.method = action;
		this.version = clientVersion;
		this.token = token;

		String id = source + "android_key" + time + token;
		key = MD5Utils.md5(id);
	}

	String getTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}
}
