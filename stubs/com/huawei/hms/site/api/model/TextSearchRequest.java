/*
 * Stand-in for the site search SDK's TextSearchRequest: a small working replacement carrying a
 * text search to the local search over places.json.
 */
package com.huawei.hms.site.api.model;

/**
 * A text search: the query and the page wanted (pageIndex starts at 1).
 */
public class TextSearchRequest {
    private String query;

    private int radius;

    private int pageIndex = 1;

    private int pageSize = 20;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Kept as given; a text search has no location to measure it from.
     */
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
