/*
 * Flattens a route's paths, their steps and each step's polyline coordinates into one ordered list
 * of LatLng points for drawing the route line.
 */
package com.huawei.petalmapsplatform.util;

import com.huawei.hms.maps.model.LatLng;
import com.huawei.petalmapsplatform.bean.Coordinate;
import com.huawei.petalmapsplatform.bean.Path;
import com.huawei.petalmapsplatform.bean.Route;
import com.huawei.petalmapsplatform.bean.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities for the path
 *
 */
public class PolyUtils {
    /**
     * 将路径转换为点，用于绘制路径
     *
     * @param route route
     * @return List
     */
    public static List<LatLng> getPolylineData(Route route) {
        List<LatLng> points = new ArrayList<>();
        List<Path> paths = route.getPaths();
        // Points are appended in path, step, coordinate order with no deduplication. For example,
        // two steps with 3 and 2 coordinates give 5 points, and a route with no paths gives an
        // empty list.
        for (Path path : paths) {
            List<Step> steps = path.getSteps();
            for (Step step : steps) {
                List<Coordinate> polyline = step.getPolyline();
                for (Coordinate coordinate : polyline) {
                    points.add(new LatLng(coordinate.getLat(), coordinate.getLng()));
                }
            }
        }
        return points;
    }
}
