/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.PolylineOptions: what a polyline is added
 * with.
 */
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Options of a polyline.
 */
public final class PolylineOptions {
    final List<LatLng> mPoints = new ArrayList<>();

    int mColor = 0xff000000;

    float mZIndex;

    boolean mVisible = true;

    boolean mClickable;

    List<PatternItem> mPattern;

    Cap mEndCap;

    public PolylineOptions add(LatLng... points) {
        Collections.addAll(mPoints, points);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            mPoints.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public PolylineOptions clickable(boolean clickable) {
        mClickable = clickable;
        return this;
    }

    public PolylineOptions pattern(List<PatternItem> pattern) {
        mPattern = pattern;
        return this;
    }

    public PolylineOptions endCap(Cap cap) {
        mEndCap = cap;
        return this;
    }
}
