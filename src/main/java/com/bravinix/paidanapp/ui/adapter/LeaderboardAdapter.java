/*
 * Feeds a ListView with ranking rows from a list it holds by reference, not a copy. getView reuses
 * row views through a ViewHolder kept in the view tag and fills in the rank, name and count for
 * each position. setData only swaps the reference, so notifyDataSetChanged must follow for the
 * list to redraw.
 */
package com.bravinix.paidanapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.bean.Report;

import java.util.List;

/**
 * 排行榜列表：每行显示名次、姓名和单数。持有调用方的list引用，改动后需notifyDataSetChanged。
 */
public class LeaderboardAdapter extends BaseAdapter {
    Context context;
    List<Report> list;

    public LeaderboardAdapter(Context context, List<Report> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<Report> list) {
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
        ViewHolder holder;
        // A new row is inflated and its three TextViews are cached in a holder only when no
        // recycled view is offered; recycled rows reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_leaderboard, parent, false);
            holder = new ViewHolder();
            holder.tvRank = convertView.findViewById(R.id.tv_rank);
            holder.tvName = convertView.findViewById(R.id.tv_rank_name);
            holder.tvValue = convertView.findViewById(R.id.tv_rank_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Report report = list.get(position);
        // The rank comes from the row position, so the list must already be in ranking order:
        // position 0 shows 1.
        holder.tvRank.setText(String.valueOf(position + 1));
        holder.tvName.setText(report.getName() == null ? "暂无" : report.getName());
        holder.tvValue.setText(report.getValue() == null ? "暂无" : report.getValue());
        return convertView;
    }

    class ViewHolder {
        TextView tvRank, tvName, tvValue;
    }
}
