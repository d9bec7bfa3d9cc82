/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.Circle: keeps what it was added with and
 * its visibility.
 */
package com.huawei.hms.maps.model;

import java.util.List;

/**
 * A circle on the map.
 */
public final class Circle {
    private final List<Circle> mOwner;

    private final LatLng mCenter;

    private final double mRadius;

    private final int mFillColor;

    private final int mStrokeColor;

    private final float mStrokeWidth;

    private final float mZIndex;

    private final List<PatternItem> mStrokePattern;

    private boolean mVisible = true;

    /**
     * Constructor, used by HuaweiMap.addCircle.
     *
     * @param owner the map's circle list, which remove() takes this circle off
     * @param options the options
     */
    public Circle(List<Circle> owner, CircleOptions options) {
        mOwner = owner;
        mCenter = options.mCenter;
        mRadius = options.mRadius;
        mFillColor = options.mFillColor;
        mStrokeColor = options.mStrokeColor;
        mStrokeWidth = options.mStrokeWidth;
        mZIndex = options.mZIndex;
        mStrokePattern = options.mStrokePattern;
    }

    public void remove() {
        mOwner.remove(this);
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public double getRadius() {
        return mRadius;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public List<PatternItem> getStrokePattern() {
        return mStrokePattern;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }
}
