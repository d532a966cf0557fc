// Stand-in for the Baidu map SDK (not served): decodes marker icons; the first MapView gives it the context.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.BitmapFactory;

public class BitmapDescriptorFactory {
    static Context appContext;

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(appContext.getResources(), resId));
    }
}
