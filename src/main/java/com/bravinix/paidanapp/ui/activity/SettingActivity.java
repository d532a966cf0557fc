/*
 * Runs the settings screen, whose one wired action logs the user out. bindViews must run before
 * initListener, because the click listener goes on the view it looks up. A tap on gone_user only
 * queues a message to handler, which clears the login flag, finishes the app's activities through
 * MyApplication, opens LoginActivity and shows a toast.
 */
package com.bravinix.paidanapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.app.MyApplication;
import com.bravinix.paidanapp.ui.base.BaseActivity;

public class SettingActivity extends BaseActivity {

	private TextView title;
	private TextView gone_user;
	SettingActivity context;

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	public void initView() {
		context = this;
		bindViews();
		forData();
		initListener();
	}

	private void forData() {

	}

	private void initListener() {
		gone_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The logout runs later, on the looper of the thread that built this activity; the
				// message code 0 is never read by handleMessage.
				handler.sendEmptyMessage(0);
			}
		});
	}

	private void bindViews() {
		title = findViewById(R.id.title);
		gone_user = findViewById(R.id.gone_user);
	}

	/**
	 * 退出登录：清除登录状态，关闭所有页面并跳转到登录页
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SharedPreferences sp = getSharedPreferences("user",
					Context.MODE_PRIVATE);
			// commit() writes synchronously, so the flag is stored before the activities are
			// finished and the login screen starts.
			sp.edit().putBoolean("islogin", false).commit();
			MyApplication.finishAllAtivity();
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
			Toast.makeText(context, "成功退出", Toast.LENGTH_SHORT).show();
		}
	};

}
