/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.PatternItem: one element (type, length)
 * of a line pattern.
 */
package com.huawei.hms.maps.model;

/**
 * An element of a stroke pattern.
 */
public class PatternItem {
    private final int mType;

    private final float mLength;

    public PatternItem(int type, float length) {
        mType = type;
        mLength = length;
    }

    public int getType() {
        return mType;
    }

    public float getLength() {
        return mLength;
    }
}
