/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.Polyline: keeps what it was added with and
 * what its setters change.
 */
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A polyline on the map.
 */
public final class Polyline {
    private final List<Polyline> mOwner;

    private final List<LatLng> mPoints;

    private final boolean mClickable;

    private final List<PatternItem> mPattern;

    private final Cap mEndCap;

    private int mColor;

    private float mZIndex;

    private boolean mVisible;

    private Cap mStartCap;

    private int mJointType;

    /**
     * Constructor, used by HuaweiMap.addPolyline.
     *
     * @param owner the map's polyline list, which remove() takes this line off
     * @param options the options
     */
    public Polyline(List<Polyline> owner, PolylineOptions options) {
        mOwner = owner;
        mPoints = new ArrayList<>(options.mPoints);
        mColor = options.mColor;
        mZIndex = options.mZIndex;
        mVisible = options.mVisible;
        mClickable = options.mClickable;
        mPattern = options.mPattern;
        mEndCap = options.mEndCap;
    }

    public void remove() {
        mOwner.remove(this);
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public List<PatternItem> getPattern() {
        return mPattern;
    }

    public Cap getEndCap() {
        return mEndCap;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setZIndex(float zIndex) {
        mZIndex = zIndex;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setStartCap(Cap startCap) {
        mStartCap = startCap;
    }

    public Cap getStartCap() {
        return mStartCap;
    }

    public void setJointType(int jointType) {
        mJointType = jointType;
    }

    public int getJointType() {
        return mJointType;
    }
}
