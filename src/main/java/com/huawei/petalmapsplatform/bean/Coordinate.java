package com.huawei.petalmapsplatform.bean;

/**
 * A point in degrees of latitude and longitude. The route service reads and writes it as JSON
 * {"lat": ..., "lng": ...}.
 * Bean类
 */
public class Coordinate {
    private double lat;
    private double lng;

    public Coordinate(double lat, double lng) {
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
