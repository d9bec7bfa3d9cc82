package com.huawei.petalmapsplatform.bean.dto;

import com.huawei.petalmapsplatform.bean.Route;

import java.util.List;

/**
 * A route planning answer: the return code and the routes found. routes is null when the answer
 * carries none, e.g. a failed request.
 */
public class RoutePlanningResponseDTO extends BaseResponseDTO {
    private List<Route> routes;

    public List<Route> getRoutes() {
        return routes;
    }
}
