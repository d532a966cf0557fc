/*
 * Inflates bar_normal straight into this RelativeLayout and caches the back, title and spinner
 * views, so the setters change them without looking them up again. Both constructors end in one
 * inflation and listener setup, whether the bar is built from code or from XML.
 */
package com.bravinix.paidanapp.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravinix.paidanapp.R;

/**
 * 通用标题栏：左侧返回、中间标题、右侧时间筛选下拉框（默认隐藏）。
 * 返回默认关闭所在的Activity；页面用ButterKnife绑定tv_back时会替换这个监听。
 * 背景色用View自身的setBackgroundColor（bar_normal根布局不带背景）。
 */
public class NormalTitleBar extends RelativeLayout {
    private TextView tvBack;
    private TextView tvTitle;
    private Spinner spinner;

    public NormalTitleBar(Context context) {
        this(context, null);
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's children under this view, and the findViewById calls
        // below depend on that.
        LayoutInflater.from(context).inflate(R.layout.bar_normal, this, true);
        tvBack = findViewById(R.id.tv_back);
        tvTitle = findViewById(R.id.tv_title);
        spinner = findViewById(R.id.id_spinner);
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the view's context is a wrapper rather than the Activity itself, the check
                // fails and a tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setTvLeftVisiable(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden back view gives up its space in the bar.
        tvBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSpinnerVisibility(boolean visible) {
        spinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
