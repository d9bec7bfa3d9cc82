package com.huawei.petalmapsplatform.bean;

import java.util.List;

/**
 * One step of a path as the route service sends it: its points, where it starts, the manoeuvre
 * (action), the road and its length.
 * Bean类
 */
public class Step {
    private List<Coordinate> polyline;
    private Coordinate startLocation;
    private String action;
    private String roadName;
    private double distance;
    private String distanceText;

    public List<Coordinate> getPolyline() {
        return polyline;
    }

    public Coordinate getStartLocation() {
        return startLocation;
    }

    public String getAction() {
        return action;
    }

    public String getRoadName() {
        return roadName;
    }

    public String getDistanceText() {
        return distanceText;
    }
}
