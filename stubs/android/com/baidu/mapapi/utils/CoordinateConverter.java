// Stand-in for the Baidu map SDK (not served): GPS (WGS84) and COMMON (GCJ02) points become BD09LL; BD09LL points become GCJ02.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON, BD09LL
    }

    private static final double X_PI = PI * 3000.0 / 180.0;
    private CoordType from = CoordType.GPS;
    private LatLng coord;

    public CoordinateConverter from(CoordType from) {
        this.from = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /**
     * Without coord() this throws NullPointerException, where Baidu's converter returns null.
     */
    public LatLng convert() {
        if (from == CoordType.BD09LL) {
            double x = coord.longitude - 0.0065, y = coord.latitude - 0.006;
            double z = sqrt(x * x + y * y) - 0.00002 * sin(y * X_PI);
            double t = atan2(y, x) - 0.000003 * cos(x * X_PI);
            return new LatLng(z * sin(t), z * cos(t));
        }
        LatLng g = from == CoordType.GPS ? wgsToGcj(coord) : coord;
        double z = sqrt(g.longitude * g.longitude + g.latitude * g.latitude) + 0.00002 * sin(g.latitude * X_PI);
        double t = atan2(g.latitude, g.longitude) + 0.000003 * cos(g.longitude * X_PI);
        return new LatLng(z * sin(t) + 0.006, z * cos(t) + 0.0065);
    }

    // 国测局偏移, only inside China
    private static LatLng wgsToGcj(LatLng p) {
        if (p.longitude < 72.004 || p.longitude > 137.8347 || p.latitude < 0.8293 || p.latitude > 55.8271) return p;
        double x = p.longitude - 105.0, y = p.latitude - 35.0;
        double common = (20 * sin(6 * x * PI) + 20 * sin(2 * x * PI)) * 2 / 3;
        double dLat = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x)) + common
                + (20 * sin(y * PI) + 40 * sin(y / 3 * PI)) * 2 / 3 + (160 * sin(y / 12 * PI) + 320 * sin(y * PI / 30)) * 2 / 3;
        double dLng = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x)) + common
                + (20 * sin(x * PI) + 40 * sin(x / 3 * PI)) * 2 / 3 + (150 * sin(x / 12 * PI) + 300 * sin(x / 30 * PI)) * 2 / 3;
        double a = 6378245.0, ee = 0.00669342162296594323;
        double rad = p.latitude / 180 * PI;
        double magic = 1 - ee * sin(rad) * sin(rad);
        double sq = sqrt(magic);
        dLat = dLat * 180 / ((a * (1 - ee)) / (magic * sq) * PI);
        dLng = dLng * 180 / (a / sq * cos(rad) * PI);
        return new LatLng(p.latitude + dLat, p.longitude + dLng);
    }
}
