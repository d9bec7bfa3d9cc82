/*
 * Search page that runs a nearby search for gas stations near a fixed coordinate, in a language
 * the user picks. Two buttons choose English or French. buttonClickListener stores the language
 * code, updates the subtitle through the callback and searches again, and doSearch repeats the
 * search with the stored code. Results become names and formatted addresses in mSearchResultDatas
 * and go to the callback, with null on error. init must run first, because getSearchTitleInfo and
 * buttonClickListener both write to the title object it creates.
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

public class S2LanguageParamter extends SearchBasePage {
    private static final String TAG = "S2LanguageParamter";
    /**
     * The query text never changes, so the two buttons send requests that differ only in language.
     */
    private static final String QUERY_NAME = "Gas Station";
    private SearchResultTitle mSearchResultTitle;
    /**
     * Language code from the last button press, either "en" or "fr".
     */
    private String mCurrentSearchLanguage;

    private SearchResultListener mSearchResultListener = new SearchResultListener<NearbySearchResponse>() {
        @Override
        public void onSearchResult(NearbySearchResponse result) {
            // Clears earlier results so that switching language replaces the list instead of
            // appending to it.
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
                    // A null result or an empty site list still completes with an empty list; null
                    // is passed only from onSearchError.
                    stringBuilder.append("0 results");
                }
            }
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
    public ConstantsUtil.PageUiType getPageUiType() {
        return ConstantsUtil.PageUiType.SEARCH_AND_COMMON;
    }

    @Override
    public List<String> getControlNames() {
        List<String> names = new ArrayList<>();
        names.add("English");
        names.add("French");
        return names;
    }

    @Override
    public void init(Context context, HuaweiMap hmap) {
        super.init(context, hmap);
        this.mSearchResultTitle = new SearchResultTitle();
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.FULL_WIDTH_BUTTON_TYPE;
    }

    @Override
    public void buttonClickListener(int buttonIndex) {
        // Any index other than BUTTON_POSITION_FIRST means French; for example, index 1 sets the
        // subtitle "in French" and the code "fr".
        if (buttonIndex == BUTTON_POSITION_FIRST) {
            mSearchResultTitle.setSubTitle("in English");
            mCurrentSearchLanguage = "en";
        } else {
            mSearchResultTitle.setSubTitle("in French");
            mCurrentSearchLanguage = "fr";
        }
        mSearchResultCallback.updateSeaResTitle(mSearchResultTitle);
        nearbySearch(mCurrentSearchLanguage);
    }

    @Override
    public void doSearch(String key) {
        // The key argument is ignored; the search reuses the stored language code.
        nearbySearch(mCurrentSearchLanguage);
    }

    @Override
    public SearchResultTitle getSearchTitleInfo() {
        // Writes into the shared title object and resets its subtitle to English, so calling this
        // after a French search overwrites the subtitle that buttonClickListener last set.
        mSearchResultTitle.setMainTitle(QUERY_NAME);
        mSearchResultTitle.setSubTitle("in English");
        return mSearchResultTitle;
    }

    @Override
    public String getPageDescr() {
        return "Returns search results in a specific language";
    }

    @Override
    public int getPageId() {
        return 2;
    }

    @Override
    public String getPageTitle() {
        return "Language parameter";
    }

    @Override
    public String getControlTile() {
        return "Search gas station in";
    }

    private void nearbySearch(String searchLanguage) {
        // Create a request body.
        NearbySearchRequest nearbySearchRequest = new NearbySearchRequest();
        // Set the geographical location.
        nearbySearchRequest.setLocation(new Coordinate(51.47519, -0.12634));
        // Set the keyword for search.
        nearbySearchRequest.setQuery(QUERY_NAME);
        // The language field is the only setting that differs between requests on this page.
        nearbySearchRequest.setLanguage(searchLanguage);
        // Set the search radius.
        nearbySearchRequest.setRadius(1000);
        // Set the paging information. Set the number of returned results on each page to 5.
        nearbySearchRequest.setPageSize(5);
        nearbySearchRequest.setPageIndex(1);
        mSearchService.nearbySearch(nearbySearchRequest, mSearchResultListener);
    }
}
