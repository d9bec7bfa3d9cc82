/*
 * Stand-in for the site search SDK's NearbySearchResponse: a small working replacement holding the
 * answer the local search over places.json computed for a nearby search.
 */
package com.huawei.hms.site.api.model;

import java.util.List;

/**
 * One page of matching sites, nearest first.
 */
public class NearbySearchResponse {
    private List<Site> sites;

    public List<Site> getSites() {
        return sites;
    }

    public void setSites(List<Site> sites) {
        this.sites = sites;
    }
}
