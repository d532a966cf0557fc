/*
 * Base activity for the app's fragment-hosting screens. On creation it records itself as the
 * context, lets a subclass refresh its data, registers with MyApplication, and caches the user's
 * uuid and the screen size in pixels. It unregisters on destroy.
 */
package com.bravinix.paidanapp.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.bravinix.paidanapp.app.MyApplication;
import com.galmevik.utils.AppSp;

/**
 * FragmentActivity基类
 */
public class BaseFragmentActivity extends FragmentActivity {

    public Context myContext;
    public String weburl;
    public String pid;
    public String shopid;
    public String uid;
    public Dialog dialog;
    public int screenWidth;
    public int screenHeigh;
    public String uuid = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myContext = this;
        // updateBean runs before uuid and the screen fields are filled, so an override still sees
        // uuid as an empty string and both sizes as zero.
        updateBean();
        MyApplication.addActivity(this);
        // Concatenating with an empty string turns a null uuid into the text "null".
        uuid = "" + AppSp.getUserBean(myContext).getUuid();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }

    /**
     * 更新数据源,子类重写
     **/
    public void updateBean() {
    }

    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示打印Log日志
     */
    public void showLog(String str) {
        Log.e("agt", str);
    }
}
