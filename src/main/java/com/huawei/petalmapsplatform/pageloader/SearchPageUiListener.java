/*
 * Contract for pages with a search panel: PageLoader registers itself as callback, reads the
 * title, passes query text to doSearch, and receives results and titles back.
 */
package com.huawei.petalmapsplatform.pageloader;

import com.huawei.petalmapsplatform.bean.SearchResultData;
import com.huawei.petalmapsplatform.bean.SearchResultTitle;

import java.util.List;

public interface SearchPageUiListener {
    void setSearchResultCallback(SearchResultCallback callback);

    void doSearch(String searchCriteria);

    SearchResultTitle getSearchTitleInfo();

    interface SearchResultCallback {
        void searchComplete(List<SearchResultData> data);

        void updateSeaResTitle(SearchResultTitle title);
    }
}
