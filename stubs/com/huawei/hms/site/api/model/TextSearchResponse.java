/*
 * Stand-in for the site search SDK's TextSearchResponse: a small working replacement holding the
 * answer the local search over places.json computed for a text search.
 */
package com.huawei.hms.site.api.model;

import java.util.List;

/**
 * One page of matching sites and the count of all matches.
 */
public class TextSearchResponse {
    private int totalCount;

    private List<Site> sites;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<Site> getSites() {
        return sites;
    }

    public void setSites(List<Site> sites) {
        this.sites = sites;
    }
}
