// Stand-in for the Baidu map SDK (not served): a view that holds a BaiduMap and its zoom buttons; no map is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final ZoomControls zoomControls;
    boolean resumed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.appContext = context.getApplicationContext();
        zoomControls = new ZoomControls(context);
        // Unlike the Baidu SDK, which fires the map-loaded callback once the map has finished
        // loading, this stub fires any pending callback as soon as the view resumes.
        zoomControls.setOnZoomInClickListener(v -> map.setMapStatus(MapStatusUpdateFactory.zoomBy(1)));
        zoomControls.setOnZoomOutClickListener(v -> map.setMapStatus(MapStatusUpdateFactory.zoomBy(-1)));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
        resumed = true;
        map.fireLoaded();
    }

    public void onPause() {
        resumed = false;
    }

    /** Releases the map: its markers go. */
    public void onDestroy() {
        resumed = false;
        map.clear();
    }
}
