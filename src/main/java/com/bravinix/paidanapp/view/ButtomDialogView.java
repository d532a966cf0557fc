/*
 * Builds a title-less dialog that holds the supplied view and sits at the bottom of the screen on
 * a white window background. The window is full width, and its height follows the view.
 */
package com.bravinix.paidanapp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从屏幕底部弹出的对话框，内容为传入的view。
 * isBackCancelable：返回键是否关闭；isCancelable：点击外部是否关闭（为true时返回键也能关闭）。
 */
public class ButtomDialogView extends Dialog {

    public ButtomDialogView(Context context, View view, boolean isCancelable, boolean isBackCancelable) {
        super(context);
        // requestWindowFeature must come before setContentView, because the framework throws once
        // the window has content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCancelable(isBackCancelable);
        setCanceledOnTouchOutside(isCancelable);
        Window window = getWindow();
        // Replacing the default dialog background also drops that background's inset padding, so
        // the MATCH_PARENT width set below reaches the screen edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
