/*
 * Runs the login screen. initView fills in the account and password from the "user" preferences,
 * asks for permissions and builds the listeners. A login tap needs coarse location granted and GPS
 * switched on, then checks the input and calls initUrl. initUrl fetches the server host, rewrites
 * MyApplication's base URLs and posts the login. A successful reply stores the login flag, account
 * data and token in the same preferences and opens HomeActivity; a failed one shows the server's
 * message.
 */
package com.bravinix.paidanapp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.app.MyApplication;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.UserGson;
import com.bravinix.paidanapp.ui.base.BaseActivity;
import com.bravinix.paidanapp.util.MD5Utils;
import com.galmevik.subscribers.SubscriberOnNextListener;
import com.galmevik.utils.Utils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.bugly.beta.Beta;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

public class LoginActivity extends BaseActivity {

    private EditText et_password;
    private EditText et_zhanghao;
    /**
     * The "user" preferences file is shared by every step: saved credentials, the ver_url setting
     * and the login results.
     */
    public SharedPreferences sp;
    private TextView login;
    SubscriberOnNextListener<UserGson> sub;
    LoginActivity context;
    private String currentUsername;
    private String currentPassword;
    private boolean progressShow;
    private boolean allowLogin = false;
    private SubscriberOnNextListener<Object> theToLoginOnNextListener;


    public static void startAction(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        context = this;
        sp = getSharedPreferences("user", MODE_PRIVATE);

        login = findViewById(R.id.ok);
        et_password = findViewById(R.id.et_password);
        et_zhanghao = findViewById(R.id.et_zhanghao);
        // The fields are filled only when a username is stored. A missing password falls back to
        // the default and leaves that field empty.
        if (sp != null) {
            if (!sp.getString("username", "").equals("")) {
                if (sp.getString("username", "") != null && sp.getString("password", "") != null) {
                    et_zhanghao.setText(sp.getString("username", ""));
                    et_password.setText(sp.getString("password", ""));
                }
            }
        }


        // One Boolean arrives for the whole list, true only if all are granted. A refusal just
        // shows a toast and does not stop the screen.
        new RxPermissions(context)
                .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(aBoolean -> {
                    if (!aBoolean) {
                        Toast.makeText(context, "没有同意所需要的权限", Toast.LENGTH_SHORT).show();
                    }
                });
        // Lets the Bugly upgrade dialog appear on this screen too.
        Beta.canShowUpgradeActs.add(LoginActivity.class);
        initListener();
    }


    private void initListener() {

        theToLoginOnNextListener = new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object userGson) {

            }
        };

        sub = new SubscriberOnNextListener<UserGson>() {

            @Override
            public void onNext(UserGson bean) {
                // On success the push alias is set to the trimmed account text, and then the flag,
                // both account objects as JSON, and the token are written. commit writes
                // synchronously, while the token uses apply. HomeActivity is started only after
                // these writes.
                if (bean.isSuccess()) {
                    JPushInterface.setAlias(LoginActivity.this, 1, et_zhanghao.getText().toString().trim());
                    Gson gson = new Gson();
                    sp.edit().putBoolean("islogin", true).commit();
                    sp.edit().putString("userInfo", gson.toJson(bean.getData().getStaffAccount())).commit();
                    sp.edit().putString("userInfo2", gson.toJson(bean.getData().getHqstaffAccount())).commit();
                    sp.edit().putString("token", bean.getData().getToken()).apply();


                    startActivity(new Intent(context, HomeActivity.class));

                } else {
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap asks for coarse location again, and a refusal only shows a toast.
                new RxPermissions(LoginActivity.this)
                        .request(
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (aBoolean) {
                                    // GPS must be on to log in. Otherwise the location settings
                                    // screen opens with request code 10, which onActivityResult
                                    // matches.
                                    if (isOPen(LoginActivity.this)){
                                        // When Utils.isAgainClick returns true, the tap is ignored
                                        // with no message.
                                        if (!Utils.isAgainClick()) {
                                            String zhanghao = et_zhanghao.getText().toString();
                                            String password = et_password.getText().toString();
                                            //校验
                                            if (TextUtils.isEmpty(zhanghao)) {
                                                Utils.showToast(myContext, "请输入登录账号");
                                                return;
                                            }
                                            if (!Utils.isPhoneNumber(zhanghao)) {
                                                Utils.showToast(myContext, "手机号格式错误");
                                                return;
                                            }
                                            if (TextUtils.isEmpty(password)) {
                                                Utils.showToast(myContext, "请输入登录密码");
                                                return;
                                            }
                                            if (password.length() < 6) {
                                                Utils.showToast(myContext, "密码长度少于6位");
                                                return;
                                            }
                                            initUrl(zhanghao, password);
                                        }
                                    }else {
                                        com.bravinix.paidanapp.util.Utils.showToast(LoginActivity.this,"请打开GPS开关");
                                        // 转到手机设置界面，用户设置GPS
                                        Intent intentSetting = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(intentSetting, 10); // 设置完成后返回到原来的界面
                                    }
                                } else {
                                    Toast.makeText(LoginActivity.this, "没有同意所需要的权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Looks up the server host before logging in, using the address stored under ver_url or the
     * built-in default when that key is unset.
     */
    private void initUrl(String zhanghao, String password) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get(sp.getString("ver_url", "http://203.0.113.10:888/ver.aspx"), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String content=new String(responseBody);
                MyApplication.BASE_URL="http://"+content+"/service-api/api/";
                MyApplication.IMGURL="http://"+content+"/service-api";
                Log.d("login_201", "onSuccess: "+content);

                // The username is kept to fill in next time, and any stored password is removed.
                sp.edit().putString("username", zhanghao).apply();
                sp.edit().remove("password").apply();
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("service", "login");
                params.put("method", "login");
                params.put("mobile", zhanghao);
                // The password is sent as MD5Utils.md5 of the typed text.
                params.put("password", MD5Utils.md5(password));
                NavyHttp.login(sub, context, Utils.setData(LoginActivity.this, params));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Returns true only when the GPS provider is enabled; network-based location alone does not
     * count.
     */
    public static final boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 is the request code used when the login tap opens location settings, and GPS is
        // checked again on return.
        if (requestCode == 10) {
            if(isOPen(this)) {

            }
        }
    }
}
