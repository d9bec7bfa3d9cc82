/*
 * Stand-in for the map SDK's com.huawei.hms.maps.UiSettings: keeps the map's UI flags and logo
 * placement; nothing is drawn.
 */
package com.huawei.hms.maps;

import android.view.Gravity;

/**
 * The map's UI settings, as set by the app.
 */
public class UiSettings {
    private boolean mCompassEnabled = true;

    private boolean mZoomControlsEnabled = true;

    private boolean mMyLocationButtonEnabled = false;

    private boolean mScrollGesturesEnabled = true;

    private boolean mZoomGesturesEnabled = true;

    private boolean mTiltGesturesEnabled = true;

    private int mLogoPosition = Gravity.START | Gravity.BOTTOM;

    private final int[] mLogoPadding = new int[4];

    UiSettings(HuaweiMapOptions options) {
        if (options != null) {
            mCompassEnabled = options.mCompassEnabled;
            mZoomControlsEnabled = options.mZoomControlsEnabled;
            mScrollGesturesEnabled = options.mScrollGesturesEnabled;
            mZoomGesturesEnabled = options.mZoomGesturesEnabled;
            mTiltGesturesEnabled = options.mTiltGesturesEnabled;
        }
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return mCompassEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }

    public boolean isScrollGesturesEnabled() {
        return mScrollGesturesEnabled;
    }

    public boolean isZoomGesturesEnabled() {
        return mZoomGesturesEnabled;
    }

    public boolean isTiltGesturesEnabled() {
        return mTiltGesturesEnabled;
    }

    /**
     * Sets where the logo sits.
     *
     * @param gravity Gravity flags
     */
    public void setLogoPosition(int gravity) {
        mLogoPosition = gravity;
    }

    public int getLogoPosition() {
        return mLogoPosition;
    }

    /**
     * Sets the logo's padding in pixels.
     *
     * @param left left
     * @param top top
     * @param right right
     * @param bottom bottom
     */
    public void setLogoPadding(int left, int top, int right, int bottom) {
        mLogoPadding[0] = left;
        mLogoPadding[1] = top;
        mLogoPadding[2] = right;
        mLogoPadding[3] = bottom;
    }

    /**
     * Returns the logo's padding as {left, top, right, bottom}.
     *
     * @return a copy of the padding
     */
    public int[] getLogoPadding() {
        return mLogoPadding.clone();
    }
}
