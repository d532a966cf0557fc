/*
 * Holds one shared String constant whose value is identical to its name.
 */
package com.bravinix.paidanapp.app;

public class AppConstant {
    // 首页默认显示的位置
    public static final String HOME_CURRENT_TAB_POSITION="HOME_CURRENT_TAB_POSITION";


}
