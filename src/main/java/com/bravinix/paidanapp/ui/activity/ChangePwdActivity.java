/*
 * Lets a signed-in user change the password. initView wires the title, the three fields and the
 * confirm button, and changePwd validates the input and sends login/updatePassword. The reply
 * listener decides the outcome: on success it removes the saved "password" entry from the "user"
 * preferences and closes the page, otherwise it shows the server message.
 */
package com.bravinix.paidanapp.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.DataNullGson;
import com.bravinix.paidanapp.ui.base.BaseActivity;
import com.bravinix.paidanapp.util.MD5Utils;
import com.bravinix.paidanapp.view.NormalTitleBar;
import com.galmevik.subscribers.SubscriberOnNextListener;
import com.galmevik.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码（我的页面进入，from=change）。成功后把新密码存入"user"里的password，登录页预填随之更新。
 */
public class ChangePwdActivity extends BaseActivity {
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etSurePwd;
    private String newPwd;
    SubscriberOnNextListener<DataNullGson> changeSub;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = findViewById(R.id.ntb);
        ntb.setTitleText("修改密码");
        etOldPwd = findViewById(R.id.et_old_pwd);
        etNewPwd = findViewById(R.id.et_new_pwd);
        etSurePwd = findViewById(R.id.et_sure_pwd);
        // Created before any click, so the listener already exists when the first request returns.
        changeSub = new SubscriberOnNextListener<DataNullGson>() {
            @Override
            public void onNext(DataNullGson gson) {
                if (gson.isSuccess()) {
                    getSharedPreferences("user", MODE_PRIVATE).edit().remove("password").apply();
                    Utils.showToast(myContext, "修改成功");
                    finish();
                } else {
                    Utils.showToast(myContext, gson.getMsg());
                }
            }
        };
        findViewById(R.id.tv_change_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils.isAgainClick filters out a repeated tap, so one press sends one request.
                if (!Utils.isAgainClick()) {
                    changePwd();
                }
            }
        });
    }

    private void changePwd() {
        String oldPwd = etOldPwd.getText().toString();
        String pwd = etNewPwd.getText().toString();
        String surePwd = etSurePwd.getText().toString();
        // The checks run in this order, and the first failure stops with a toast: old password
        // empty, new password empty, new password shorter than 6, confirmation different. For
        // example, "abc12" fails the length check, and an empty confirmation fails the last check
        // because it cannot equal a non-empty new password.
        if (TextUtils.isEmpty(oldPwd)) {
            Utils.showToast(myContext, "请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Utils.showToast(myContext, "请输入新密码");
            return;
        }
        if (pwd.length() < 6) {
            Utils.showToast(myContext, "密码长度少于6位");
            return;
        }
        if (!pwd.equals(surePwd)) {
            Utils.showToast(myContext, "两次输入的新密码不一致");
            return;
        }
        newPwd = pwd;
        Map<String, Object> params = new HashMap<>();
        params.put("service", "login");
        params.put("method", "updatePassword");
        params.put("uuid", uuid);
        // Both passwords go out as MD5 hex digests, never as the typed text.
        params.put("oldPassword", MD5Utils.md5(oldPwd));
        params.put("newPassword", MD5Utils.md5(pwd));
        NavyHttp.upUserInfo(changeSub, this, Utils.setData(this, params));
    }
}
