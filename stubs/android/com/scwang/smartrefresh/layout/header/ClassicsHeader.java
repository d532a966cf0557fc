// Stand-in for SmartRefreshLayout (not served): the refresh header; SmartRefreshLayout paints the host's spinner in its colours.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsHeader extends View {
    private int primaryColor = Color.WHITE;
    private int accentColor = Color.BLACK;

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The host's spinner always floats over the content, whatever style is asked. */
    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    public ClassicsHeader setPrimaryColorId(int colorId) {
        primaryColor = ContextCompat.getColor(getContext(), colorId);
        return this;
    }

    public ClassicsHeader setAccentColorId(int colorId) {
        accentColor = ContextCompat.getColor(getContext(), colorId);
        return this;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getAccentColor() {
        return accentColor;
    }
}
