/*
 * Returns the versionName the build wrote into BuildConfig.
 */
package com.bravinix.paidanapp.util;

import com.bravinix.paidanapp.BuildConfig;

public class MyAppUtils {

    public static String getAppVersionName() {
        return BuildConfig.VERSION_NAME;
    }
}
