/*
 * Stand-in for the map SDK's com.huawei.hms.maps.OnMapReadyCallback: the callback that
 * TextureMapView.getMapAsync hands the map to.
 */
package com.huawei.hms.maps;

/**
 * Told when a map view's HuaweiMap is ready.
 */
public interface OnMapReadyCallback {
    /**
     * Called on the main thread with the view's map.
     *
     * @param huaweiMap the map
     */
    void onMapReady(HuaweiMap huaweiMap);
}
