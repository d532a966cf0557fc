// Stand-in for Baidu's clusterutil (not served): groups ClusterItems on the map as it zooms; the app gives it no items.
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    public ClusterManager(Context context, BaiduMap map) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // no items were added, so there are no clusters to regroup at the new zoom
    }

    /** None of the markers is a cluster of this manager, so the click is not consumed. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
