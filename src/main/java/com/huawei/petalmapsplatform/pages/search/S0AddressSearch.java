package com.huawei.petalmapsplatform.pages.search;

import com.huawei.hms.site.api.SearchResultListener;
import com.huawei.hms.site.api.model.SearchStatus;
import com.huawei.hms.site.api.model.Site;
import com.huawei.hms.site.api.model.TextSearchRequest;
import com.huawei.hms.site.api.model.TextSearchResponse;
import com.huawei.petalmapsplatform.bean.SearchResultData;
import com.huawei.petalmapsplatform.bean.SearchResultTitle;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;

import java.util.List;

/**
 * Page 0: a free-text place search that runs on the typed key.
 */
public class S0AddressSearch extends SearchBasePage {
    @Override
    public ConstantsUtil.PageUiType getPageUiType() {
        return ConstantsUtil.PageUiType.SEARCH;
    }

    @Override
    public void doSearch(String key) {
        execTextSearch(key);
    }

    private void execTextSearch(String key) {
        // Create a request body.
        TextSearchRequest request = new TextSearchRequest();
        // The key is used exactly as typed, with no check for null or empty text.
        request.setQuery(key);
        // Set the search radius to 50.
        request.setRadius(50);
        // Set the number of returned results on each page to 5.
        request.setPageIndex(1);
        // Only the first page is requested, so at most five sites are shown.
        request.setPageSize(5);

        SearchResultListener<TextSearchResponse> resultListener = new SearchResultListener<TextSearchResponse>() {
            /**
             * Return the search result when the search is successful.
             * @param textSearchResponse: Indicates the search response object containing the returned results when a keyword search is successful.
             */
            @Override
            public void onSearchResult(TextSearchResponse textSearchResponse) {
                // The result list is shared across searches, so it is cleared first to keep
                // earlier results from mixing in.
                mSearchResultDatas.clear();

                // No results are reported as null, not an empty list. A zero total count and an
                // empty site list give the same null.
                if (textSearchResponse == null || textSearchResponse.getTotalCount() <= 0) {
                    mSearchResultCallback.searchComplete(null);
                    return;
                }
                List<Site> sites = textSearchResponse.getSites();
                if (sites == null || sites.size() <= 0) {
                    mSearchResultCallback.searchComplete(null);
                    return;
                }
                // Each site keeps only its name and formatted address, in the order the service
                // returned them.
                for (Site site : sites) {
                    SearchResultData searchResultData = new SearchResultData();
                    searchResultData.setResultName(site.getName());
                    searchResultData.setResultDetail(site.getFormatAddress());
                    mSearchResultDatas.add(searchResultData);
                }
                mSearchResultCallback.searchComplete(mSearchResultDatas);

            }

            /**
             * Return a result code and description to the caller when a search error occurs.
             * @param searchStatus: Indicates a status code returned when a search exception occurs.
             */
            @Override
            public void onSearchError(SearchStatus searchStatus) {
                // Errors also report null, so the callback cannot tell a failure apart from an
                // empty result.
                LogUtil.d("Error : " + searchStatus.getErrorCode() + " " + searchStatus.getErrorMessage());
                mSearchResultCallback.searchComplete(null);
            }
        };
        // Call the place search API.
        mSearchService.textSearch(request, resultListener);
    }

    @Override
    public SearchResultTitle getSearchTitleInfo() {
        // This page supplies no result title.
        return null;
    }

    @Override
    public String getPageDescr() {
        return "Return search results according to input address";
    }

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        return "Address search";
    }

}
