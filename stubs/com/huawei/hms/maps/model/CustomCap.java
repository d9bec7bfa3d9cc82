/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.CustomCap: a polyline cap drawn with an
 * image.
 */
package com.huawei.hms.maps.model;

/**
 * A cap with an image.
 */
public final class CustomCap extends Cap {
    private final BitmapDescriptor mBitmapDescriptor;

    private final float mRefWidth;

    public CustomCap(BitmapDescriptor bitmapDescriptor, float refWidth) {
        mBitmapDescriptor = bitmapDescriptor;
        mRefWidth = refWidth;
    }

    public BitmapDescriptor getBitmapDescriptor() {
        return mBitmapDescriptor;
    }

    public float getRefWidth() {
        return mRefWidth;
    }
}
