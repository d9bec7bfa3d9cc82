/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.animation.Animation: the settings of a
 * marker animation; the stand-in does not animate.
 */
package com.huawei.hms.maps.model.animation;

import android.view.animation.Interpolator;

/**
 * A marker animation.
 */
public abstract class Animation {
    private int mFillMode;

    private long mDuration;

    private Interpolator mInterpolator;

    public void setFillMode(int fillMode) {
        mFillMode = fillMode;
    }

    public int getFillMode() {
        return mFillMode;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public Interpolator getInterpolator() {
        return mInterpolator;
    }
}
