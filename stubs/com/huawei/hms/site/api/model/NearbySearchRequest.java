/*
 * Stand-in for the site search SDK's NearbySearchRequest: a small working replacement carrying a
 * nearby search to the local search over places.json.
 */
package com.huawei.hms.site.api.model;

/**
 * A nearby search: centre, radius in metres, query, answer language ("fr" or English) and the
 * page wanted (pageIndex starts at 1).
 */
public class NearbySearchRequest {
    private Coordinate location;

    private String query;

    private String language;

    private int radius;

    private int pageIndex = 1;

    private int pageSize = 20;

    public Coordinate getLocation() {
        return location;
    }

    public void setLocation(Coordinate location) {
        this.location = location;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
