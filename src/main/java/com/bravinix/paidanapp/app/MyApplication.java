/*
 * Holds process-wide state: the service base URL and image host as mutable statics, the
 * application Context captured in onCreate, and a list of open activities that finishAllAtivity
 * closes together. getContext returns null until onCreate has run.
 */
package com.bravinix.paidanapp.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存服务地址、全局Context和打开的页面
 */
public class MyApplication extends Application {

    // LoginActivity 查询版本地址后改写这两个值
    public static String BASE_URL = "http://127.0.0.1/service-api/api/";
    public static String IMGURL = "http://127.0.0.1/service-api";

    private static Context context;
    private static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有页面
     */
    public static void finishAllAtivity() {
        // Iterates over a copy so that removeActivity calls made while activities finish cannot
        // change the list mid-loop; clear then drops whatever is left.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
