package com.huawei.petalmapsplatform.bean;

/**
 * The box around a route, from its south-west to its north-east corner, as the route service
 * sends it.
 * Bean类
 */
public class CoordinateBounds {
    private Coordinate southwest;
    private Coordinate northeast;

    public Coordinate getSouthwest() {
        return southwest;
    }

    public Coordinate getNortheast() {
        return northeast;
    }
}
