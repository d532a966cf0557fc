package com.bravinix.paidanapp.util;

/**
 * 与 com.galmevik.utils.Utils 为同一实现（showToast、isAgainClick、isPhoneNumber）
 */
public class Utils extends com.galmevik.utils.Utils {
}
