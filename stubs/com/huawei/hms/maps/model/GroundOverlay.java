/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.GroundOverlay: keeps what it was added
 * with and its dimensions.
 */
package com.huawei.hms.maps.model;

import java.util.List;

/**
 * An image laid on the map.
 */
public final class GroundOverlay {
    private final List<GroundOverlay> mOwner;

    private final LatLng mPosition;

    private final BitmapDescriptor mImage;

    private final boolean mClickable;

    private final boolean mVisible;

    private float mWidth;

    private float mHeight;

    /**
     * Constructor, used by HuaweiMap.addGroundOverlay.
     *
     * @param owner the map's ground overlay list, which remove() takes this overlay off
     * @param options the options
     */
    public GroundOverlay(List<GroundOverlay> owner, GroundOverlayOptions options) {
        mOwner = owner;
        mPosition = options.mPosition;
        mWidth = options.mWidth;
        mHeight = options.mHeight;
        mImage = options.mImage;
        mClickable = options.mClickable;
        mVisible = options.mVisible;
    }

    public void remove() {
        mOwner.remove(this);
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getImage() {
        return mImage;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setDimensions(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }
}
