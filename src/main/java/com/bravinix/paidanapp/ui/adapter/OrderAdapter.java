/*
 * Binds OrderInfoBean rows to the item_order layout through EasyLVAdapter, whose base class calls
 * convert once for each row shown. The constructor reads a saved position once, and convert uses
 * it to show each order's distance. convert also formats the dispatch time and delivery type and
 * time, then lays out the row's sections by order status 1, 2 or 3. Buttons report the row
 * position to the listener set with setListener. Address, row and do-button taps open the map or
 * detail screens, and a phone tap opens the dialer.
 */
package com.bravinix.paidanapp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.ui.activity.DeliveryDetailActivity;
import com.bravinix.paidanapp.ui.activity.OrderInfoMapAcvitity;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderAdapter extends EasyLVAdapter<OrderInfoBean> {
	Context context;
	/**
	 * Null until setListener is called; every handler checks it first, so taps before then are
	 * ignored.
	 */
	OrderOnClickListener listener;
	SharedPreferences sp;
	String mCurrentLat;
	String mCurrentLng;
	/**
	 * Defaults to 0; it is only stored and returned here, and convert does not read it.
	 */
	int orderType=0;
	public OrderAdapter(Context context,
			List<OrderInfoBean> datas) {
		super(context, datas, R.layout.item_order);
		this.context=context;
		// The location is read once here, so a position saved later shows only in adapters created
		// after it. Both values are empty until a fix is saved, and convert() parses them only
		// when they are set.
		sp=context.getSharedPreferences("location", Context.MODE_PRIVATE);
        mCurrentLat = sp.getString("lat", "");
        mCurrentLng = sp.getString("lng", "");
	}

	public void setListener(OrderOnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks receive the position convert was called with; toTransfer is fired by both the text
	 * and the button transfer controls.
	 */
	public interface OrderOnClickListener {
		public void toCancel(int position);

		public void toAdd(int position);

		public void toTransfer(int position);

		public void toSure(int position);

		public void toWrite(int position);
		//抢单后，取消
		public void recivedOrderCancel(int position);
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	/**
	 * Every view is rewritten or reset on each call, because the holder may be a recycled row that
	 * last showed another order.
	 */
	@Override
	public void convert(EasyLVHolder holder, final int position,
			final OrderInfoBean bean) {
		holder.setText(R.id.tv_name, bean.getCustName());
		holder.setText(R.id.tv_phone, bean.getCustMobile());
		holder.setText(R.id.tv_address, bean.getCustAddr());
		// A null time still rewrites the label, so a recycled row never keeps the previous order's
		// time. The formatter uses the device's default time zone.
		if (bean.getDispatchtime()!=null) {
			holder.setText(R.id.id_tv_sendTime,"下单时间:"+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(bean.getDispatchtime()));
		}else {
			holder.setText(R.id.id_tv_sendTime,"下单时间:");
		}
		// Before any fix both values are empty, and the distance is left blank.
		double distance = mCurrentLat.isEmpty() ? 0 : DistanceUtil.getDistance(
				new LatLng(Double.parseDouble(mCurrentLat), Double.parseDouble(mCurrentLng)),
				new LatLng(bean.getLat(),bean.getLng()));
		// DistanceUtil gives metres. Dividing by 100, rounding and dividing by 10.0 gives
		// kilometres to one decimal: 2345 m gives round(23.45)=23, shown as 2.3km, and 50 m gives
		// round(0.5)=1, shown as 0.1km.
		holder.setText(R.id.tv_num, mCurrentLat.isEmpty() ? "" : (Math.round(distance/100) / 10.0) + "km");
		// A type of "1" shows immediate delivery, any other non-null value shows scheduled
		// delivery, and null shows none.
		if (bean.getCustDeliverType()!=null) {
			if (bean.getCustDeliverType().equals("1")) {
				holder.setText(R.id.tv_deliveryType,"立即配送");
			}else {
				holder.setText(R.id.tv_deliveryType,"预约配送");
			}
			
		}else {
			holder.setText(R.id.tv_deliveryType,"暂无");
		}
		
		// Each present part gets a leading comma so the text reads after the delivery type. Date D
		// and time T give ",D,T", either one alone gives a single comma before it, and neither
		// gives empty text.
		if (bean.getCustDeliverDate()!=null) {
			if (bean.getCustDeliverTime()!=null) {
				holder.setText(R.id.tv_deliveryTime,","+bean.getCustDeliverDate()+","+bean.getCustDeliverTime());
			}else {
				holder.setText(R.id.tv_deliveryTime,","+bean.getCustDeliverDate());
			}
		}else {
			if (bean.getCustDeliverTime()!=null) {
				holder.setText(R.id.tv_deliveryTime,","+bean.getCustDeliverTime());
			}else {
				holder.setText(R.id.tv_deliveryTime,"");
			}
		}
		holder.setText(R.id.tv_no, "" +  bean.getWorkOrderTypeName());
		TextView tvProductName=holder.getView(R.id.tv_product_name2);
		if (bean.getProductName()!=null&&!bean.getProductName().equals("")) {
			tvProductName.setText("("+bean.getProductName()+")");
		}else {
			tvProductName.setText("");
		}
		View view1=holder.getView(R.id.id_view1);
		final View  view2=holder.getView(R.id.id_view2);
		LinearLayout  ll_address=holder.getView(R.id.ll_address);
		// The map screen starts before the post, and the sticky event lets its subscriber still
		// receive the bean if it registers afterwards.
		ll_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,OrderInfoMapAcvitity.class);
				context.startActivity(intent);
				EventBus.getDefault().postSticky(bean);
			}
		});
		LinearLayout ll_delivery=holder.getView(R.id.ll_delivery);
		TextView tvNo=holder.getView(R.id.tv_no);
		View line=holder.getView(R.id.line);
		final RelativeLayout rlFather=holder.getView(R.id.rl_father);
		LinearLayout llNote=holder.getView(R.id.ll_note);
		TextView tvNote=holder.getView(R.id.tv_note);
		final TextView tvNum=holder.getView(R.id.tv_num);
		final TextView tvHasOrder=holder.getView(R.id.tv_hasOrder);
		final ImageView ivDone=holder.getView(R.id.iv_done);
		final LinearLayout llCome=holder.getView(R.id.ll_come);
		final TextView tvCancel=holder.getView(R.id.tvCancel);
		final TextView tvAdd=holder.getView(R.id.tv_add);
		final TextView tvTransfer=holder.getView(R.id.tv_transfer);
		final LinearLayout ll_time=holder.getView(R.id.ll_time);
		final LinearLayout llHas=holder.getView(R.id.ll_has);
		final TextView tvDone=holder.getView(R.id.tv_done);
		final TextView tvWrite=holder.getView(R.id.tv_write);
		final TextView tvCall=holder.getView(R.id.tv_phone);
		// Dials what the phone view shows, trimmed, so it follows the text bound above for this
		// row.
		tvCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callPhone(tvCall.getText().toString().trim());
			}
		});
		LinearLayout llOrder2=holder.getView(R.id.ll_order2);
		final Button btTransfer=holder.getView(R.id.id_bt_transfer);
		Button btDo=holder.getView(R.id.id_bt_do);
		// Uses the same routing as the row tap: status 3 goes to the map, status 1 does nothing,
		// and any other status opens the detail screen with the bean as upBean.
		btDo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (	bean.getOrderStatus()!=1&&	bean.getOrderStatus()!=3) {
					Intent intent=new Intent(context,DeliveryDetailActivity.class);
					intent.putExtra("upBean",bean);
					context.startActivity(intent);
				}
				
				if (	bean.getOrderStatus()==3) {
					Intent intent=new Intent(context,OrderInfoMapAcvitity.class);
					context.startActivity(intent);
					 EventBus.getDefault().postSticky(bean);
				}
			}
		});
		Button btCancel=holder.getView(R.id.id_bt_cancel);
		// These sections are reset first (the divider and cancel shown, the rest hidden) so each
		// status branch changes only what it needs; recycled rows would otherwise keep the previous
		// status's layout. A status outside 1 to 3 keeps this reset.
		view1.setVisibility(View.VISIBLE);
		tvCancel.setVisibility(View.VISIBLE);
		llOrder2.setVisibility(View.GONE);
		llNote.setVisibility(View.GONE);
		llCome.setVisibility(View.GONE);
		llHas.setVisibility(View.GONE);
		tvNum.setVisibility(View.GONE);
		tvHasOrder.setVisibility(View.GONE);
		ivDone.setVisibility(View.GONE);
		// Status 1 shows the arrival section and distance and hides the divider and cancel text.
		if (bean.getOrderStatus() == 1) {
			view1.setVisibility(View.GONE);
			llCome.setVisibility(View.VISIBLE);
			tvNum.setVisibility(View.VISIBLE);
			tvCancel.setVisibility(View.GONE);
			llHas.setVisibility(View.GONE);
			tvProductName.setVisibility(View.VISIBLE);
			ll_time.setVisibility(View.VISIBLE);
			tvHasOrder.setVisibility(View.GONE);
			ivDone.setVisibility(View.GONE);
			ll_delivery.setVisibility(View.VISIBLE);
		} else if(bean.getOrderStatus() == 2){
			llOrder2.setVisibility(View.VISIBLE);
			llHas.setVisibility(View.GONE);
			tvNo.setVisibility(View.VISIBLE);
			tvProductName.setVisibility(View.VISIBLE);
			ll_delivery.setVisibility(View.VISIBLE);
			llCome.setVisibility(View.GONE);
			tvNum.setVisibility(View.VISIBLE);
			ll_time.setVisibility(View.VISIBLE);
			ivDone.setVisibility(View.GONE);
			if (bean.getStaffnote()!=null&&!bean.getStaffnote().equals("")) {
				llNote.setVisibility(View.VISIBLE);
				holder.setText(R.id.tv_note, bean.getStaffnote());
			}
		}
		else if(bean.getOrderStatus()==3){
			ivDone.setVisibility(View.VISIBLE);
			tvNo.setVisibility(View.VISIBLE);
			llCome.setVisibility(View.GONE);
			llHas.setVisibility(View.GONE);
			tvNum.setVisibility(View.GONE);
			tvHasOrder.setVisibility(View.GONE);
		}
		
		// All handlers are replaced on each bind, so a recycled row reports its current position
		// rather than the one it was first built for.
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.toCancel(position);
				}

			}
		});
		tvAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.toAdd(position);
				}
			}
		});
		tvDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.toSure(position);
				}
			}
		});
		tvWrite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.toWrite(position);
				}
			}
		});
		btCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.recivedOrderCancel(position);
				}
			}
		});
		tvTransfer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.toTransfer(position);
				}
			}
		});
		// Both transfer controls call toTransfer, so a listener cannot tell which one was tapped.
		btTransfer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.toTransfer(position);
				}
			}
		});
		// A row tap behaves like the do button, so the two blocks must change together.
		rlFather.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (	bean.getOrderStatus()!=1&&	bean.getOrderStatus()!=3) {
					Intent intent=new Intent(context,DeliveryDetailActivity.class);
					intent.putExtra("upBean",bean);
					context.startActivity(intent);
				}
				if (	bean.getOrderStatus()==3) {
					Intent intent=new Intent(context,OrderInfoMapAcvitity.class);
					context.startActivity(intent);
					 EventBus.getDefault().postSticky(bean);
				}
				
			}
		});

	}
	/**
	 * ACTION_DIAL opens the dialer with the number filled in and does not place the call. The
	 * number is appended to "tel:" as it is.
	 */
	public void callPhone(String phoneNum){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        context.startActivity(intent);
}
}
