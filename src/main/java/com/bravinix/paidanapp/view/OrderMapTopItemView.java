/*
 * A card that shows one order on the map screen: the customer's name, phone and address, the
 * product, whether the customer accepted or refused, and whether the order is finished. Only the
 * constructor that takes an OrderInfoBean builds the content, by inflating the item layout,
 * binding its child views, adding the layout to the card and then filling it from the bean. The
 * two attribute constructors skip initView, so a card built from XML stays empty. bindView must
 * run before forView, because forView writes through the fields that bindView sets.
 */
package com.bravinix.paidanapp.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.bean.OrderInfoBean;

public class OrderMapTopItemView extends CardView{
    View view;
    OrderInfoBean bean;
    private Activity context;
    TextView tvName,tvPhone,tvAddress,tvHasOrder,tvIsAccept,tvProductName,tvUserIsReceive;
    ImageView ivDone;

    public OrderMapTopItemView(Context context, OrderInfoBean bean) {
        super(context);
        // The cast throws ClassCastException unless the caller passes an Activity context.
        this.context = (Activity) context;
        this.bean = bean;
        initView();
    }

    public OrderMapTopItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderMapTopItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        // The layout is inflated with attachToRoot false so that it takes this card's layout
        // params, and is added explicitly two lines below.
        view = LayoutInflater.from(context).inflate(R.layout.item_order_map_view,this,false);
        bindView(view);
        this.addView(view);
        forView();
    }

    private void forView() {
        tvName.setText(bean.getCustName());
        tvPhone.setText(bean.getCustMobile());
        tvAddress.setText(bean.getCustAddr());
        tvProductName.setText("商品名称:"+bean.getProductName());
        tvProductName.setTextSize(18);

        // The customer status must be non-null, since equals is called on it. "0" is a refusal and
        // "1" an acceptance. Any other value leaves both status texts as the layout defines them.
        if(bean.getCustStatus().equals("0")){
            tvUserIsReceive.setText("用户已拒收");
            // The refusal reason is shown only when the remark is non-empty, so an empty remark
            // keeps tvIsAccept in its layout visibility.
            if(bean.getStaffRemark() != null && !bean.getStaffRemark().equals("")){
                tvIsAccept.setText("用户拒绝原因:"+bean.getStaffRemark());
                tvIsAccept.setTextSize(18);
                tvIsAccept.setVisibility(View.VISIBLE);
            }
        }else if(bean.getCustStatus().equals("1")){

            tvUserIsReceive.setText("用户已接收");

            // The acceptance line shows the number the customer chose, and only when one is
            // present.
            if(bean.getMobileNumber()!=null && !bean.getMobileNumber().equals("")){
                tvIsAccept.setText("用户选择号码:"+bean.getMobileNumber());
                tvIsAccept.setTextSize(18);
                tvIsAccept.setVisibility(View.VISIBLE);
            }
        }

        // Status 1 shows the pending label and hides the done icon, and status 2 does the reverse.
        // INVISIBLE keeps each view's space, so the card's height does not change. Other values
        // keep the layout's visibility.
        if (bean.getOrderStatus() == 1) {
            //未完成
            tvHasOrder.setVisibility(View.VISIBLE);
            ivDone.setVisibility(View.INVISIBLE);
        } else if(bean.getOrderStatus() == 2) {
            //已完成
            tvHasOrder.setVisibility(View.INVISIBLE);
            ivDone.setVisibility(View.VISIBLE);
        }
    }

    private void bindView(View v) {
        tvName = v.findViewById(R.id.tv_name);
        tvPhone = v.findViewById(R.id.tv_phone);
        tvAddress = v.findViewById(R.id.tv_address);
        tvHasOrder = v.findViewById(R.id.tv_hasOrder);
        ivDone = v.findViewById(R.id.iv_done);
        tvIsAccept = v.findViewById(R.id.tv_isaccpet);
        tvProductName = v.findViewById(R.id.id_tvproductname);
        tvUserIsReceive = v.findViewById(R.id.id_userIsReceive);
    }

}
