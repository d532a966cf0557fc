package com.bravinix.paidanapp.bean;

/**
 * A location fix, posted on the EventBus by MyService.
 */
public class LocationBean {

    private double lat;
    private double lng;

    public LocationBean(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
