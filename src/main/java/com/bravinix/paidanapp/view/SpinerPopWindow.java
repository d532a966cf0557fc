/*
 * Popup that shows staff names in a plain ListView and passes row taps to the caller's listener.
 * The names are copied out once, when the popup is built, so later changes to the list do not show
 * in it.
 */
package com.bravinix.paidanapp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bravinix.paidanapp.bean.StaffAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * 转单人员下拉框：列出人员姓名，点击某行交给调用方的监听（位置即list的下标）。
 */
public class SpinerPopWindow extends PopupWindow {

    public SpinerPopWindow(Context context, List<StaffAccount> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        List<String> names = new ArrayList<>();
        // A null list throws here, and an empty one gives an empty popup.
        for (StaffAccount staff : list) {
            // The names keep the list's order, which is why a tapped row's position can be used
            // directly as the index into list.
            names.add(staff.getStaffName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(clickListener);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a background drawable lets a back press or an outside touch dismiss
        // the popup. Nothing in this class dismisses it when a row is tapped.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
