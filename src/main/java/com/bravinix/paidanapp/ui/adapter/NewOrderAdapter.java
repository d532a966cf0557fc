/*
 * Shows a list of OrderInfoBean rows in the item_order2 layout, caching each row's child views in
 * a ViewHolder kept in the row's tag. getView fills the customer and product text and chooses the
 * status icon and reason line from the complete status and memo. It also fixes which sections are
 * visible and binds each button to the listener given through setListener. A tap on the whole row
 * opens the detail screen, or for status 3 the map screen with the order posted as a sticky
 * EventBus event.
 */
package com.bravinix.paidanapp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.ui.activity.DeliveryDetailActivity;
import com.bravinix.paidanapp.ui.activity.OrderInfoMapAcvitity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewOrderAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference, so getCount, getItem and every click handler read whatever the caller's
	 * list holds at the moment of the call.
	 */
	List<OrderInfoBean> list;
	/**
	 * Null until setListener is called; each click handler checks it, so taps before then do
	 * nothing.
	 */
	OrderAdapter.OrderOnClickListener listener;
	public NewOrderAdapter(Context context,List<OrderInfoBean> list){
		this.context=context;
		this.list=list;
	
	}
	public void setListener(OrderAdapter.OrderOnClickListener listener) {
		this.listener = listener;
	}
	/**
	 * Each callback receives the adapter position of the tapped row, not the bean itself.
	 */
	public interface OrderOnClickListener{
		public void toCancel(int position);
		public void toAdd(int position);
		public void toSure(int position);
		public void toWrite(int position);
	    //抢单后，取消
		public void recivedOrderCancel(int position);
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
		// The id is just the position, so row 3 has id 3 whatever order it holds.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;

		// Inflation and every findViewById lookup run only for a new row; a recycled convertView
		// returns its holder from the tag, so the setTag and getTag calls must stay paired.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_order2, parent, false);
			viewHolder.tvNo = convertView.findViewById(R.id.tv_no);
		
			viewHolder.line = convertView.findViewById(R.id.line);

			viewHolder.rlFather = convertView
					.findViewById(R.id.rl_father);

			viewHolder.tvNum = convertView.findViewById(R.id.tv_num);
			viewHolder.tvHasOrder = convertView
					.findViewById(R.id.tv_hasOrder);
			viewHolder.ivDone = convertView
					.findViewById(R.id.iv_done);

			viewHolder.llCome = convertView
					.findViewById(R.id.ll_come);
			viewHolder.tvCancel = convertView
					.findViewById(R.id.tvCancel);
			viewHolder.tvAdd = convertView.findViewById(R.id.tv_add);

			viewHolder.llHas = convertView
					.findViewById(R.id.ll_has);
			viewHolder.tvDone = convertView
					.findViewById(R.id.tv_done);
			viewHolder.tvWrite = convertView
					.findViewById(R.id.tv_write);
			
			viewHolder.tvName = convertView
					.findViewById(R.id.tv_name);
			viewHolder.tvPhone = convertView
					.findViewById(R.id.tv_phone);
			viewHolder.tvAddress = convertView
					.findViewById(R.id.tv_address);
			viewHolder.rlFather = convertView
					.findViewById(R.id.rl_father);
			viewHolder.btCancel= convertView.findViewById(R.id.id_bt_cancel);
			viewHolder.tvProductName= convertView.findViewById(R.id.tv_product_name2);
			viewHolder.tvNumberReason= convertView.findViewById(R.id.tv_number_reason);
			viewHolder.tvIsReceive= convertView.findViewById(R.id.tv_isReceive);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Log.d("wym_201", "size: "+list.size()+",position:"+position);
		// Everything below runs only for a non-empty list, and position comes from the ListView,
		// so it is below getCount.
		if (list != null && list.size() > 0) {
			// A complete status other than 0 or 1 shows the layout's done icon and no reason.
			viewHolder.ivDone.setImageResource(R.drawable.icon_done);
			viewHolder.tvNumberReason.setVisibility(View.GONE);
			// A null status keeps the reset icon and hidden reason from above. Status 1 uses the
			// jushou icon and shows a non-empty memo as the refusal reason with line breaks
			// removed, so "far\nlate" shows as "farlate". Status 0 uses jieshou and shows the memo
			// as the chosen number.
			if (list.get(position).getComplete_status()!= null) {
				//是否接收选号
				if (list.get(position).getComplete_status()==1) {
					viewHolder.ivDone.setImageResource(R.drawable.jushou);
					//用户拒绝
					if (list.get(position).getComplete_memo()!=null&&!list.get(position).getComplete_memo().equals("")) {
						viewHolder.tvNumberReason.setVisibility(View.VISIBLE);
						viewHolder.tvNumberReason.setText("用户拒绝原因:"+list.get(position).getComplete_memo().replaceAll("\n", ""));
					}else {
					//用户未填写原因
						viewHolder.tvNumberReason.setVisibility(View.GONE);
					}
					
				}else if (list.get(position).getComplete_status()==0) {
					viewHolder.ivDone.setImageResource(R.drawable.jieshou);
					//用户选择的号码
					if (list.get(position).getComplete_memo()!=null&&!list.get(position).getComplete_memo().equals("")) {
						viewHolder.tvNumberReason.setVisibility(View.VISIBLE);
						viewHolder.tvNumberReason.setText("用户选择号码:"+list.get(position).getComplete_memo());
					}else {
					//用户未选择号码
						viewHolder.tvNumberReason.setVisibility(View.GONE);
					}
					
				}
				
			
			}
			//产品名称
			viewHolder.tvProductName.setText("("+list.get(position).getProductName()+")");
			viewHolder.tvName.setText(list.get(position).getCustName());
			viewHolder.tvPhone.setText(list.get(position).getCustMobile());
			viewHolder.tvAddress.setText(list.get(position).getCustAddr());
			viewHolder.tvNo.setText(list.get(position).getWorkOrderTypeName());
			
			// These sections are set on every bind so a recycled row always shows the same layout:
			// type name and divider shown, arrival, accepted and distance sections hidden.
			viewHolder.tvNo.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.VISIBLE);
			viewHolder.llCome.setVisibility(View.GONE);
			viewHolder.llHas.setVisibility(View.GONE);
			viewHolder.tvNum.setVisibility(View.GONE);
			
			viewHolder.tvProductName.setVisibility(View.VISIBLE);
			// Each handler captures this bind's final position. Rebinding a recycled row replaces
			// the listener, so a tap always reports the row's current position.
			viewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.toCancel(position);
					}

				}
			});
			viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.toAdd(position);
					}
				}
			});
			viewHolder.tvDone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.toSure(position);
					}
				}
			});
			viewHolder.tvWrite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.toWrite(position);
					}
				}
			});
			viewHolder.btCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.recivedOrderCancel(position);
					}
				}
			});
			// Status 1 does nothing, and any status other than 1 or 3 passes the bean as the
			// upBean extra to the detail screen. Status 3 starts the map screen and then posts a
			// sticky event, which stays on the bus for a subscriber that registers after the post.
			// The list is read at tap time.
			viewHolder.rlFather.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (	list.get(position).getOrderStatus()!=1&&	list.get(position).getOrderStatus()!=3) {
						Intent intent=new Intent(context,DeliveryDetailActivity.class);
						intent.putExtra("upBean",list.get(position));
						context.startActivity(intent);
					}
					if (	list.get(position).getOrderStatus()==3) {
						Intent intent=new Intent(context,OrderInfoMapAcvitity.class);
						context.startActivity(intent);
						 EventBus.getDefault().postSticky(list.get(position));
					}
					
				}
			});

		}

		return convertView;
	}

	/**
	 * Holds the row's child views so the lookups run once per inflated row instead of on every
	 * bind.
	 */
	class ViewHolder {
		TextView  tvNo, tvNum, 
				tvAdd, tvCancel, tvDone, tvWrite,
				tvName, tvPhone, tvAddress, 
				 tvHasOrder,tvProductName,tvNumberReason,tvIsReceive;
		View line;
		LinearLayout llCome, llHas;
		RelativeLayout rlFather;
		ImageView ivDone;
		Button btCancel;
	}
}
