/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.Polygon: keeps what it was added with.
 */
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon on the map.
 */
public final class Polygon {
    private final List<Polygon> mOwner;

    private final List<LatLng> mPoints;

    private final int mFillColor;

    private final int mStrokeColor;

    private final float mStrokeWidth;

    private final boolean mVisible;

    private final float mZIndex;

    private final boolean mGeodesic;

    private final boolean mClickable;

    private final List<PatternItem> mStrokePattern;

    private final int mStrokeJointType;

    /**
     * Constructor, used by HuaweiMap.addPolygon.
     *
     * @param owner the map's polygon list, which remove() takes this polygon off
     * @param options the options
     */
    public Polygon(List<Polygon> owner, PolygonOptions options) {
        // Every field is final and this stub has no setters, unlike the SDK's Polygon, whose
        // points, colours, width and visibility can be changed after it is added.
        mOwner = owner;
        mPoints = new ArrayList<>(options.mPoints);
        mFillColor = options.mFillColor;
        mStrokeColor = options.mStrokeColor;
        mStrokeWidth = options.mStrokeWidth;
        mVisible = options.mVisible;
        mZIndex = options.mZIndex;
        mGeodesic = options.mGeodesic;
        mClickable = options.mClickable;
        mStrokePattern = options.mStrokePattern;
        mStrokeJointType = options.mStrokeJointType;
    }

    public void remove() {
        mOwner.remove(this);
    }

    public List<LatLng> getPoints() {
        return mPoints;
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

    public boolean isVisible() {
        return mVisible;
    }

    public float getZIndex() {
        return mZIndex;
    }

    public boolean isGeodesic() {
        return mGeodesic;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public List<PatternItem> getStrokePattern() {
        return mStrokePattern;
    }

    public int getStrokeJointType() {
        return mStrokeJointType;
    }
}
