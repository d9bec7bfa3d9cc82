/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.animation.ScaleAnimation: a marker scale
 * from (fromX, fromY) to (toX, toY).
 */
package com.huawei.hms.maps.model.animation;

/**
 * Scales a marker.
 */
public class ScaleAnimation extends Animation {
    private final float mFromX;

    private final float mToX;

    private final float mFromY;

    private final float mToY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        mFromX = fromX;
        mToX = toX;
        mFromY = fromY;
        mToY = toY;
    }

    public float getFromX() {
        return mFromX;
    }

    public float getToX() {
        return mToX;
    }

    public float getFromY() {
        return mFromY;
    }

    public float getToY() {
        return mToY;
    }
}
