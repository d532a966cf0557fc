/*
 * Builds the JSON string sent with each request. Its head carries the service, method, app version
 * and token, and its body carries the parameters. Small helpers for toasts, double-tap suppression
 * and phone-number checks sit alongside.
 */
package com.galmevik.utils;

import android.content.Context;
import android.widget.Toast;

import com.bravinix.paidanapp.bean.HeadBean;
import com.bravinix.paidanapp.util.MyAppUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 请求参数拼装与常用小工具
 */
public class Utils {

    /**
     * One static value shared by every isAgainClick caller, so a tap on one view can make the next
     * tap on a different view count as a repeat.
     */
    private static long lastClickTime;

    /**
     * 生成请求的 client 参数：{"head": HeadBean, "body": 去掉 service、method 的参数}
     */
    public static String setData(Context context, Map<String, Object> map) {
        // The map is copied first, so the caller's map keeps its service and method entries.
        Map<String, Object> body = new HashMap<>(map);
        body.remove("service");
        body.remove("method");
        // A missing service or method puts null into the head, and a non-String value there throws
        // ClassCastException.
        return toClient(context, (String) map.get("service"), (String) map.get("method"), body);
    }

    /**
     * 同 setData，body 为整个实体
     */
    public static String setData2(Context context, String service, String method, Object bean) {
        return toClient(context, service, method, bean);
    }

    private static String toClient(Context context, String service, String method, Object body) {
        // LinkedHashMap keeps head ahead of body in the JSON. For example, service order, method
        // list and currPage 1 give {"head":{…},"body":{"currPage":1}}.
        Map<String, Object> client = new LinkedHashMap<>();
        client.put("head", new HeadBean(service, method, MyAppUtils.getAppVersionName(), AppSp.getToken(context)));
        client.put("body", body);
        return new Gson().toJson(client);
    }

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 防止重复点击：距上次调用不足500毫秒返回true
     */
    public static boolean isAgainClick() {
        long now = System.currentTimeMillis();
        // lastClickTime is updated even when a tap counts as a repeat. Calls at 1000 and 1400 ms
        // give a gap of 400 < 500, so true, and steady taps 300 ms apart keep returning true.
        boolean again = now - lastClickTime < 500;
        lastClickTime = now;
        return again;
    }

    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    public static boolean isPhoneNumber(String phone) {
        // The regex is compiled again on every call, and a null phone throws.
        return Pattern.matches("^1[3-9]\\d{9}$", phone);
    }
}
