/*
 * Category search page that looks up places of one kind near a fixed coordinate. Radio buttons
 * pick the keyword and the title. buttonClickListener then updates the title through the callback
 * and starts a nearby search for page 1, five results, within radius 1000. The shared listener
 * turns each returned Site into a name and formatted address in mSearchResultDatas and hands that
 * list to the callback, while an error hands over null instead. init must run before
 * buttonClickListener, which writes to the title object that init creates.
 */
package com.huawei.petalmapsplatform.pages.search;

import android.content.Context;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.site.api.SearchResultListener;
import com.huawei.hms.site.api.model.Coordinate;
import com.huawei.hms.site.api.model.NearbySearchRequest;
import com.huawei.hms.site.api.model.NearbySearchResponse;
import com.huawei.hms.site.api.model.SearchStatus;
import com.huawei.hms.site.api.model.Site;
import com.huawei.petalmapsplatform.bean.SearchResultData;
import com.huawei.petalmapsplatform.bean.SearchResultTitle;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class S1CategorySearch extends SearchBasePage {
    private SearchResultTitle mSearchResultTitle;
    private String mCurrentSearchContent;
    private static final String TAG = "S1CategorySearch";

    /**
     * One listener serves every search on this page, and it clears the results list first so a new
     * search never mixes with the previous one.
     */
    private SearchResultListener mSearchResultListener = new SearchResultListener<NearbySearchResponse>() {
        @Override
        public void onSearchResult(NearbySearchResponse result) {
            mSearchResultDatas.clear();
            StringBuilder stringBuilder = new StringBuilder();
            if (result != null) {
                List<Site> sites = result.getSites();
                if (sites != null && sites.size() > 0) {
                    for (Site site : sites) {
                        SearchResultData searchResultData = new SearchResultData();
                        searchResultData.setResultName(site.getName());
                        searchResultData.setResultDetail(site.getFormatAddress());
                        mSearchResultDatas.add(searchResultData);
                    }
                } else {
                    // A null result or an empty site list still completes with the now-empty list
                    // rather than null, so the callback can tell "no results" apart from an error.
                    stringBuilder.append("0 results");
                }
            }
            // Logs an empty string unless no sites came back.
            LogUtil.d(TAG, stringBuilder.toString());
            mSearchResultCallback.searchComplete(mSearchResultDatas);
        }

        @Override
        public void onSearchError(SearchStatus status) {
            LogUtil.d(TAG, status.getErrorCode() + "," + status.getErrorMessage());
            mSearchResultCallback.searchComplete(null);
        }
    };

    @Override
    public void doSearch(String key) {
        // The key argument is not used; a search reruns the nearby query for the category chosen
        // by the last button press.
        nearbySearch(mCurrentSearchContent);
    }

    @Override
    public SearchResultTitle getSearchTitleInfo() {
        // Returns a new title object, separate from mSearchResultTitle, that starts with the
        // parking label.
        SearchResultTitle searchResultTitle = new SearchResultTitle();
        searchResultTitle.setMainTitle("Parking lot");
        return searchResultTitle;
    }

    @Override
    public ConstantsUtil.PageUiType getPageUiType() {
        return ConstantsUtil.PageUiType.SEARCH_AND_COMMON;
    }

    @Override
    public List<String> getControlNames() {
        List<String> names = new ArrayList<>();
        names.add("Parking lot");
        names.add("Gas");
        return names;
    }

    @Override
    public void init(Context context, HuaweiMap hmap) {
        super.init(context, hmap);
        this.mSearchResultTitle = new SearchResultTitle();
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_RADIO;
    }

    @Override
    public void buttonClickListener(int buttonIndex) {
        // Any index other than BUTTON_POSITION_FIRST selects gas stations; for example, index 1
        // sets the title "Gas Station" and the keyword "Gas Station".
        if (buttonIndex == BUTTON_POSITION_FIRST) {
            mSearchResultTitle.setMainTitle("Parking lot");
            mCurrentSearchContent = "Parking";
        } else {
            mSearchResultTitle.setMainTitle("Gas Station");
            mCurrentSearchContent = "Gas Station";
        }
        // The title is pushed before the search starts, so the header changes even if the search
        // later fails.
        mSearchResultCallback.updateSeaResTitle(mSearchResultTitle);
        nearbySearch(mCurrentSearchContent);
    }

    @Override
    public String getPageDescr() {
        return "Search for specific types of places";
    }

    @Override
    public int getPageId() {
        return 1;
    }

    @Override
    public String getPageTitle() {
        return "Category search";
    }

    private void nearbySearch(String searchContent) {
        // Create a request body.
        NearbySearchRequest nearbySearchRequest = new NearbySearchRequest();
        // Set the geographical location.
        nearbySearchRequest.setLocation(new Coordinate(51.47519, -0.12634));
        // Set the keyword for search.
        nearbySearchRequest.setQuery(searchContent);
        // Set the search radius.
        nearbySearchRequest.setRadius(1000);
        // Set the paging information. Set the number of returned results on each page to 5.
        nearbySearchRequest.setPageSize(5);
        // Only the first page is requested, so at most five sites come back per search.
        nearbySearchRequest.setPageIndex(1);
        // Call the nearby place search API.
        mSearchService.nearbySearch(nearbySearchRequest, mSearchResultListener);
    }
}
