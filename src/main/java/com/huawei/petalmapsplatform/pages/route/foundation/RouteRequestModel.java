/*
 * Carries the request DTO and the travel mode that NetClient needs to build and send one
 * route-planning request.
 */
package com.huawei.petalmapsplatform.pages.route.foundation;

import com.huawei.petalmapsplatform.bean.dto.RoutePlanningRequestDTO;
import com.huawei.petalmapsplatform.util.ConstantsUtil;

/**
 * 路径规划请求封装类
 */
public class RouteRequestModel {
    private RoutePlanningRequestDTO requestDto;
    private ConstantsUtil.EnumRoutePlanningType routePlanningType;

    /**
     * Leaves both fields null, and NetClient rejects such a model with IllegalArgumentException,
     * so both setters must be called before the model is queried.
     */
    public RouteRequestModel() {
        this(null, null);
    }

    public RouteRequestModel(RoutePlanningRequestDTO requestDto, ConstantsUtil.EnumRoutePlanningType routePlanningType) {
        this.requestDto = requestDto;
        this.routePlanningType = routePlanningType;
    }

    public RoutePlanningRequestDTO getRequestDto() {
        return requestDto;
    }

    public void setRequestDto(RoutePlanningRequestDTO requestDto) {
        this.requestDto = requestDto;
    }

    public ConstantsUtil.EnumRoutePlanningType getRoutePlanningType() {
        return routePlanningType;
    }

    public void setRoutePlanningType(ConstantsUtil.EnumRoutePlanningType routePlanningType) {
        this.routePlanningType = routePlanningType;
    }

    @Override
    public String toString() {
        // Prints both fields; the DTO part is whatever the DTO's own string conversion produces.
        return "RouteRequestModel{" + "requestDto=" + requestDto + ", routePlanningType=" + routePlanningType + '}';
    }
}
