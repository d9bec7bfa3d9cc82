/*
 * Stand-in for the map SDK's com.huawei.hms.maps.LocationSource: a source of the map's
 * my-location, activated by HuaweiMap.setLocationSource.
 */
package com.huawei.hms.maps;

import android.location.Location;

/**
 * Supplies locations to the map.
 */
public interface LocationSource {
    /**
     * Starts the source; the locations it reports go to the listener.
     *
     * @param listener the map's listener
     */
    void activate(OnLocationChangedListener listener);

    /**
     * Stops the source.
     */
    void deactivate();

    /**
     * Receives the locations a source reports.
     */
    interface OnLocationChangedListener {
        /**
         * Called with a new location.
         *
         * @param location the location
         */
        void onLocationChanged(Location location);
    }
}
