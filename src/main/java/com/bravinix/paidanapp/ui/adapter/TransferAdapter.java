/*
 * Shows the staff an order can be transferred to, one row per StaffAccount with name and mobile.
 * The adapter keeps the caller's list reference, so the caller's changes appear after
 * notifyDataSetChanged. getItem returns the StaffAccount for a tapped row, and getItemId is just
 * the position.
 */
package com.bravinix.paidanapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.bean.StaffAccount;

import java.util.List;

/**
 * 转单人员列表：每行显示姓名和手机号。
 */
public class TransferAdapter extends BaseAdapter {
    Context context;
    List<StaffAccount> list;

    public TransferAdapter(Context context, List<StaffAccount> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, but the two TextViews are looked up again on every call because no
        // holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_transfer, parent, false);
        }
        StaffAccount staff = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_transfer_name)).setText(staff.getStaffName());
        ((TextView) convertView.findViewById(R.id.tv_transfer_mobile)).setText(staff.getMobile());
        return convertView;
    }
}
