/*
 * Binds a list of OrderInfoBean orders into item_order1 rows for a ListView, together with a
 * product list that is passed along to the detail screen. Rows show the order type, customer,
 * product, dispatch time, distance from the last stored location, delivery type and time, an
 * optional staff note, and the remark. Tapping the address posts the order as a sticky event to
 * OrderInfoMapAcvitity, and tapping the phone opens the dialer. Cancel and transfer pass the row
 * position to the OrderOnClickListener. Both the row and the do button open DeliveryDetailActivity
 * with the order and the products as extras.
 */
package com.bravinix.paidanapp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.bean.Product;
import com.bravinix.paidanapp.ui.activity.DeliveryDetailActivity;
import com.bravinix.paidanapp.ui.activity.OrderInfoMapAcvitity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyOrderAdapter1 extends BaseAdapter {

	Context context;
	List<OrderInfoBean> list;
	/**
	 * The same list is sent whole to DeliveryDetailActivity from every row; it is not indexed by
	 * position.
	 */
	List<Product> products;
	SharedPreferences sp;
	String mCurrentLat;
	String mCurrentLng;
	OrderOnClickListener listener;

	/**
	 * Replaces both references without notifying, so the caller must call notifyDataSetChanged for
	 * the rows to refresh.
	 */
	public void setData(List<OrderInfoBean> list, List<Product> products) {
		this.list = list;
		this.products = products;
	}

	public MyOrderAdapter1(Context context, List<OrderInfoBean> list,
			List<Product> products) {
		super();
		this.context = context;
		this.list = list;
		this.products = products;
		// Read once at construction: a location saved later is not used until a new adapter is
		// built. The empty default means no fix yet.
		sp = context.getSharedPreferences("location", Context.MODE_PRIVATE);
		mCurrentLat = sp.getString("lat", "");
		mCurrentLng = sp.getString("lng", "");
	}

	public void setListener(OrderOnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Requires a non-null list.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// Standard row recycling: inflate and cache the views in a ViewHolder tag the first time,
		// and reuse the tag afterwards.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_order1, parent, false);
			viewHolder.tvNo = convertView.findViewById(R.id.tv_no);
			viewHolder.line = convertView.findViewById(R.id.line);
			viewHolder.rlFather = convertView
					.findViewById(R.id.rl_father);
			viewHolder.tvNum = convertView.findViewById(R.id.tv_num);
			viewHolder.tvHasOrder = convertView
					.findViewById(R.id.tv_hasOrder);

			viewHolder.tvProductName = convertView
					.findViewById(R.id.tv_product_name2);
			viewHolder.tvName = convertView
					.findViewById(R.id.tv_name);
			viewHolder.tvPhone = convertView
					.findViewById(R.id.tv_phone);
			viewHolder.tvAddress = convertView
					.findViewById(R.id.tv_address);
			viewHolder.rlFather = convertView
					.findViewById(R.id.rl_father);
			viewHolder.btCancel = convertView
					.findViewById(R.id.id_bt_cancel);
			viewHolder.tvSendTime = convertView
					.findViewById(R.id.id_tv_sendTime);
			viewHolder.tvDeliveryType = convertView
					.findViewById(R.id.tv_deliveryType);
			viewHolder.tvDeliveryTime = convertView
					.findViewById(R.id.tv_deliveryTime);
			viewHolder.llNote = convertView
					.findViewById(R.id.ll_note);
			viewHolder.tvNote = convertView
					.findViewById(R.id.tv_note);
			viewHolder.btDo = convertView.findViewById(R.id.id_bt_do);
			viewHolder.llOrder2 = convertView
					.findViewById(R.id.ll_order2);
			viewHolder.btTransfer = convertView
					.findViewById(R.id.id_bt_transfer);
			viewHolder.tvCustomBackInfo = convertView
					.findViewById(R.id.tv_custom_backInfo);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Log.d("wym_201", "size: " + list.size() + ",position:" + position);

		// Every field below is rebound on each call, because a recycled row still holds the
		// previous order's values and listeners.
		if (list != null && list.size() > 0) {
			// Colour code 88 gives the type label blue (rgb 65,136,246); every other value gives
			// it gray.
			if (list.get(position).getOrderColor() == 88) {
				viewHolder.tvNo.setTextColor(Color.rgb(65, 136, 246));
			} else {
				viewHolder.tvNo.setTextColor(Color.GRAY);
			}
			viewHolder.tvName.setText(list.get(position).getCustName());
			viewHolder.tvPhone.setText(list.get(position).getCustMobile());
			viewHolder.tvAddress.setText(list.get(position).getCustAddr());
			viewHolder.tvNo.setText(list.get(position).getWorkOrderTypeName());
			// Unlike item_order0 rows, the product name is shown without surrounding parentheses.
			viewHolder.tvProductName.setText(list.get(position)
					.getProductName());
			viewHolder.tvAddress.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							OrderInfoMapAcvitity.class);
					context.startActivity(intent);
					// Posted after startActivity, so it must be sticky for the map activity to get
					// it once it registers.
					EventBus.getDefault().postSticky(list.get(position));
				}
			});
			viewHolder.tvPhone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callPhone(list.get(position).getCustMobile());
				}
			});
			if (list.get(position).getDispatchtime() != null) {

				// A new formatter per bind uses the default locale and time zone, printing for
				// example 2020-01-02 03:04:05.
				viewHolder.tvSendTime.setText("下单时间:"
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.format(list.get(position).getDispatchtime()));
			} else {
				viewHolder.tvSendTime.setText("下单时间:");
			}

			// The current position is the "location" pair read in the constructor. Before any fix
			// both are empty, and the distance is left blank.
			double distance = mCurrentLat.isEmpty() ? 0 : DistanceUtil.getDistance(new LatLng(
					Double.parseDouble(mCurrentLat), Double
							.parseDouble(mCurrentLng)), new LatLng(list.get(
					position).getLat(), list.get(position).getLng()));

			// The metre value is rounded to one decimal kilometre. For example, 2560 / 100 = 25.6,
			// which rounds to 26, then / 10.0 = 2.6, giving "2.6km".
			viewHolder.tvNum
					.setText(mCurrentLat.isEmpty() ? "" : (Math.round(distance / 100) / 10.0) + "km");

			if (list.get(position).getCustDeliverType() != null) {
				// Only "1" means immediate delivery; any other non-null value shows the
				// reservation label, and null shows 暂无.
				if (list.get(position).getCustDeliverType().equals("1")) {
					viewHolder.tvDeliveryType.setText("立即配送");
				} else {
					viewHolder.tvDeliveryType.setText("预约配送");

				}
			} else {
				viewHolder.tvDeliveryType.setText("暂无");
			}

			// Date and time are each prefixed by a comma. When neither is set, this field's text
			// is cleared.
			if (list.get(position).getCustDeliverDate() != null) {

				if (list.get(position).getCustDeliverTime() != null) {
					viewHolder.tvDeliveryTime.setText(","
							+ list.get(position).getCustDeliverDate() + ","
							+ list.get(position).getCustDeliverTime());

				} else {

					viewHolder.tvDeliveryTime.setText(","
							+ list.get(position).getCustDeliverDate());

				}

			} else if (list.get(position).getCustDeliverTime() != null) {

				viewHolder.tvDeliveryTime.setText(","
						+ list.get(position).getCustDeliverTime());

			} else {
				viewHolder.tvDeliveryTime.setText("");
			}

			// getStaffnote() must not be null here. Non-empty text shows the note block; empty
			// text hides it with GONE, so it takes no space.
			if (!list.get(position).getStaffnote().isEmpty()) {

				viewHolder.llNote.setVisibility(View.VISIBLE);
				viewHolder.tvNote.setText(list.get(position).getStaffnote());

			} else {

				viewHolder.llNote.setVisibility(View.GONE);
			}
			// Cancelling goes through recivedOrderCancel, not toCancel. The position is handed to
			// the host, which acts on its own list.
			viewHolder.btCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						// Nothing happens when no listener has been set.
						listener.recivedOrderCancel(position);
					}
				}
			});
			viewHolder.btTransfer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.toTransfer(position);
					}
				}
			});
			// Tapping the row and tapping the do button both open the same detail screen with the
			// same two extras.
			viewHolder.rlFather.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							DeliveryDetailActivity.class);
					intent.putExtra("upBean", list.get(position));
					// The cast requires the product list to be a Serializable implementation such
					// as ArrayList; any other List fails here with ClassCastException.
					intent.putExtra("list", (Serializable) products);
					context.startActivity(intent);
				}
			});
			viewHolder.btDo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context,
							DeliveryDetailActivity.class);
					intent.putExtra("upBean", list.get(position));
					intent.putExtra("list", (Serializable) products);
					context.startActivity(intent);
				}
			});

			// A null remark shows 无, and an empty one stays blank.
			viewHolder.tvCustomBackInfo
					.setText((list.get(position).getCustRemark() == null) ? "无"
							: list.get(position).getCustRemark());
		}

		return convertView;
	}

	/**
	 * Holds the row's cached views so that recycled rows skip findViewById.
	 */
	class ViewHolder {

		TextView tvNo;
		View line;
		TextView tvNum;
		TextView tvName, tvPhone, tvAddress;
		RelativeLayout rlFather;
		TextView tvProductName;
		TextView tvSendTime;

		TextView tvHasOrder;

		TextView tvNote;
		Button btCancel;
		Button btDo;
		Button btTransfer;
		LinearLayout llNote;
		LinearLayout llOrder2;
		TextView tvDeliveryType;
		TextView tvDeliveryTime;
		TextView tvCustomBackInfo;
	}

	public void callPhone(String phoneNum) {
		// Opens the dialer with the number prefilled through a tel: URI; no call starts without
		// the user.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + phoneNum);
		intent.setData(data);
		context.startActivity(intent);
	}

	/**
	 * Implementers must supply all six methods; this adapter calls only toTransfer and
	 * recivedOrderCancel.
	 */
	public interface OrderOnClickListener {
		public void toAdd(int position);

		public void toTransfer(int position);

		public void toSure(int position);

		public void toCancel(int position);

		public void toWrite(int position);

		public void recivedOrderCancel(int position);

	}

}
