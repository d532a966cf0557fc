// Stand-in for the Baidu map SDK (not served): turns a point of the named system ("gcj02", or "wgs84") into Baidu BD09LL.
package com.baidu.mapapi.model;

import com.baidu.mapapi.utils.CoordinateConverter;

public class CoordUtil {
    public static LatLng Coordinate_encryptEx(float lng, float lat, String type) {
        CoordinateConverter.CoordType from = "wgs84".equals(type) ? CoordinateConverter.CoordType.GPS : CoordinateConverter.CoordType.COMMON;
        return new CoordinateConverter().from(from).coord(new LatLng(lat, lng)).convert();
    }
}
