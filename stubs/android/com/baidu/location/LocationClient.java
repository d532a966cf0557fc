// Stand-in for the Baidu location SDK (not served): takes fixes from android.location and hands them on as BDLocation.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final LocationManager lm;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        lm = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Delivers the last known fix first, then asks for a fix every scan span. */
    public void start() {
        List<String> providers = new ArrayList<>();
        if (option.openGps) providers.add(LocationManager.GPS_PROVIDER);
        if (!option.openGps || option.mode == LocationClientOption.LocationMode.Hight_Accuracy) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        providers.retainAll(lm.getAllProviders());
        try {
            for (String p : providers) {
                final Location last = lm.getLastKnownLocation(p);
                if (last != null) {
                    handler.post(() -> deliver(last));
                    break;
                }
            }
            for (String p : providers) {
                lm.requestLocationUpdates(p, option.scanSpan, 0, fixListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Log.e("LocationClient", "no location permission", e);
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        lm.removeUpdates(fixListener);
    }

    private void deliver(Location fix) {
        BDLocation loc = new BDLocation();
        LatLng ll = new LatLng(fix.getLatitude(), fix.getLongitude());
        // Only bd09ll is converted here, and any other coorType, such as gcj02, gets the raw
        // android.location coordinates. The Baidu SDK instead returns each fix in the coordinate
        // type that was asked for.
        if ("bd09ll".equals(option.coorType)) {
            ll = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(ll).convert();
        }
        loc.latitude = ll.latitude;
        loc.longitude = ll.longitude;
        loc.radius = fix.getAccuracy();
        if (option.needAddress) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    loc.addrStr = found.get(0).getAddressLine(0);
                    loc.city = found.get(0).getLocality();
                }
            } catch (IOException e) {
                Log.e("LocationClient", "geocoder failed", e);
            }
        }
        for (BDLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(loc);
        }
    }
}
