/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.LatLng: a latitude/longitude pair.
 */
package com.huawei.hms.maps.model;

/**
 * A point on the map, in degrees.
 */
public final class LatLng {
    public final double latitude;

    public final double longitude;

    /**
     * Keeps both values exactly as given, while the SDK's LatLng clamps latitude to -90..90 and
     * wraps longitude into -180..180.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LatLng)) {
            return false;
        }
        LatLng latLng = (LatLng) other;
        return Double.compare(latitude, latLng.latitude) == 0
                && Double.compare(longitude, latLng.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
