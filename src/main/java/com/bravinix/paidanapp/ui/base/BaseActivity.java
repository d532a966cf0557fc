/*
 * Fixes the setup order for subclasses: setContentView with getLayoutId, then ButterKnife binding,
 * then initView, so the injected views exist when initView runs. ButterKnife.unbind runs in
 * onDestroy after super.
 */
package com.bravinix.paidanapp.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

/**
 * Activity基类：加载布局、绑定控件，再交给子类初始化
 */
public abstract class BaseActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    public abstract void initView();
}
