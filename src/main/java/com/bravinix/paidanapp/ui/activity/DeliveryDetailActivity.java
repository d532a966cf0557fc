/*
 * Shows one delivery order's customer, product, schedule and current address, and records the
 * delivery outcome. initView reads the order and product list from the Intent, builds one check
 * box per product, or reveals two fixed boxes when there are none, and fills the labels. Checking
 * boxes collects product ids in productIds, which the commit branch of onClick packs with status,
 * memo and stored coordinates into an HqWorkOrder. That order is posted on EventBus just before
 * the screen finishes. The activity is registered with EventBus from initView until onDestroy and
 * receives LocationBean updates on the main thread in between.
 */
package com.bravinix.paidanapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.bean.HqWorkOrder;
import com.bravinix.paidanapp.bean.LocationBean;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.bean.Product;
import com.bravinix.paidanapp.ui.base.BaseActivity;
import com.bravinix.paidanapp.util.Utils;
import com.bravinix.paidanapp.view.NormalTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliveryDetailActivity extends BaseActivity{

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.id_isReceived)
    RadioButton rb_isReceive;
    @Bind(R.id.id_unReceived)
    RadioButton rb_unReceive;
    @Bind(R.id.id_commit)
    Button btCommit;
    @Bind(R.id.id_chebox1)
    CheckBox checkBox1;
    @Bind(R.id.id_chebox2)
    CheckBox checkBox2;
    @Bind(R.id.id_etPhone)
    EditText etPhone;
    @Bind(R.id.id_etRefuseReson)
    EditText etRefuseReson;
    @Bind(R.id.id_content)
    LinearLayout llContent;
    @Bind(R.id.id_tvname)
    TextView tvName;
    @Bind(R.id.id_tvphone)
    TextView tvPhone;
    @Bind(R.id.id_useraddress)
    TextView tvAddress;
    @Bind(R.id.id_tv_product_name)
    TextView tvProductName;
    @Bind(R.id.id_tv_time)
    TextView tvTime;
    @Bind(R.id.id_custom_backinfo)
    TextView tvCustomInfo;
    @Bind(R.id.id_tv_deliveryType)
    TextView tvDeliveryType;
    @Bind(R.id.id_myLocation)
    TextView tvMyLocation;
    /**
     * Order taken from the "upBean" extra; initView and onClick dereference it directly, so the
     * extra must be present.
     */
    private OrderInfoBean orderInfoBean;
    /**
     * Products from the "list" extra; index i matches the i-th generated check box.
     */
    private List<Product> products;
    /**
     * String ids of the currently checked products, from either the generated boxes or the fixed
     * ids "8" and "9"; sent as the product list on commit.
     */
    private List<String> productIds;
    /**
     * Set by getLocation and only logged; the commit reads coordinates from the "location"
     * preferences instead.
     */
    private double mCurrentLat;
    private double mCurrentLng;

    /**
     * Created here so the list exists before any check-box listener can fire.
     */
    public DeliveryDetailActivity(){
        productIds=new ArrayList<>();
    }



    /**
     * Runs on the main thread for each posted LocationBean, but only while the activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLocation(LocationBean locationBean) {

        mCurrentLat = locationBean.getLat();
        mCurrentLng = locationBean.getLng();
        Log.d("DeliveryDetailActivity", "getLocation: "+mCurrentLng +"," + mCurrentLat);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_delivery_detail;
    }

    @Override
    public void initView() {
        // Registration happens first, so location events posted while the rest of the setup runs
        // are still delivered.
        EventBus.getDefault().register(this);
        ntb.setTitleText("配送详情");
        orderInfoBean = (OrderInfoBean) getIntent().getSerializableExtra("upBean");
        products= (List<Product>) getIntent().getSerializableExtra("list");
        // A null or empty list takes the else branch and shows the two fixed check boxes instead.
        if(products!=null&&products.size()>0){
            // Held in a final array so each anonymous listener can reach its own box.
            final AppCompatCheckBox [] appCompatCheckBoxes=new AppCompatCheckBox[products.size()];
            for (int i=0;i<products.size();i++){

                AppCompatCheckBox appCompatCheckBox=new AppCompatCheckBox(this);
                appCompatCheckBox.setText(products.get(i).getProductName());
                appCompatCheckBox.setTextSize(16);
                appCompatCheckBox.setTextColor(Color.GRAY);

                appCompatCheckBoxes[i]=appCompatCheckBox;
                llContent.addView(appCompatCheckBox);
                // Copies the loop index so each listener keeps the position of the box it was
                // created for.
                final int finalI = i;
                appCompatCheckBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // With products [id 5, id 7], checking box 1 adds "7" and unchecking it
                        // removes that "7", leaving productIds as it was.
                        if(isChecked){
                            appCompatCheckBoxes[finalI].setChecked(true);
                            productIds.add(products.get(finalI).getId()+"");
                        }
                        else{
                            productIds.remove(products.get(finalI).getId()+"");
                        }
                    }
                });

            }
        }else{
            checkBox1.setVisibility(View.VISIBLE);
            checkBox2.setVisibility(View.VISIBLE);
        }


        tvName.setText(orderInfoBean.getCustName());
        tvPhone.setText(orderInfoBean.getCustMobile());
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(orderInfoBean.getCustMobile());
            }
        });
        tvAddress.setText(orderInfoBean.getCustAddr());
        if( orderInfoBean.getProductName()!=null){
            tvProductName.setText(orderInfoBean.getProductName());
        }else{
            tvProductName.setText("暂无");
        }

        if(orderInfoBean.getCustDeliverType()!=null){
            // Exactly "1" selects the first label, any other non-null value selects the second,
            // and null shows the placeholder.
            if(orderInfoBean.getCustDeliverType().equals("1")){
                tvDeliveryType.setText("立即配送");
            }else{
                tvDeliveryType.setText("预约配送");
            }
        }else{
            tvDeliveryType.setText("暂无");
        }
        // Date "D" with time "T" shows "D,T"; either one alone shows just that one; with both
        // null, tvTime keeps its layout text.
        if(orderInfoBean.getCustDeliverDate()!=null){
            if(orderInfoBean.getCustDeliverTime()!=null){
                tvTime.setText(orderInfoBean.getCustDeliverDate()+","+orderInfoBean.getCustDeliverTime());
            }else{
                tvTime.setText(orderInfoBean.getCustDeliverDate());
            }
        }else{
            if(orderInfoBean.getCustDeliverTime()!=null){
                tvTime.setText(orderInfoBean.getCustDeliverTime());
            }

        }
        // Shows the "address" entry of the "location" preferences, or a fallback text when it is
        // absent.
        SharedPreferences location = getSharedPreferences("location", Context.MODE_PRIVATE);
        tvMyLocation.setText(location.getString("address","暂无定位信息"));
        tvCustomInfo.setText(orderInfoBean.getCustRemark());

    }

    @OnClick({R.id.ntb, R.id.id_commit, R.id.id_useraddress})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ntb://返回按钮
                finish();
                break;
            case R.id.id_useraddress://客户地址
                Intent intent = new Intent(DeliveryDetailActivity.this, OrderInfoMapAcvitity.class);
                startActivity(intent);
                // Posted sticky so the map screen still receives the order if it subscribes only
                // after this post, since EventBus keeps the last sticky event of each type for
                // later subscribers.
                EventBus.getDefault().postSticky(orderInfoBean);

                break;
            case R.id.id_commit:
                // The whole commit is skipped when Utils.isAgainClick reports a repeated click.
                if(!Utils.isAgainClick()){
                    HqWorkOrder upBean=new HqWorkOrder();
                    upBean.setStaffuuid(orderInfoBean.getStaffuuid());
                    // The received button is checked first; if neither button is checked, a toast
                    // is shown and nothing is posted.
                    if (rb_isReceive.isChecked()) {
                        upBean.setComplete_status(0);
                        // On receipt, the trimmed phone input must be non-empty and pass
                        // Utils.isPhoneNumber; it then becomes the memo with status 0.
                        if(TextUtils.isEmpty(etPhone.getText().toString().trim())||etPhone.getText().toString().trim()==null
                                ||!Utils.isPhoneNumber(etPhone.getText().toString().trim())){

                            Utils.showToast(this,"请正确填写客户选购号码");
                            return ;
                        }

                        upBean.setComplete_memo(etPhone.getText().toString().trim());
                    } else if (rb_unReceive.isChecked()) {
                        // On refusal, status is 1 and the reason must be non-blank after trimming;
                        // the memo keeps the untrimmed text.
                        upBean.setComplete_status(1);
                        if(TextUtils.isEmpty(etRefuseReson.getText().toString().trim())||etRefuseReson.getText().toString().trim()==null){
                            Utils.showToast(this,"请填写客户拒绝原因");
                            return ;
                        }
                        upBean.setComplete_memo(etRefuseReson.getText().toString());
                    } else {
                        Utils.showToast(this,"请勾选配送结果");
                        return;
                    }
                    upBean.setWorkOrderNo(orderInfoBean.getWorkOrderNo());
                    upBean.setHqProductList(productIds);
                    SharedPreferences location = getSharedPreferences("location", Context.MODE_PRIVATE);
                    // Coordinates are read as strings from preferences and default to empty
                    // strings when none are stored.
                    upBean.setComplete_lat(location.getString("lat",""));
                    upBean.setComplete_lng(location.getString("lng",""));

                    // The result leaves only as this event; finish follows, so whoever handles the
                    // commit must be registered elsewhere.
                    EventBus.getDefault().post(upBean);
                    finish();
                }
                break;
        }
    }


    @OnCheckedChanged({R.id.id_isReceived, R.id.id_unReceived, R.id.id_chebox1, R.id.id_chebox2})
    public void onRadioCheck(CompoundButton view, boolean ischanged) {
        // The checked branches call setChecked with true, which does nothing for a box that is
        // already checked, so they do not fire the listener again.
        switch (view.getId()) {
            case R.id.id_isReceived://客户收货
                if (ischanged) {
                    rb_isReceive.setChecked(ischanged);
                    etPhone.setVisibility(View.VISIBLE);
                } else {
                    etPhone.setVisibility(View.GONE);
                }
                break;
            case R.id.id_unReceived://客户拒绝收货
                if (ischanged) {
                    rb_unReceive.setChecked(ischanged);
                    etRefuseReson.setVisibility(View.VISIBLE);
                } else {
                    etRefuseReson.setVisibility(View.GONE);
                }
                break;
            case R.id.id_chebox1:
                if (ischanged) {
                    checkBox1.setChecked(ischanged);
                    // Checking checkBox1 adds "8" and unchecking it removes one "8"; checkBox2
                    // does the same with "9".
                    productIds.add("8");

                } else {
                    productIds.remove("8");
                }

                break;
            case R.id.id_chebox2:
                if(ischanged){
                    checkBox2.setChecked(ischanged);
                    productIds.add("9");
                } else {
                    productIds.remove("9");
                }
                break;
        }
    }

        //调用拨号功能
    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent); //启动Activity
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
