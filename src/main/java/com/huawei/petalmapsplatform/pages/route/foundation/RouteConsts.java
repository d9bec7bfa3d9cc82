/*
 * Holds the route avoidance options and the three route-planning endpoint URLs, all built from one
 * base URL read from a string resource.
 */
package com.huawei.petalmapsplatform.pages.route.foundation;

import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ResourceUtil;

/**
 * 接口常量
 */
public interface RouteConsts {
    /**
     * no avoid.
     */
    int AVOID_TYPES_SHORTEST_TIME = 0;

    /**
     * avoid toll roads.
     */
    int AVOID_TYPES_TOLL_ROADS = 1;

    /**
     * avoid highways.
     */
    int AVOID_TYPES_HIGHWAYS = 2;

    /**
     * avoid ferries.
     */
    int AVOID_TYPES_FERRIES = 8;

    /**
     * Use the distance priority algorithm.
     */
    int AVOID_TYPES_DISTANCE_PRIORITY = 4;

    /**
     * Not a compile-time constant, so this value and the URLs below are computed when the
     * interface is first initialised.
     */
    String BASE_URL = ResourceUtil.getStringValue(R.string.map_openservice_url);

    String URL_WALKING_ROUTE_PLANNING = BASE_URL + "/mapApi/v1/routeService/walking";
    String URL_BICYCLING_ROUTE_PLANNING = BASE_URL + "/mapApi/v1/routeService/bicycling";
    String URL_DRIVING_ROUTE_PLANNING = BASE_URL + "/mapApi/v1/routeService/driving";
}
