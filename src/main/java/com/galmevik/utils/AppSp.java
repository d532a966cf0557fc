/*
 * Reads and writes user data in the private "user" SharedPreferences file: a Gson-serialized user
 * bean under "userInfo", a token, and a per-day sign-in flag. getUserBean deserializes the stored
 * JSON, and checkUuidNull builds on it. The sign-status pair must be given the same date string
 * for a read to find an earlier write.
 */
package com.galmevik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.bravinix.paidanapp.bean.PsdUserBean;

public class AppSp {
  

  /**
   * SharedPreferences获取存储信息
   */

  public static String USER = "user";


  /**
   * 获取用户信息
   * @param context
   * @return
   */
  public static PsdUserBean getUserBean(Context context) {
    // A missing "userInfo" entry falls back to "", so the empty branch returns a fresh default
    // bean instead of parsing.
    String json = context.getSharedPreferences(USER, Context.MODE_PRIVATE).getString("userInfo", "");
    Gson gson = new Gson();
    PsdUserBean bean = new PsdUserBean();
    if (null == json | "".equals(json)) {
      //sp中没有该信息
      bean = new PsdUserBean();
    } else if (null != json | !"".equals(json)) {
      bean = gson.fromJson(json, PsdUserBean.class);
    }
    return bean;
  }


  /**
   * 获取Token
   * @param context
   * @return
   */
  public static String getToken(Context context) {
    String json = context.getSharedPreferences(USER, Context.MODE_PRIVATE).getString("token", "");
    if (null == json | "".equals(json)) {
      json = "";
    }
    return json;
  }


  /**
   * 判断用户的uuid是否为空
   * @param context
   * @return
   */
  public static boolean checkUuidNull(Context context) {
    PsdUserBean bean = AppSp.getUserBean(context);
    boolean flag = false;
    if (null == bean.getUuid() || bean.getUuid().equals("")) {
      flag = true;
    }
    return flag;
  }


  /**
   * Records the date under "today" and stores the flag under a key equal to that date, using two
   * separate synchronous commits.
   */
  public static void putSignStatus(Context context,String data, boolean isSign){
    SharedPreferences sp = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
    sp.edit().putString("today",data).commit();
    sp.edit().putBoolean(data,isSign).commit();
    Log.e("sp","putString(\"today\", data)---:"+data+"==="+isSign);
  }


  public static boolean  getSignStatus(Context context, String data){
    boolean isSign = false;
    SharedPreferences sp = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
    String time =sp.getString("today","");
    Log.e("sp","getSignStatus===data=="+data);
    Log.e("sp","getSignStatus===time=="+time);

    // Only the latest date is remembered, so after putSignStatus(ctx, "d1", true),
    // getSignStatus(ctx, "d2") returns false and getSignStatus(ctx, "d1") returns true.
    if (time.equals(data)){
      isSign = sp.getBoolean(data,false);
      Log.e("sp","getSignStatus===if (time.equals(data))hasSign=="+isSign);
    }
    Log.e("sp","getSignStatus===finle hasSign=="+isSign);

    return isSign;
  }



}
