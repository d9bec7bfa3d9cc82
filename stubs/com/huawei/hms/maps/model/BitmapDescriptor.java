/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.BitmapDescriptor: keeps the bitmap it was
 * built from.
 */
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

/**
 * An image for a marker, cap or ground overlay.
 */
public final class BitmapDescriptor {
    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * Returns the bitmap; null for the default marker (or an image that could not be decoded).
     *
     * @return the bitmap
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
