/*
 * Runs a Baidu LocationClient for as long as the service lives: it starts in onCreate and stops in
 * onDestroy. Each fix is handled in two steps. First it is posted on the default EventBus as a
 * LocationBean, then it is uploaded with the logged-in staff uuid through the gps/uploadGps call,
 * whose reply is only logged. Nothing binds to the service, so onBind returns null.
 */
package com.bravinix.paidanapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.DataNullGson;
import com.bravinix.paidanapp.bean.LocationBean;
import com.galmevik.subscribers.SubscriberOnNextListener;
import com.galmevik.utils.AppSp;
import com.galmevik.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 后台定位：每次定位把位置通过EventBus发给订单页和配送详情，并上传到服务器（gps/uploadGps）。
 * 首页启动，签退时停止。
 */
public class MyService extends Service {
    private LocationClient mLocClient;
    private SubscriberOnNextListener<DataNullGson> uploadSub;

    @Override
    public void onCreate() {
        super.onCreate();
        // One listener is reused for every upload; it only logs the success flag and never
        // retries.
        uploadSub = new SubscriberOnNextListener<DataNullGson>() {
            @Override
            public void onNext(DataNullGson gson) {
                Log.d("wym_201", "uploadGps: " + gson.isSuccess());
            }
        };
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix is dropped before anything is posted or sent.
                if (location == null) {
                    return;
                }
                // Posted before the upload, so subscribers get the fix even when the upload fails.
                EventBus.getDefault().post(new LocationBean(location.getLatitude(), location.getLongitude()));
                Map<String, Object> params = new HashMap<>();
                params.put("service", "gps");
                params.put("method", "uploadGps");
                params.put("uuid", AppSp.getUserBean(MyService.this).getUuid());
                // Coordinates go out as decimal strings built by concatenation; for example, 39.9
                // becomes "39.9".
                params.put("lat", location.getLatitude() + "");
                params.put("lng", location.getLongitude() + "");
                NavyHttp.uploadGps(uploadSub, getApplicationContext(), Utils.setData(getApplicationContext(), params));
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll asks for Baidu latitude/longitude, so both the posted and the uploaded
        // coordinates are in that coordinate system.
        option.setCoorType("bd09ll");
        option.setScanSpan(60 * 1000);// 每分钟定位并上传一次
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public void onDestroy() {
        // Stops location updates before teardown, so no further fixes are posted or uploaded.
        mLocClient.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
