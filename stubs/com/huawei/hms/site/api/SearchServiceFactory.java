/*
 * Stand-in for the site search SDK's SearchServiceFactory: a small working replacement that hands
 * out a SearchService answering from the local data file places.json.
 */
package com.huawei.hms.site.api;

import android.content.Context;

/**
 * Creates the search service the search pages use.
 */
public final class SearchServiceFactory {
    private SearchServiceFactory() {
    }

    /**
     * The answers come from the local data file, so neither the context nor the key is used.
     *
     * @param context the caller's context
     * @param apiKey the URL-encoded API key
     * @return a new search service
     */
    public static SearchService create(Context context, String apiKey) {
        return new SearchService();
    }
}
