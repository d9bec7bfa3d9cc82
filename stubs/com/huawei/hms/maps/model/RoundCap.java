/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.RoundCap: a round polyline cap.
 */
package com.huawei.hms.maps.model;

/**
 * A round cap.
 */
public final class RoundCap extends Cap {
    public RoundCap() {
    }
}
