/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.GroundOverlayOptions: what a ground
 * overlay is added with.
 */
package com.huawei.hms.maps.model;

/**
 * Options of a ground overlay.
 */
public final class GroundOverlayOptions {
    LatLng mPosition;

    float mWidth;

    float mHeight;

    BitmapDescriptor mImage;

    boolean mClickable;

    boolean mVisible = true;

    /**
     * Places the image at a point with a size.
     *
     * @param position where it sits
     * @param width width
     * @param height height
     * @return these options
     */
    public GroundOverlayOptions position(LatLng position, float width, float height) {
        mPosition = position;
        mWidth = width;
        mHeight = height;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        mImage = image;
        return this;
    }

    public GroundOverlayOptions clickable(boolean clickable) {
        mClickable = clickable;
        return this;
    }

    public GroundOverlayOptions visible(boolean visible) {
        mVisible = visible;
        return this;
    }
}
