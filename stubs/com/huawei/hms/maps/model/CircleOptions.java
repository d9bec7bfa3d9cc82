/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.CircleOptions: what a circle is added
 * with.
 */
package com.huawei.hms.maps.model;

import java.util.List;

/**
 * Options of a circle.
 */
public final class CircleOptions {
    LatLng mCenter;

    double mRadius;

    int mFillColor;

    int mStrokeColor = 0xff000000;

    float mStrokeWidth;

    float mZIndex;

    List<PatternItem> mStrokePattern;

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    /**
     * Sets the radius in metres.
     *
     * @param radius radius
     * @return these options
     */
    public CircleOptions radius(double radius) {
        mRadius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public CircleOptions zIndex(float zIndex) {
        mZIndex = zIndex;
        return this;
    }

    public CircleOptions strokePattern(List<PatternItem> pattern) {
        mStrokePattern = pattern;
        return this;
    }
}
