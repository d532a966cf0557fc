// Stand-in for the Baidu map SDK (not served): builds MapStatusUpdates; bounds are fitted by Mercator span.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    private static final double R = 6378137.0;

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate((s, w, h) -> new MapStatus(s.target, zoom));
    }

    public static MapStatusUpdate zoomBy(float amount) {
        return new MapStatusUpdate((s, w, h) -> new MapStatus(s.target, s.zoom + amount));
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate((s, w, h) -> status);
    }

    /** Fits the bounds into the map view's size. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate((s, w, h) -> fit(s, bounds, w, h));
    }

    /** Fits the bounds into width x height pixels. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int width, int height) {
        return new MapStatusUpdate((s, w, h) -> fit(s, bounds, width, height));
    }

    // At zoom z one pixel is 2^(18 - z) Mercator metres. An empty box changes nothing; no size keeps the zoom.
    private static MapStatus fit(MapStatus s, LatLngBounds b, int width, int height) {
        LatLng c = b.getCenter();
        if (c == null) return s;
        if (width <= 0 || height <= 0) return new MapStatus(c, s.zoom);
        double dx = R * Math.toRadians(b.northeast.longitude - b.southwest.longitude);
        double dy = mercY(b.northeast.latitude) - mercY(b.southwest.latitude);
        double metresPerPixel = Math.max(dx / width, dy / height);
        return new MapStatus(c, (float) (18 - Math.log(metresPerPixel) / Math.log(2)));
    }

    private static double mercY(double lat) {
        return R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }
}
