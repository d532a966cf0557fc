// Stand-in for the Baidu map SDK (not served): a change of the map status, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    interface Op {
        MapStatus apply(MapStatus current, int viewWidth, int viewHeight);
    }

    final Op op;

    MapStatusUpdate(Op op) {
        this.op = op;
    }
}
