/*
 * Gives search demo pages a common base. It implements both page listener interfaces with no-op or
 * null defaults, so subclasses override only what they need. init creates the result list and a
 * SearchService built from a URL-encoded API key. checkString helps subclasses join text
 * fragments. Subclasses that override init must call super.init, since mSearchResultDatas and
 * mSearchService are created there.
 */
package com.huawei.petalmapsplatform.pages.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.site.api.SearchService;
import com.huawei.hms.site.api.SearchServiceFactory;
import com.huawei.petalmapsplatform.bean.SearchResultData;
import com.huawei.petalmapsplatform.bean.SearchResultTitle;
import com.huawei.petalmapsplatform.pageloader.CommonPageUiListener;
import com.huawei.petalmapsplatform.pageloader.SearchPageUiListener;
import com.huawei.petalmapsplatform.pages.BasePage;
import com.huawei.petalmapsplatform.util.ConstantsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public abstract class SearchBasePage extends BasePage implements SearchPageUiListener, CommonPageUiListener {
    protected SearchService mSearchService;

    protected List<SearchResultData> mSearchResultDatas;

    protected SearchResultCallback mSearchResultCallback;

    @Override
    public void init(Context context, HuaweiMap huaweiMap) {
        super.init(context, huaweiMap);
        // The result list is ready before the search service exists, so subclasses can add results
        // as soon as init returns.
        mSearchResultDatas = new ArrayList<>();
        // URL-encoded API key.
        String apiKey = getApiKey();
        // Call the create method to create a SearchService instance.
        mSearchService = SearchServiceFactory.create(mContext, apiKey);
    }

    /**
     * URLEncoder with "utf-8" percent-encodes the key for use in the service request. Every Java
     * platform must support UTF-8, so the null branch is not reached in practice.
     */
    private String getApiKey() {
        try {
            return URLEncoder.encode("YOUR_API_KEY", "utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Null or empty input yields "" so missing parts leave no stray separator; otherwise a comma
     * is appended, so "abc" becomes "abc,".
     */
    protected String checkString(String searchString) {
        return TextUtils.isEmpty(searchString) ? "" : searchString + ",";
    }

    @Override
    public void setSearchResultCallback(SearchResultCallback searchResultCallback) {
        this.mSearchResultCallback = searchResultCallback;
    }

    @Override
    public Drawable getDetailBg() {
        return null;
    }

    @Override
    public Drawable getItemIcon() {
        return null;
    }

    @Override
    public SearchResultTitle getSearchTitleInfo() {
        return null;
    }

    @Override
    public String getControlTile() {
        return null;
    }

    @Override
    public int getControlType() {
        // Pages get radio-style buttons unless they override this, as S4ReverseGeo does.
        return ConstantsUtil.BUTTON_TYPE_RADIO;
    }

    @Override
    public List<String> getControlNames() {
        return null;
    }

    @Override
    public void buttonClickListener(int buttonId) {

    }

    @Override
    public void progressChangedListener(int progressId, int progress) {

    }

    @Override
    public void buildCustomizationLayout(LinearLayout viewGroup) {

    }

    @Override
    public void buildSecondaryControlLayout(ViewGroup viewGroup) {

    }
}
