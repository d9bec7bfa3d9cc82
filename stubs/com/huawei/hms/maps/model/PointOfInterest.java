/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.PointOfInterest: a tapped POI, as handed to
 * HuaweiMap.OnPoiClickListener.
 */
package com.huawei.hms.maps.model;

/**
 * A point of interest.
 */
public final class PointOfInterest {
    public final LatLng latLng;

    public final String placeId;

    public final String name;

    public PointOfInterest(LatLng latLng, String placeId, String name) {
        this.latLng = latLng;
        this.placeId = placeId;
        this.name = name;
    }
}
