/*
 * Gathers the inputs of a route planning request: origin and destination, whether to ask for
 * alternative routes, roads to avoid, departure time, traffic mode and result language. Only
 * origin, destination and the alternatives flag can be given at construction; the rest start null
 * and are set afterwards. Boxed fields let null mean the value was never set.
 */
package com.huawei.petalmapsplatform.bean.dto;

import com.huawei.petalmapsplatform.bean.Coordinate;

public class RoutePlanningRequestDTO {

    private Coordinate origin;
    private Coordinate destination;
    private Boolean alternatives; //是否返回多条路线
    private int[] avoid; //是否绕开指定道路
    private Long departAt; //离开时间
    private Integer trafficMode; // 考虑实时路况
    private String language; //结果语言

    public RoutePlanningRequestDTO(Coordinate origin, Coordinate destination) {
        // Passes null for alternatives, which isAlternatives then reads as false.
        this(origin, destination, null);
    }

    public RoutePlanningRequestDTO(Coordinate origin, Coordinate destination, Boolean alternatives) {
        this.origin = origin;
        this.destination = destination;
        this.alternatives = alternatives;
    }

    public Coordinate getOrigin() {
        return origin;
    }

    public void setOrigin(Coordinate origin) {
        this.origin = origin;
    }

    public Coordinate getDestination() {
        return destination;
    }

    public void setDestination(Coordinate destination) {
        this.destination = destination;
    }

    public boolean isAlternatives() {
        // 未设置时视为不返回多条路线
        return alternatives != null && alternatives;
    }

    /**
     * Takes a primitive, so once called the flag can no longer go back to null.
     */
    public void setAlternatives(boolean alternatives) {
        this.alternatives = alternatives;
    }

    public int[] getAvoid() {
        return avoid;
    }

    /**
     * The array is kept as passed, not copied, so later changes to it by the caller show in the
     * request.
     */
    public void setAvoid(int[] avoid) {
        this.avoid = avoid;
    }

    public Long getDepartAt() {
        return departAt;
    }

    public void setDepartAt(Long departAt) {
        this.departAt = departAt;
    }

    public Integer getTrafficMode() {
        return trafficMode;
    }

    public void setTrafficMode(Integer trafficMode) {
        this.trafficMode = trafficMode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
