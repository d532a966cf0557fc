package com.baidu.platform.comapi.wnplatform.p;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.inner.GeoPoint;

/**
 * 用于百度地图SDK与内部模块提供的地图接口之间的数据格式转换
 */
public class f {

	/**
	 * {@link MapStatus}转{@link MapStatusUpdate}
	 */
	public static MapStatusUpdate a(MapStatus mapStatus) {
		return MapStatusUpdateFactory.newMapStatus(mapStatus);
	}
	
	/**
	 * {@link GeoPoint}转{@link LatLng}
	 */
	public static LatLng a(GeoPoint point) {
		// The E6 values are divided by 1000000 before conversion. For example, 116400000 becomes
		// 116.4. The float math keeps about seven significant digits. A null point throws.
		return CoordUtil.Coordinate_encryptEx((float)point.getLongitudeE6() / 1e6f, (float)point.getLatitudeE6() / 1e6f, "gcj02");
	}

}
