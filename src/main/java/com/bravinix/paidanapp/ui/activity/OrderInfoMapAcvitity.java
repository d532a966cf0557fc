/*
 * Shows one work order on a Baidu map. The order arrives as a sticky EventBus event that sets the
 * title, the customer phone number, the destination and a marker, while a location client feeds
 * the device position into the map's location layer. On the first position fix the camera is
 * fitted so that both the device and the destination are visible. The buttons dial the customer or
 * hand the destination to an installed Gaode or Baidu map app. initView must create the map before
 * registering with EventBus, because the sticky event is handled at once and touches the views and
 * the map.
 */
package com.bravinix.paidanapp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.google.gson.Gson;
import com.bravinix.paidanapp.R;
import com.bravinix.paidanapp.bean.OrderInfoBean;
import com.bravinix.paidanapp.ui.base.BaseActivity;
import com.bravinix.paidanapp.util.Utils;
import com.bravinix.paidanapp.view.ButtomDialogView;
import com.bravinix.paidanapp.view.NormalTitleBar;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class OrderInfoMapAcvitity extends BaseActivity implements BaiduMap.OnMapLoadedCallback {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.bmapView)
    MapView mMapView;
    /**
     * Map controller taken from mMapView in initView; every marker, location update and camera
     * move goes through it.
     */
    BaiduMap mBaiduMap;
    MapStatus ms;
    LocationClient mLocClient;
    private MyLocationData locData;
    @Bind(R.id.tv_call)
    TextView tvCall;
    @Bind(R.id.id_tvNavigation)
    TextView tvNavigation;

    private boolean isShowTvNagition;//是否显示导航按钮
    /**
     * Set from the order in onEvent; while it is null or empty, tapping tv_call does nothing.
     */
    String phoneNum = "";

    /**
     * Registered with mLocClient in initView, so every fix the client produces reaches
     * onReceiveLocation.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * Cleared by the first accepted fix, so the camera is fitted only once; later fixes only move
     * the location dot.
     */
    boolean isFirstLoc = true;// 是否首次定位

    private int mCurrentDirection = 0;
    /**
     * Latest device position written by onReceiveLocation.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Destination from the order. The Gaode path converts it from BD09LL and the Baidu path passes
     * it unchanged. It stays 0.0 until onEvent runs.
     */
    private double mDestlat;
    private double mDestlng;

    /**
     * Reference to this activity for use inside the anonymous listeners, where this would mean the
     * listener.
     */
    OrderInfoMapAcvitity context;

    //Marker放大聚合的工具类
    private ClusterManager<MyItem> mClusterManager;

    /**
     * Sticky, so the last posted OrderInfoBean is delivered inside register() at the end of
     * initView, after the views and map exist. With status 3 both buttons are hidden. The
     * destination and the marker are set for every status.
     */
    @Subscribe(sticky = true)
    public void onEvent(OrderInfoBean bean) {
        // The Gson instance is used only to print the received bean in the log line below.
        Gson gson = new Gson();
        Log.e("navy", "接收到的   OrderInfoBean ==" + gson.toJson(bean));

        phoneNum = bean.getCustMobile();
        /**
         * 工单号
         */
        if (TextUtils.isEmpty(bean.getWorkOrderTypeName())) {
            ntb.setTitleText(bean.getWorkOrderNo());
        } else {
            ntb.setTitleText(bean.getWorkOrderTypeName());
        }
        //得到目的地地址
        mDestlat = bean.getLat();
        mDestlng = bean.getLng();
        // Status 3 hides both buttons. Any other status shows tvCall but leaves tvNavigation at
        // whatever visibility the layout gives it.
        if (bean.getOrderStatus() == 3) {
            tvCall.setVisibility(View.GONE);
            tvNavigation.setVisibility(View.GONE);
        } else {
            tvCall.setVisibility(View.VISIBLE);
        }

        addMarkers(bean.getLat(), bean.getLng(), bean);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id the view binder looks up, or binding throws.
        return R.layout.act_orderinfo_map;
    }

    @Override
    public void initView() {
        // context and mBaiduMap are set first because register() at the end may deliver the sticky
        // order immediately, and onEvent uses the map.
        context = this;
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        mLocClient = new LocationClient(this);

        mLocClient.registerLocationListener(myListener);
        //定位服务的配置参数
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        //设置定位服务类型
        option.setCoorType("bd09ll");
        // 5*60*1000 = 300000 ms, so after the first fix a new one is requested every five minutes.
        option.setScanSpan(5*60*1000);
        mLocClient.setLocOption(option);
        // Fixes arrive asynchronously in myListener. The first one may come before or after the
        // order event, which changes the bounds fitted in onReceiveLocation.
        mLocClient.start();

        // The cluster manager is installed as the map's status-change and marker-click listener.
        mClusterManager = new ClusterManager<MyItem>(this, mBaiduMap);
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);

        // Registered last. A stored OrderInfoBean is delivered during this call, and onEvent needs
        // ntb, tvCall, tvNavigation and mBaiduMap ready.
        EventBus.getDefault().register(this);
    }

    /**
     * 添加标记点
     */
    public void addMarkers(double lat, double lng, OrderInfoBean bean) {
        // add marker overlay
        LatLng llA = new LatLng(lat, lng);
        //准备 marker 的图片
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

        OverlayOptions option = new MarkerOptions().position(llA).icon(bitmap);
        // Each call adds one more overlay and removes no earlier marker, so repeated events stack
        // markers.
        mBaiduMap.addOverlay(option);
    }

    /**
     * Required by the OnMapLoadedCallback set in initView; nothing is done when the map finishes
     * loading.
     */
    @Override
    public void onMapLoaded() {
    }



    /**
     * Shared handler for the three views wired by the view binder; it dispatches on the view id.
     */
    @OnClick({R.id.id_tvNavigation,R.id.tv_call,R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tvNavigation:
                //选择导航
                View rootView_filter = LayoutInflater.from(this)
                        .inflate(R.layout.layout_navigatiion_item, null);
                final ButtomDialogView bottomDialogView_filter = new ButtomDialogView(this, rootView_filter, true, true);
                final TextView tvGaode = rootView_filter.findViewById(R.id.id_item1);
                final TextView tvBaidu = rootView_filter.findViewById(R.id.id_item2);

                tvGaode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //高德地图，行车导航
                        LatLng latLng = new LatLng(mDestlat, mDestlng);

                        CoordinateConverter converter  = new CoordinateConverter()
                                .from(CoordinateConverter.CoordType.BD09LL)
                                .coord(latLng);
                        LatLng desLatLng = converter.convert();
                        startNaviGao(desLatLng.latitude ,desLatLng.longitude);

                    }
                });
                tvBaidu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 'wym' is used as the destination name in the Baidu route URI.
                        openBaiduMap(mDestlat, mDestlng, "wym");
                    }
                });

                bottomDialogView_filter.show();

                break;
            case R.id.tv_call:
                // Nothing happens when the order carried no phone number.
                if(!TextUtils.isEmpty(phoneNum)){
                    RxPermissions rxPermissions = new RxPermissions(context);
                    rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    // Both outcomes open the dialer; the permission result only
                                    // decides whether a toast is shown first.
                                    if (aBoolean) {
                                        callPhone(phoneNum);
                                    } else {
                                        // The dialer needs no permission, so it opens all the same.
                                        Toast.makeText(context, "没有同意所需要的权限", Toast.LENGTH_SHORT).show();
                                        callPhone(phoneNum);
                                    }
                                }
                            });
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onPause() {
        // The MapView must follow the activity lifecycle. It is paused before super.onPause and
        // resumed before super.onResume.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // Stops location updates and unregisters from EventBus. Clearing mBaiduMap makes any fix
        // delivered afterwards return early in onReceiveLocation. The map view is destroyed
        // before super.onDestroy unbinds it.
        mMapView.onDestroy();
        super.onDestroy();
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 拨打电话
     *
     * @param phoneNum
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    //高德地图，行车导航
    public void startNaviGao(double lat ,double lng){
        // Launches Gaode only when its package is installed; otherwise only a toast is shown.
        if (isAvilible(this,"com.autonavi.minimap")){
            try {
                // For example, lat 30.5 and lng 114.3 give ...&lat=30.5&lon=114.3&dev=0. If the
                // URI cannot be parsed, the exception is only printed and nothing opens.
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication="+"wym_201"+"&poiname="+"wym_201"
                        +"&lat="+lat+"&lon="+lng+"&dev="+ 0 );
                startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }else {

            Toast.makeText(this, "您尚未安装高德地图或地图版本过低", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查手机应用是否安装
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAvilible(Context context, String packageName){
        // Lists every installed package and checks it for the name, so the cost grows with the
        // number of apps. A null list yields false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 将包名逐一取出，存入packageNames中
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;

                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @SuppressLint("CommitPrefEdits")
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, as is any fix that comes after mBaiduMap has been cleared.
            if (location == null || mBaiduMap == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            Log.d("wym_201", "onReceiveLocation: "+location.getAddrStr());

            // The accuracy radius and position go to the map's location layer, which draws the
            // device dot.
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(mCurrentDirection)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            mBaiduMap.setMyLocationData(locData);
            // Only on the first fix, bounds covering the device and the destination are built, and
            // the map animates to fit both.
            if (isFirstLoc) {
                isFirstLoc = false;

                LatLng ll = new LatLng(mCurrentLat, mCurrentLon);

                List<LatLng> points = new ArrayList<>();
                points.add(ll);
                // Uses whatever onEvent last stored: 0.0, 0.0 if the event has not been handled.
                points.add(new LatLng(mDestlat, mDestlng));

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int x = 0; x < points.size(); x++) {
                    builder.include(points.get(x));
                }

                // 缩放设置
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                //移动至此

                mBaiduMap.animateMapStatus(u);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * 每个Marker点，包含Marker点坐标以及图标
     */
    public class MyItem implements ClusterItem {
        /**
         * Position of one cluster item, fixed at construction.
         */
        private final LatLng mPosition;

        public MyItem(LatLng latLng) {
            mPosition = latLng;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // Each item uses the same drawable as the marker in addMarkers.
            return BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        }
    }


    /**
     * 使用百度地图坐标系统
     *
     * @param dlat  终点纬度
     * @param dlon  终点经度
     * @param dname 终点名称
     */
    private void openBaiduMap(double dlat, double dlon, String dname) {
        // Opens Baidu's route screen from the current location to the destination. mode=transit
        // asks for a public-transit route.
        if (isAvilible(this, "com.baidu.BaiduMap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //终点经纬度，以及终点位置名字
            intent.setData(Uri.parse("baidumap://map/direction?" +
                    "origin=我的位置&" +
                    "destination=name:" + dname + "|latlng:" + dlat + "," + dlon +
                    "&mode=transit&" +
                    "sy=3&" +
                    "index=0&" +
                    "target=1"));

            startActivity(intent); //启动调用
        } else { //未安装
            Utils.showToast(this, "百度地图未安装");
        }
    }
}
