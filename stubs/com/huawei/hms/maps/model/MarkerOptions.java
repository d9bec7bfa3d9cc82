/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.MarkerOptions: what a marker is added
 * with.
 */
package com.huawei.hms.maps.model;

/**
 * Options of a marker.
 */
public final class MarkerOptions {
    LatLng mPosition;

    String mTitle;

    String mSnippet;

    BitmapDescriptor mIcon;

    boolean mClusterable;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        mSnippet = snippet;
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions clusterable(boolean clusterable) {
        mClusterable = clusterable;
        return this;
    }
}
