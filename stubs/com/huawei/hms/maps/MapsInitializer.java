/*
 * Stand-in for the map SDK's com.huawei.hms.maps.MapsInitializer: gives
 * BitmapDescriptorFactory the context it decodes resources with.
 */
package com.huawei.hms.maps;

import android.content.Context;

import com.huawei.hms.maps.model.BitmapDescriptorFactory;

/**
 * Initializes the map stand-in.
 */
public final class MapsInitializer {
    private MapsInitializer() {
    }

    /**
     * Keeps the application context for BitmapDescriptorFactory. TextureMapView calls this too,
     * so descriptors can be built from resources once a map view exists.
     *
     * @param context any context
     */
    public static void initialize(Context context) {
        Context appContext = context.getApplicationContext();
        BitmapDescriptorFactory.setContext(appContext != null ? appContext : context);
    }
}
