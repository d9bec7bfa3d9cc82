/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.Cap: the end style of a polyline.
 */
package com.huawei.hms.maps.model;

/**
 * A polyline cap.
 */
public class Cap {
    protected Cap() {
    }
}
