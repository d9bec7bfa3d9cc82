/*
 * Stand-in for the site search SDK's SearchResultListener: a small working replacement, called by
 * SearchService with answers computed from the local data file places.json.
 */
package com.huawei.hms.site.api;

import com.huawei.hms.site.api.model.SearchStatus;

/**
 * Receives the answer to one search, on the main thread.
 *
 * @param <T> the response type
 */
public interface SearchResultListener<T> {
    /**
     * Called with the response of a search that could be run.
     *
     * @param result the response
     */
    void onSearchResult(T result);

    /**
     * Called when the request cannot be run.
     *
     * @param status the error code and message
     */
    void onSearchError(SearchStatus status);
}
