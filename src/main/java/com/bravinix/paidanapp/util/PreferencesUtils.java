/*
 * Wraps the private "user" preferences file named by AppSp.USER, so every putInt and getInt here
 * reads and writes one shared store.
 */
package com.bravinix.paidanapp.util;

import android.content.Context;

import com.galmevik.utils.AppSp;

/**
 * 整数偏好，存于 "user" 文件
 */
public class PreferencesUtils {

    public static void putInt(Context context, String key, int value) {
        // apply() writes to disk in the background, but a getInt made right after still sees the
        // value because reads come from the in-memory copy.
        context.getSharedPreferences(AppSp.USER, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /**
     * 没有保存过时返回 -1
     */
    public static int getInt(Context context, String key) {
        // A stored -1 and a missing key both return -1, so callers cannot tell them apart.
        return context.getSharedPreferences(AppSp.USER, Context.MODE_PRIVATE).getInt(key, -1);
    }
}
