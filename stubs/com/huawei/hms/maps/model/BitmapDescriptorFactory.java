/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.BitmapDescriptorFactory: builds
 * BitmapDescriptors from a bitmap, a resource, a file or the default marker.
 */
package com.huawei.hms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Factory of BitmapDescriptor.
 */
public final class BitmapDescriptorFactory {
    private static Context sContext;

    private BitmapDescriptorFactory() {
    }

    /**
     * Sets the context fromResource decodes with (MapsInitializer sets it too).
     *
     * @param context the context
     */
    public static void setContext(Context context) {
        sContext = context;
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(sContext.getResources(), resourceId));
    }

    public static BitmapDescriptor fromPath(String path) {
        return new BitmapDescriptor(BitmapFactory.decodeFile(path));
    }

    /**
     * Returns the default marker icon, which has no bitmap here.
     *
     * @return the descriptor
     */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null);
    }
}
