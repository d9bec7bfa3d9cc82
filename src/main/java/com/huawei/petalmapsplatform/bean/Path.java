/*
 * Holds one path of a planned route as a plain bean: its list of steps plus distance, duration and
 * duration in traffic, each kept both as a number and as display text. Nothing here computes or
 * checks these values, and each number is set apart from its text, so callers must keep the two in
 * step.
 */
package com.huawei.petalmapsplatform.bean;

import java.util.List;

/**
 * 存储路线中的mpj数据的基本类
 * 是Bean类
 */
public class Path {
    /**
     * The list is stored as passed to setSteps and returned as is by getSteps, so changes the
     * caller makes to it show through here.
     */
    private List<Step> steps; //路段集合
    private double distance;
    private String distanceText;
    private double duration;
    private String durationText;
    private double durationInTraffic;//交通时间
    private String durationInTrafficText;

    public List<Step> getSteps() {
        return steps;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getDurationText() {
        return durationText;
    }

    public double getDuration() {
        return duration;
    }

    public double getDurationInTraffic() {
        return durationInTraffic;
    }

    public void setDurationInTraffic(double durationInTraffic) {
        this.durationInTraffic = durationInTraffic;
    }

    public String getDurationInTrafficText() {
        return durationInTrafficText;
    }

    public void setDurationInTrafficText(String durationInTrafficText) {
        this.durationInTrafficText = durationInTrafficText;
    }
}
