/*
 * Holds one route as a plain bean: an overview polyline string, its coordinate bounds, an optional
 * toll flag and the list of paths that make up the route.
 */
package com.huawei.petalmapsplatform.bean;

import java.util.List;

//存储续路径的基本类
public class Route {
    private String overviewPolyline; //路线点信息
    private CoordinateBounds bounds;
    /**
     * Null when the route service sends no toll flag.
     */
    private Boolean hasTolls;
    private List<Path> paths; //存储路线中的mpj数据

    public String getOverviewPolyline() {
        return overviewPolyline;
    }

    public void setOverviewPolyline(String overviewPolyline) {
        this.overviewPolyline = overviewPolyline;
    }

    public CoordinateBounds getBounds() {
        return bounds;
    }

    public void setBounds(CoordinateBounds bounds) {
        this.bounds = bounds;
    }

    /**
     * Returns the boxed flag unchanged, so callers must check for null before unboxing it into a
     * boolean.
     */
    public Boolean getHasTolls() {
        return hasTolls;
    }

    public void setHasTolls(Boolean hasTolls) {
        this.hasTolls = hasTolls;
    }

    public List<Path> getPaths() {
        return paths;
    }

    public void setPaths(List<Path> paths) {
        this.paths = paths;
    }
}
