/*
 * Signs a parameter map by joining its entries in key order, appending a secret and hashing the
 * resulting string.
 */
package com.galmevik.utils;

import com.bravinix.paidanapp.util.MD5Utils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 参数签名
 */
public class ValidateUtil {

    /**
     * 按键名排序拼成 key1=value1&key2=value2，末尾接上 secret，取 MD5
     */
    public static String getSignature(Map<String, Object> params, String secret) throws IOException {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in String natural order, which is case-sensitive with uppercase
        // first, and it throws on a null key. For example, {b=2, a=1} with secret s gives
        // "a=1&b=2s".
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values are written with their toString, so a null value appears as "null".
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        sb.append(secret);
        return MD5Utils.md5(sb.toString());
    }
}
