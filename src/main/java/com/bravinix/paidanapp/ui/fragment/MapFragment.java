/*
 * Shows the home map of order locations, the three order counts and a report popup, and follows
 * the device location. initView prepares the map, its marker click handler, the location client
 * and the four response listeners, then registers on EventBus. Each onResume, and each qualifying
 * SwichMainMsg, requests counts and both order lists; the list listeners clear the map and redraw
 * markers from the shared waitOptions and receivedOptions. Marker taps and label taps post Integer
 * codes and ListPosition objects on EventBus for other receivers.
 */
package com.bravinix.paidanapp.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.NetworkUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.DataNullGson2;
import com.bravinix.paidanapp.bean.HomeNumGson;
import com.bravinix.paidanapp.bean.ListPosition;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.bean.OrderListGson;
import com.bravinix.paidanapp.bean.SwichMainMsg;
import com.bravinix.paidanapp.ui.base.BaseFragment;
import com.bravinix.paidanapp.util.PreferencesUtils;
import com.bravinix.paidanapp.view.NormalTitleBar;
import com.galmevik.subscribers.SubscriberOnNextListener;
import com.galmevik.utils.AppSp;
import com.galmevik.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页地图
 */
public class MapFragment extends BaseFragment {

    // 定位相关
    LocationClient mLocClient;
    /**
     * Registered with mLocClient in initView; as an inner class it reaches this fragment's map,
     * title bar and activity on each fix.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    boolean isFirst = true;
    boolean isFirstLoc = true; // 是否首次定位
    private MyLocationData locData;
    /**
     * Radius of the latest fix, written on every callback; nothing in this class reads it back.
     */
    private float mCurrentAccracy;

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.bmapView)
    MapView bmapView;
    @Bind(R.id.tvWait)
    TextView tvWait;
    @Bind(R.id.tvHas)
    TextView tvHas;
    @Bind(R.id.tvDone)
    TextView tvDone;
    @Bind(R.id.id_iv_home)
    ImageView ivHome;
    @Bind(R.id.fl_content)
    FrameLayout flContent;

    private SharedPreferences sharedPreferences;

    /**
     * Last fix in bd09ll coordinates; stays 0.0 until the first location callback arrives.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    BaiduMap mBaiduMap;//地图
    /**
     * Report data cached by mapInfoSub and read only when the popup opens; null until a successful
     * report response.
     */
    private DataNullGson2.DataBean dataBean;

    SubscriberOnNextListener<HomeNumGson> numSub;//待接单，已接单，已完成的监听
    SubscriberOnNextListener<DataNullGson2> mapInfoSub;//地图弹窗监听
    SubscriberOnNextListener<OrderListGson> mWaitReceiveListSub;
    SubscriberOnNextListener<OrderListGson> mReceivedListSub;
    /**
     * Kept between responses because the two order lists arrive separately, so each list listener
     * can redraw the other type after its own clear().
     */
    List<OverlayOptions> waitOptions = new ArrayList<>(), receivedOptions = new ArrayList<>();//两个列表最近的标注

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initView() {
        // Both marker icons are built once here and reused for every marker the list listeners
        // create.
        waitReceiveMap = BitmapDescriptorFactory.fromResource(R.drawable.wait_received);
        receivedMap = BitmapDescriptorFactory.fromResource(R.drawable.received);
        ntb.setTitleColor(ContextCompat.getColor(getActivity(),R.color.top_color));
        ntb.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
        ntb.setTvLeftVisiable(false);

        // 地图初始化
        bmapView.showZoomControls(false);
        mBaiduMap = bmapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // Each marker's extra info carries "type" and only one position key. The missing key reads
        // as -1 (no row), so both stored preference values are written, and the other list marks none.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                int type = bundle.getInt("type");//0待接单，1已接单
                int position1 = bundle.getInt("position1", -1);
                int position2 = bundle.getInt("position2", -1);
                // For example, a received-order marker at index 3 carries type 1 and position2 3:
                // this posts 1, then ListPosition(3), and stores position1 as -1 and position2 as
                // 3.
                if (type == 0) {
                    EventBus.getDefault().post(0);
                    EventBus.getDefault().post(new ListPosition(position1));
                } else if (type == 1) {
                    EventBus.getDefault().post(1);
                    EventBus.getDefault().post(new ListPosition(position2));
                }
                PreferencesUtils.putInt(getActivity(), "position1", position1);
                PreferencesUtils.putInt(getActivity(), "position2", position2);
                return false;
            }
        });
        // The map starts at zoom level 10; each location fix later animates it to 18 around the
        // device.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(10));

        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        // The listener is registered before start, so the first fix is delivered to it.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        option.setScanSpan(5 * 60 * 1000);// 设置发起定位请求的间隔时间为5分钟
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocClient.setLocOption(option);

        // Fixes are then requested every 300000 ms, the span set above; the client keeps running
        // until onDestroy stops it.
        mLocClient.start();

        // Builds the four response listeners that onResume and onEvent hand to NavyHttp; they are
        // null until this runs.
        initListener();

        // Registration lets onEvent receive SwichMainMsg; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initListener() {
        // Fills the three count labels from one response, e.g. a pending count of 5 gives 待接单(5);
        // on failure the labels keep their previous text and the server message is toasted.
        numSub = new SubscriberOnNextListener<HomeNumGson>() {
            @Override
            public void onNext(HomeNumGson gson) {
                if (gson.isSuccess()) {
                    tvWait.setText("待接单(" + gson.getData().getPendingOrderCount() + ")");
                    tvHas.setText("已接单(" + gson.getData().getOrderCount() + ")");
                    tvDone.setText("配送完成(" + gson.getData().getSolvedOrderCount() + ")");
                } else {
                    Toast.makeText(getActivity(), gson.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Only caches the report; the popup reads dataBean when it next opens, so a response that
        // lands late shows on the following open.
        mapInfoSub = new SubscriberOnNextListener<DataNullGson2>() {
            @Override
            public void onNext(DataNullGson2 dataNullGson) {
                if (dataNullGson.isSuccess()) {
                    dataBean = dataNullGson.getData();
                } else {
                    Toast.makeText(getActivity(), dataNullGson.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        mWaitReceiveListSub = new SubscriberOnNextListener<OrderListGson>() {
            @Override
            public void onNext(OrderListGson gson) {
                if (gson.isSuccess()) {
                    // Assigning a fresh list to waitOptions drops the previous response's markers,
                    // so an empty waiting list leaves no waiting markers.
                    List<OverlayOptions> options = waitOptions = new ArrayList<>();
                    List<OrderInfoBean> list = gson.getData().getWaitingOrderList();
                    // clear() removes every overlay, so the other list's last markers are added
                    // again after this list's.
                    if (null != mBaiduMap){
                        mBaiduMap.clear();
                    }
                        for (int i = 0; i < list.size(); i++) {
                            LatLng point = new LatLng(list.get(i).getLat(), list.get(i).getLng());
                            Bundle bundle = new Bundle();
                            // A marker's key is its index in the response list, e.g. the third
                            // order gets position1 2, which the marker click handler forwards as
                            // ListPosition.
                            bundle.putInt("position1", i);
                            bundle.putInt("type", 0);
                            OverlayOptions option = new MarkerOptions().position(point).icon(waitReceiveMap).title(list.get(i).getCustAddr()).extraInfo(bundle);
                            options.add(option);
                        }
                    mBaiduMap.addOverlays(options);
                    mBaiduMap.addOverlays(receivedOptions);

                } else {
                    Toast.makeText(getActivity(), gson.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        mReceivedListSub = new SubscriberOnNextListener<OrderListGson>() {
            @Override
            public void onNext(OrderListGson orderListGson) {
                if (orderListGson.isSuccess()) {
                    Log.d("wym_201", "onNext: " + orderListGson.getData().getHasOrderList());
                    // Mirrors mWaitReceiveListSub with type 1, position2 and the received icon,
                    // adding its own markers first and then waitOptions.
                    List<OverlayOptions> options = receivedOptions = new ArrayList<>();
                    List<OrderInfoBean> list = orderListGson.getData().getHasOrderList();
                    List<LatLng> points = new ArrayList<>();
                    if (mBaiduMap != null) {
                        mBaiduMap.clear();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        LatLng point = new LatLng(list.get(i).getLat(), list.get(i).getLng());
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putInt("position2", i);
                        OverlayOptions option = new MarkerOptions().position(point).icon(receivedMap).title(list.get(i).getCustAddr()).extraInfo(bundle);

                        options.add(option);
                    }
                    mBaiduMap.addOverlays(options);
                    mBaiduMap.addOverlays(waitOptions);

                } else {
                    Toast.makeText(getActivity(), orderListGson.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * The three count labels post 0, 1 and 2; 0 and 1 match the type codes the marker click
     * handler posts for waiting and received orders. The home icon instead opens the report popup.
     */
    @OnClick({R.id.id_iv_home, R.id.tvWait, R.id.tvHas, R.id.tvDone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_iv_home:
                showPopupWindow(ivHome);
                break;
            case R.id.tvWait:
                EventBus.getDefault().post(0);
                break;
            case R.id.tvHas:
                EventBus.getDefault().post(1);
                break;
            case R.id.tvDone:
                EventBus.getDefault().post(2);
                break;
        }
    }

    private void showPopupWindow(View anchorView) {

        // Inflated without a parent and measured with unspecified specs so its natural height is
        // known before showing; the popup needs that height to sit above the anchor.
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.card_home_info, null);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHigh = contentView.getMeasuredHeight();
        // The last argument makes the popup focusable while it is open.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        TextView tv1 = contentView.findViewById(R.id.id_tv1);
        TextView tv2 = contentView.findViewById(R.id.id_tv2);
        TextView tv3 = contentView.findViewById(R.id.id_tv3);
        TextView tv4 = contentView.findViewById(R.id.id_tv4);
        TextView tv5 = contentView.findViewById(R.id.id_tv5);
        TextView tv6 = contentView.findViewById(R.id.id_tv6);
        TextView tv7 = contentView.findViewById(R.id.id_tv7);
        TextView tv8 = contentView.findViewById(R.id.id_tv8);
        TextView tv9 = contentView.findViewById(R.id.id_tv9);
        TextView tv10 = contentView.findViewById(R.id.id_tv10);
        // Without cached report data the ten rows keep the layout's own text. With data, the first
        // five rows take the z-prefixed getters and the next five the y-prefixed ones.
        if (dataBean != null) {
            tv1.setText("成功签单" + dataBean.getZqd() + "户");
            tv2.setText("成功充值" + dataBean.getZcz() + "户");
            tv3.setText("宽带办理" + dataBean.getZkd() + "户");
            tv4.setText("获得奖励" + dataBean.getZjl());
            tv5.setText("本市排名" + dataBean.getZpm());

            tv6.setText("成功签单" + dataBean.getYqd() + "户");
            tv7.setText("成功充值" + dataBean.getYcz() + "户");
            tv8.setText("宽带办理" + dataBean.getYkd() + "户");
            tv9.setText("获得奖励" + dataBean.getYjl());
            tv10.setText("本市排名" + dataBean.getYpm());

        }
        final int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // The popup's top-left goes to the anchor's horizontal center, one popup height above the
        // anchor's top. For example, an anchor at (100, 1600) that is 60 wide, with a 300-high
        // popup, gives (130, 1300), so the popup's bottom edge meets the anchor's top.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth() / 2,
                location[1] - windowHigh);

    }

    /*
   * Fragment 可见性变化时回调;
   *
   */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.e("TAG", "--------Fragment 重新显示到最前端");
        } else {
            Log.e("TAG", "--------Fragment 不在最前端显示");
        }
    }

    //地图全景需要
    public void zoomToSpanSlMapView() {
        // Applies the bounds built here, then zooms in by 4 levels; isdestroy turns false in
        // onDestroy, after which the map is left alone.
        LatLngBounds.Builder builderSl = new LatLngBounds.Builder();
        if (isdestroy) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builderSl.build()));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomBy(4));
        }

    }

    /**
     * True while the fragment is alive; onDestroy sets it to false before tearing the map down,
     * and zoomToSpanSlMapView checks it.
     */
    public boolean isdestroy = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        isdestroy = false;
        // 退出时销毁定位
        mLocClient.stop();
        // Location updates are stopped just above, before the map is torn down, because each fix
        // writes to mBaiduMap. bmapView is nulled after its own onDestroy, so it must not be used
        // past this point.
        mBaiduMap.setMyLocationEnabled(false);
        bmapView.onDestroy();
        bmapView = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwichMainMsg bean) {
        // Only a message flagged hasCome for page 1 refreshes. It resends the counts request, this
        // time with the token, and both order lists, but not the report.
        if (bean.isHasCome() && bean.getToPage() == 1) {
            Map<String, Object> params = new HashMap<>();
            params.put("service", "home");
            params.put("method", "list");
            params.put("uuid", AppSp.getUserBean(getActivity()).getUuid());
            params.put("token", AppSp.getToken(getActivity()));
            NavyHttp.getHomeNum(numSub, getActivity(), Utils.setData(getActivity(), params));
            getReceivedList();
            getWaitReceiveList();
        }

    }

    /**
     * Every resume sends four requests: counts, report, waiting list and received list.
     */
    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
         bmapView.onResume();
        // Counts and report both go to the home service; this counts request carries uuid but no
        // token, unlike the one in onEvent.
        Map<String, Object> params = new HashMap<>();
        params.put("service", "home");
        params.put("method", "list");
        params.put("uuid", AppSp.getUserBean(getActivity()).getUuid());
        NavyHttp.getHomeNum(numSub, getActivity(), Utils.setData(getActivity(), params));

        Map<String, Object> params2 = new HashMap<>();
        params2.put("service", "home");
        params2.put("method", "report");
        NavyHttp.getMapInfo(mapInfoSub, getActivity(), Utils.setData(getActivity(), params2));
        // The two list responses can land in either order; each redraw re-adds the other list's
        // last markers, so the map ends up showing both sets.
        getWaitReceiveList();
        getReceivedList();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        bmapView.onPause();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        @SuppressLint("CommitPrefEdits")
        public void onReceiveLocation(BDLocation location) {

            // A null fix is ignored, leaving the last position, the stored preferences and the map
            // unchanged.
            if (location == null)
                return;
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            Log.d("wym_201", "onReceiveLocation: " + location.getAddrStr());
            mCurrentAccracy = location.getRadius();
            // Each value is committed in its own edit to the "location" preferences. Coordinates
            // are stored as strings, e.g. latitude 39.9 becomes "39.9".
            SharedPreferences sp = getActivity().getSharedPreferences("location", Context.MODE_PRIVATE);
            sp.edit().putString("ddd", "2xsd").commit();
            sp.edit().putString("lat", mCurrentLat + "").commit();
            sp.edit().putString("lng", mCurrentLon + "").commit();
            sp.edit().putString("address", location.getAddrStr()).commit();
            Map<String, Object> params = new HashMap<>();
            params.put("service", "home");
            params.put("method", "uploadGps");
            params.put("uuid", uuid);
            params.put("lat", mCurrentLat + "");
            params.put("lng", mCurrentLon + "");
            Log.d("wym_201", "netWork: " + NetworkUtil.isNetworkAvailable(getActivity()));
            Log.d("wym_201", "onReceiveLocation: " + Utils.setData(getActivity(), params));
            // 构造定位数据
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 设置定位数据
            mBaiduMap.setMyLocationData(locData);

            // Every fix recenters the map on the device at zoom 18, overriding the starting zoom
            // of 10 and any pan since the previous fix.
            LatLng ll = new LatLng(mCurrentLat, mCurrentLon);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            // The title bar shows the fix's city, which relies on setIsNeedAddress(true) from
            // initView.
            ntb.setTitleText(location.getCity());
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Heading passed into each MyLocationData; nothing in this class assigns it after this, so it
     * stays 0.
     */
    private int mCurrentDirection = 0;
    private BitmapDescriptor waitReceiveMap;
    private BitmapDescriptor receivedMap;

    /**
     * Requests page 1 with pageSize 100 and orderType 0; mWaitReceiveListSub reads
     * getWaitingOrderList from the response.
     */
    private void getWaitReceiveList() {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "order");
        params.put("method", "list");
        params.put("uuid", uuid);
        params.put("currPage", 1);
        params.put("pageSize", 100);
        params.put("orderType", 0);
        Log.d("wym_201", "OrderOneFragment: " + Utils.setData(getActivity(), params));
        NavyHttp.getOrderList(mWaitReceiveListSub, getActivity(), Utils.setData(getActivity(), params));
    }

    /**
     * Same request as getWaitReceiveList but with orderType 1, answered through mReceivedListSub,
     * which reads getHasOrderList.
     */
    private void getReceivedList() {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "order");
        params.put("method", "list");
        params.put("uuid", uuid);
        params.put("currPage", 1);
        params.put("pageSize", 100);
        params.put("orderType", 1);
        Log.d("wym_201", "OrderOneFragment: " + Utils.setData(getActivity(), params));
        NavyHttp.getOrderList(mReceivedListSub, getActivity(), Utils.setData(getActivity(), params));
    }

}
