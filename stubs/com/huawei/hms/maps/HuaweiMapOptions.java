/*
 * Stand-in for the map SDK's com.huawei.hms.maps.HuaweiMapOptions: the UI flags a
 * TextureMapView built in code starts its map's UiSettings with.
 */
package com.huawei.hms.maps;

/**
 * Options for a map view created in code.
 */
public class HuaweiMapOptions {
    boolean mCompassEnabled = true;

    boolean mZoomControlsEnabled = true;

    boolean mScrollGesturesEnabled = true;

    boolean mZoomGesturesEnabled = true;

    boolean mTiltGesturesEnabled = true;

    public HuaweiMapOptions compassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
        return this;
    }

    public HuaweiMapOptions zoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
        return this;
    }

    public HuaweiMapOptions scrollGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
        return this;
    }

    public HuaweiMapOptions zoomGesturesEnabled(boolean enabled) {
        mZoomGesturesEnabled = enabled;
        return this;
    }

    public HuaweiMapOptions tiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
        return this;
    }
}
