/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.PolygonOptions: what a polygon is added
 * with.
 */
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of a polygon.
 */
public final class PolygonOptions {
    final List<LatLng> mPoints = new ArrayList<>();

    int mFillColor;

    int mStrokeColor = 0xff000000;

    float mStrokeWidth;

    boolean mVisible = true;

    float mZIndex;

    boolean mGeodesic;

    boolean mClickable;

    List<PatternItem> mStrokePattern;

    int mStrokeJointType;

    public PolygonOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            mPoints.add(point);
        }
        return this;
    }

    public PolygonOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public PolygonOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }

    public PolygonOptions zIndex(float zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public PolygonOptions geodesic(boolean geodesic) {
        mGeodesic = geodesic;
        return this;
    }

    public PolygonOptions clickable(boolean clickable) {
        mClickable = clickable;
        return this;
    }

    public PolygonOptions strokePattern(List<PatternItem> pattern) {
        mStrokePattern = pattern;
        return this;
    }

    public PolygonOptions strokeJointType(int jointType) {
        mStrokeJointType = jointType;
        return this;
    }
}
