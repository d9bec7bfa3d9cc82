/*
 * Drives the shared control and search panels beside the map for whichever page is attached.
 * attach clears the previous page's views, initializes the new page and, by its UI type, shows a
 * search panel, a bottom control panel or both. Control panels use reused button and seek bar
 * holders whose tag is their index, so clicks and progress reach CommonPageUiListener by position.
 * Searches go to SearchPageUiListener.doSearch, and searchComplete and updateSeaResTitle switch
 * the panel between loading, list and error states. The context must be an Activity, attach runs
 * once per page, and destroy comes last.
 */
package com.huawei.petalmapsplatform.pageloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.petalmapsplatform.MainApplication;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.adapter.SearchResultAdapter;
import com.huawei.petalmapsplatform.bean.SearchResultData;
import com.huawei.petalmapsplatform.bean.SearchResultTitle;
import com.huawei.petalmapsplatform.pages.BasePage;
import com.huawei.petalmapsplatform.pages.route.foundation.NetClient;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.petalmapsplatform.util.ScreenUtils;
import com.huawei.petalmapsplatform.view.MapProgressBar;
import com.huawei.petalmapsplatform.view.MapSearchView;
import com.huawei.petalmapsplatform.view.MapSeekBar;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.widget.HwSeekBar;

import java.util.ArrayList;
import java.util.List;

public class PageLoader implements SearchPageUiListener.SearchResultCallback, View.OnClickListener,
        SearchView.OnQueryTextListener {

    /**
     * Request code for the network settings screen; onActivityResult uses it to tell that return
     * apart from results meant for the current page.
     */
    private static final int NETWORK_REQUEST_CODE = 101;

    // Only one button can be selected at a time
    private static final int BUTTON_TYPE_SINGLE = 0;

    // Buttons are toggled independently
    private static final int BUTTON_TYPE_MULTI = 1;

    /**
     * Lower bound of every seek bar; lastPageDestroy also resets each cached bar to it, so a
     * reused bar starts at 4.
     */
    private static final int SEEK_BAR_MIN = 4;

    private static final int SEEK_BAR_MAX = 96;

    /**
     * Selection mode read by ButtonClickListener; loadCommonUiLayout sets it per page to
     * BUTTON_TYPE_SINGLE, BUTTON_TYPE_MULTI or ConstantsUtil.BUTTON_TYPE_OPTION as given.
     */
    private int mButtonType;

    private HuaweiMap mHuaweiMap;

    private ButtonClickListener mButtonClickListener;

    private ProgressChangeListener mProgressChangeListener;

    private Context mContext;

    private LinearLayout mControlRootView;

    private ViewGroup mSecondaryControlLayout;

    private LinearLayout mButtonRootLayout;

    private ViewGroup mMapLayout;

    /**
     * Receives activity results other than the network settings request.
     */
    private BasePage mCurrentPage;

    private ViewGroup mSearchRootLayout;

    private RecyclerView mSearchResultList;

    private ViewGroup mSearchResultLayout;

    private ViewGroup mSearchResultShowLayout;

    private Group mAbnormalLayoutGroup;

    private TextView mAbnorReasonText;

    private TextView mAbnorHandleText;

    private TextView mSearchViewResult;

    private MapProgressBar mSearchLoading;

    private TextView mSearchMainTitle;

    private TextView mSearchSubTitle;

    private MapSearchView mSearchView;

    /**
     * Views of the current page through its two UI roles; each is null when the page lacks that
     * role, and both are reset on every attach.
     */
    private CommonPageUiListener mCommonPageUiListener;

    private SearchPageUiListener mSearchPageUiListener;

    private SearchResultAdapter mSearchResultAdapter;

    /**
     * Latest text from onQueryTextChange; doSearch sends this value to the page.
     */
    private String mSearchString;

    /**
     * Created once and reused; re-added to the control root for each page that has a control
     * title.
     */
    private HwTextView mTitleTextView;

    /**
     * Chosen in loadCommonUiLayout and applied to each button as the row is built.
     */
    private boolean isFullWidthButton = false;

    /**
     * Holders reused across pages, where index i holds the view tagged i; the lists only grow
     * while building and are emptied by destroy.
     */
    private List<SeekbarViewHolder> mSeekbarViewCache;

    private List<ButtonViewHolder> mButtonCache;

    /**
     * ButtonClickListener and ProgressChangeListener are created here because every holder built
     * later attaches them in its constructor.
     */
    public PageLoader(HuaweiMap huaweiMap, Context context, ViewGroup mapContainerLay) {
        mContext = context;
        mHuaweiMap = huaweiMap;
        mControlRootView = mapContainerLay.findViewById(R.id.control_root_view);
        mSecondaryControlLayout = mapContainerLay.findViewById(R.id.secondary_control_layout);
        // The button row is inflated without a parent so its container can be added to the control
        // root and removed again on each page switch; the row itself is the first child of the
        // inflated root.
        ViewGroup buttonsLayout = (ViewGroup) LayoutInflater.from(context).
                inflate(R.layout.buttons_layout, null);
        mButtonRootLayout = (LinearLayout) buttonsLayout.getChildAt(0);
        mMapLayout = mapContainerLay.findViewById(R.id.map_layout);
        initAboutSearchLayout(mapContainerLay);

        mButtonClickListener = new ButtonClickListener();
        mProgressChangeListener = new ProgressChangeListener();
        mSeekbarViewCache = new ArrayList<>();
        mButtonCache = new ArrayList<>();
        initTextView();
    }

    /**
     * The search box reports text changes, the IME search key and the prompt both start a search,
     * and the error handle text retries or opens settings.
     */
    private void initAboutSearchLayout(ViewGroup rootViewContainer) {
        mSearchResultLayout = rootViewContainer.findViewById(R.id.search_result_root_layout);
        mSearchRootLayout = rootViewContainer.findViewById(R.id.search_root_layout);
        mSearchResultShowLayout = rootViewContainer.findViewById(R.id.search_result_show_layout);
        mSearchMainTitle = mSearchRootLayout.findViewById(R.id.search_result_main_title);
        mSearchSubTitle = mSearchRootLayout.findViewById(R.id.search_result_sub_title);
        mSearchViewResult = mSearchRootLayout.findViewById(R.id.search_view_result);
        mSearchViewResult.setOnClickListener(this);
        mSearchView = rootViewContainer.findViewById(R.id.search_view);
        mSearchView.setOnQueryTextListener(this);
        EditText textView = mSearchView.findViewById(R.id.search_src_text);
        // The keyboard's search action behaves like tapping the prompt: hide the prompt and
        // keyboard, then search. Other editor actions return false so default handling still runs.
        textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchViewResult.setVisibility(View.GONE);
                    hideKeyboard();
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        mSearchResultList = mSearchResultLayout.findViewById(R.id.search_result_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mSearchResultList.setLayoutManager(layoutManager);
        mSearchResultAdapter = new SearchResultAdapter();
        mSearchResultList.setAdapter(mSearchResultAdapter);
        mAbnormalLayoutGroup = mSearchResultLayout.findViewById(R.id.abnormal_group);
        mAbnorReasonText = mSearchResultLayout.findViewById(R.id.abnormal_reason_text_view);
        mAbnorHandleText = mSearchResultLayout.findViewById(R.id.abnormal_reason_handle_text_view);
        mAbnorHandleText.setOnClickListener(this);
        mSearchLoading = mSearchResultLayout.findViewById(R.id.search_loading);
    }

    /**
     * The casts follow the declared UI type, so a page must implement every interface its type
     * names or a ClassCastException is thrown.
     */
    public void attach(BasePage currentPage) {
        lastPageDestroy();
        mCurrentPage = currentPage;
        mCurrentPage.init(mContext, mHuaweiMap);
        switch (mCurrentPage.getPageUiType()) {
            case COMMON:
                mCommonPageUiListener = (CommonPageUiListener) mCurrentPage;
                loadCommonUiLayout();
                break;
            case SEARCH:
                mSearchPageUiListener = (SearchPageUiListener) mCurrentPage;
                loadSearchUiLayout();
                break;
            // Order matters here: loadSearchUiLayout hides the control root, loadCommonUiLayout
            // shows it but hides the search root, so showSearchLayout(true) brings search back and
            // setSearchRootHeight then shrinks it to leave room for the control panel.
            case SEARCH_AND_COMMON:
                mSearchPageUiListener = (SearchPageUiListener) mCurrentPage;
                mCommonPageUiListener = (CommonPageUiListener) mCurrentPage;
                loadSearchUiLayout();
                loadCommonUiLayout();
                showSearchLayout(true);
                setSearchRootHeight();
                break;
        }
    }

    /**
     * The search root and the map layout are mutually exclusive: one is visible while the other is
     * gone.
     */
    private void showSearchLayout(boolean showOrNot) {
        mSearchRootLayout.setVisibility(showOrNot ? View.VISIBLE : View.GONE);
        mMapLayout.setVisibility(showOrNot ? View.GONE : View.VISIBLE);
    }

    /**
     * A page with no title starts in input mode; a page with a title starts in result mode with
     * the loader showing until searchComplete arrives.
     */
    private void loadSearchUiLayout() {
        mControlRootView.setVisibility(View.GONE);
        showSearchLayout(true);
        mSearchPageUiListener.setSearchResultCallback(this);
        SearchResultTitle title = mSearchPageUiListener.getSearchTitleInfo();
        if (title == null) {
            showSearchView(true);
        } else {
            showSearchView(false);
            updateSeaResTitle(title);
            showSearchLoading();
        }
    }

    /**
     * true gives input mode (search box and prompt); false gives result mode (titles and both
     * result panels).
     */
    private void showSearchView(boolean showOrHide) {
        mSearchViewResult.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
        mSearchView.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
        mSearchMainTitle.setVisibility(showOrHide ? View.GONE : View.VISIBLE);
        mSearchSubTitle.setVisibility(showOrHide ? View.GONE : View.VISIBLE);
        mSearchResultShowLayout.setVisibility(showOrHide ? View.GONE : View.VISIBLE);
        mSearchResultLayout.setVisibility(showOrHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the default panel background, which the progress type and a titled button row replace
     * with the seek bar background. An unknown control type leaves the control root visible but
     * empty.
     */
    private void loadCommonUiLayout() {
        showSearchLayout(false);
        mControlRootView.setVisibility(View.VISIBLE);
        mControlRootView.setBackground(ResourceUtil.getDrawable(R.drawable.button_select_layout_bg));
        switch (mCommonPageUiListener.getControlType()) {
            case ConstantsUtil.BUTTON_TYPE_OPTION:
                mButtonType = ConstantsUtil.BUTTON_TYPE_OPTION;
                initButtonLayout();
                break;
            case ConstantsUtil.BUTTON_TYPE_CHECK:
                mButtonType = BUTTON_TYPE_MULTI;
                initButtonLayout();
                break;
            // These three types share the single-select path; only full-width sizes buttons to
            // half width, and full-width and button-with-secondary also let the page fill the
            // secondary layout.
            case ConstantsUtil.FULL_WIDTH_BUTTON_TYPE:
                // Buttons take half of the screen width each
            case ConstantsUtil.BUTTON_TYPE_RADIO:
            case ConstantsUtil.BUTTON_AND_SECONDARY_TYPE:
                if (mCommonPageUiListener.getControlType() == ConstantsUtil.FULL_WIDTH_BUTTON_TYPE) {
                    isFullWidthButton = true;
                    mCommonPageUiListener.buildSecondaryControlLayout(mSecondaryControlLayout);
                } else {
                    isFullWidthButton = false;
                    if (mCommonPageUiListener.getControlType() == ConstantsUtil.BUTTON_AND_SECONDARY_TYPE) {
                        mCommonPageUiListener.buildSecondaryControlLayout(mSecondaryControlLayout);
                    }
                }
                mButtonType = BUTTON_TYPE_SINGLE;
                initButtonLayout();
                // Clicking the first button selects it and reports index 0 to the page, so these
                // types start with a choice made; the page must return at least one control name
                // here.
                mButtonCache.get(0).getButton().performClick();
                break;

            case ConstantsUtil.OTHER_TYPE:
                // custom panel
                mCommonPageUiListener.buildSecondaryControlLayout(mSecondaryControlLayout);
                buildCustomizationLayout(mControlRootView);
                break;

            case ConstantsUtil.PROGRESS_TYPE:
                // Swipe panel
                mControlRootView.setBackground(ResourceUtil.getDrawable(R.drawable.seekbar_select_layout_bg));
                buildProgressTypeLayout();
                break;
            default: break;
        }
    }

    /**
     * Button layout init work.
     */
    private void initButtonLayout() {
        // The row is emptied so reused buttons can be added again, and initButtonState clears
        // selection left from the last page.
        mButtonRootLayout.removeAllViews();
        initButtonState();
        buildButtonTypeLayout();
    }

    /**
     * Removing all views from the control root matters because the title view, the button row
     * container and seek bar layouts are reused, and adding a view that still has a parent throws
     * IllegalStateException. Listeners are nulled so a page lacking a role does not keep the
     * previous page's one.
     */
    private void lastPageDestroy() {
        mControlRootView.removeAllViews();
        mSecondaryControlLayout.removeAllViews();
        mSecondaryControlLayout.setVisibility(View.GONE);
        for (SeekbarViewHolder bar: mSeekbarViewCache) {
            bar.getSeekBar().setProgress(SEEK_BAR_MIN);
        }
        ((HorizontalScrollView)mButtonRootLayout.getParent()).setScrollX(0);
        mSearchView.setQuery("", false);
        mSearchPageUiListener = null;
        mCommonPageUiListener = null;
    }

    /**
     * The control root is hidden and handed to the page, which builds its own content into it.
     */
    private void buildCustomizationLayout(LinearLayout root) {
        mControlRootView.setVisibility(View.GONE);
        mCommonPageUiListener.buildCustomizationLayout(root);
    }

    /**
     * Each holder gets its name, its index as tag, left spacing from the second button on and the
     * current width mode. Cached buttons beyond the name count stay out of the row.
     */
    private void buildButtonTypeLayout() {
        String controlTitle = mCommonPageUiListener.getControlTile();
        List<String> buttonNameLst = mCommonPageUiListener.getControlNames();
        LinearLayout.LayoutParams buttonRootLayoutLP =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!TextUtils.isEmpty(controlTitle)) {
            mTitleTextView.setText(controlTitle);
            mControlRootView.addView(mTitleTextView);
            // Set the button layout topMargin to match the button title
            buttonRootLayoutLP.topMargin = 15;
            mControlRootView.setBackground(ResourceUtil.getDrawable(R.drawable.seekbar_select_layout_bg));
        }
        for (int buttonTag = 0; buttonTag < buttonNameLst.size(); buttonTag ++) {
            boolean isFitSpace = buttonTag > 0;
            if (buttonTag + 1 > mButtonCache.size()) {
                mButtonCache.add(new ButtonViewHolder(mContext));
            }
            Button buttonItem = mButtonCache.get(buttonTag)
                    .setButtonName(buttonNameLst.get(buttonTag))
                    .setButtonTag(buttonTag)
                    .isSetSpacing(isFitSpace)
                    .isFullWidth(isFullWidthButton)
                    .getButton();
            mButtonRootLayout.addView(buttonItem);
        }

        // 设置按钮透明度
        setButtonsAlpha(mButtonRootLayout);

        // 将按钮layout布局添加到controlRootView上
        mControlRootView.addView((View) mButtonRootLayout.getParent(), buttonRootLayoutLP);
    }

    /**
     * Later calls keep the existing instance, so the title view is built only once.
     */
    private void initTextView() {
        if (mTitleTextView != null) {
            return;
        }
        mTitleTextView = new HwTextView(mContext);
        mTitleTextView.setTextAppearance(mContext, R.style.Widget_Emui_HwTextView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 30;
        layoutParams.leftMargin = 30;
        mTitleTextView.setAutoTextSize(15.0F);
        mTitleTextView.setLayoutParams(layoutParams);
    }

    /**
     * One cached holder per name; each bar's tag is its index, which ProgressChangeListener
     * reports with the progress.
     */
    private void buildProgressTypeLayout() {
        List<String> progressNames = mCommonPageUiListener.getControlNames();
        for (int seekbarTag = 0; seekbarTag< progressNames.size(); seekbarTag++) {
            if (seekbarTag + 1 > mSeekbarViewCache.size()) {
                mSeekbarViewCache.add(new SeekbarViewHolder(mContext));
            }
            SeekbarViewHolder seekbarViewHolder = mSeekbarViewCache.get(seekbarTag);
            seekbarViewHolder.setTextViewName(progressNames.get(seekbarTag));
            seekbarViewHolder.setSeekBarTag(seekbarTag);
            mControlRootView.addView(seekbarViewHolder.getSeekbarLayout());
        }
    }

    /**
     * Submission is not consumed here; searches start from the IME action listener and the prompt
     * tap.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Each change refreshes the prompt text, stores the query for doSearch and returns to input
     * mode, which hides the results. Empty text keeps the result area hidden; any other text shows
     * it again.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        LogUtil.d("onQueryTextChange newText = " + newText);
        mSearchViewResult.setText("Search for '" + newText + "'");
        mSearchString = newText;
        showSearchView(true);
        if (newText.length() == 0) {
            mSearchResultLayout.setVisibility(View.GONE);
        } else if (mSearchResultLayout.getVisibility() == View.GONE) {
            mSearchResultLayout.setVisibility(View.VISIBLE);
        } else {
            LogUtil.d("other status ");
        }

        return false;
    }

    /**
     * Later attach or search calls would run with a null context.
     */
    public void destroy() {
        mButtonCache.clear();
        mSeekbarViewCache.clear();
        mHuaweiMap = null;
        mContext = null;
    }

    /**
     * Used to set the initial state of the button, and then set the button selection state according to
     * the click state.
     */
    private void initButtonState() {
        // Clears every cached button, including ones not in the current row.
        for(ButtonViewHolder viewHolder : mButtonCache) {
            viewHolder.getButton().setSelected(false);
        }
    }

    /**
     * Fading applies only to three or more buttons. For example, 4 buttons get alpha 1.0, 0.75,
     * 0.5 and 0.25 from left to right. One or two buttons, which may be reused from a faded row,
     * get alpha 1.0.
     */
    private void setButtonsAlpha(LinearLayout buttonRootLayout) {
        int buttonsNum = buttonRootLayout.getChildCount();
        if (buttonsNum <= 2) {
            for (int i = 0; i < buttonsNum; i++) {
                buttonRootLayout.getChildAt(i).setAlpha(1f);
            }
            return;
        }
        for (int i = 0; i < buttonsNum; i++) {
            // Casting to double keeps the division fractional; with 3 buttons, i = 0, 1, 2 gives
            // 3/3, 2/3 and 1/3, about 1.0, 0.67 and 0.33.
            float alpha = (float) ((double) (buttonsNum - i) / buttonsNum);
            buttonRootLayout.getChildAt(i).setAlpha(alpha);
        }
    }

    /**
     * Network state is checked first, so offline shows the no-network message even when data
     * arrived. A null list shows the general error; any list replaces the adapter data and scrolls
     * back to the top.
     */
    @Override
    public void searchComplete(List<SearchResultData> resData) {
        if (!NetClient.getNetWorkState()) {
            showSeaAbnormalLayout(true);
            return;
        }
        if (resData == null) {
            showSeaAbnormalLayout(false);
        } else {
            mSearchResultAdapter.setSearchData(resData);
            mSearchResultList.scrollToPosition(0);
            showSeaResultList();
        }
    }

    /**
     * A null title returns to input mode; otherwise result mode shows the main and sub titles.
     */
    @Override
    public void updateSeaResTitle(SearchResultTitle title) {
        if (title == null) {
            showSearchView(true);
            return;
        }
        showSearchView(false);
        mSearchMainTitle.setText(title.getMainTitle());
        mSearchSubTitle.setText(title.getSubTitle());
    }

    /**
     * true selects the no-network texts and false the general error texts; either way the loader
     * and list are hidden.
     */
    private void showSeaAbnormalLayout(boolean network) {
        if (network) {
            mAbnorReasonText.setText(R.string.no_network_title);
            mAbnorHandleText.setText(R.string.no_network_handle_text);
        } else {
            mAbnorReasonText.setText(R.string.internet_abnormal_title);
            mAbnorHandleText.setText(R.string.internet_abnormal_handle_text);
        }
        mAbnormalLayoutGroup.setVisibility(View.VISIBLE);
        mSearchLoading.setVisibility(View.GONE);
        mSearchResultList.setVisibility(View.GONE);
    }

    private void showSeaResultList() {
        mAbnormalLayoutGroup.setVisibility(View.GONE);
        mSearchLoading.setVisibility(View.GONE);
        mSearchResultList.setVisibility(View.VISIBLE);
    }

    /**
     * Both result panels are shown, with only the loader visible inside them.
     */
    private void showSearchLoading() {
        mSearchResultShowLayout.setVisibility(View.VISIBLE);
        mSearchResultLayout.setVisibility(View.VISIBLE);
        mAbnormalLayoutGroup.setVisibility(View.GONE);
        mSearchLoading.setVisibility(View.VISIBLE);
        mSearchResultList.setVisibility(View.GONE);
    }

    /**
     * The error handle text retries when online and a search page is attached; offline it opens
     * the data roaming settings under NETWORK_REQUEST_CODE, and the cast requires mContext to be
     * an Activity.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search_view_result) {
            mSearchViewResult.setVisibility(View.GONE);
            hideKeyboard();
            doSearch();
        } else if (id == R.id.abnormal_reason_handle_text_view) {
            if (NetClient.getNetWorkState()) {
                if (mSearchPageUiListener != null) {
                    doSearch();
                }
            } else {
                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                ((Activity) mContext).startActivityForResult(intent, NETWORK_REQUEST_CODE);
            }
        }
    }

    /**
     * The loader is shown before calling the page, so the page's later callback replaces it with
     * results or an error.
     */
    private void doSearch() {
        showSearchLoading();
        mSearchPageUiListener.doSearch(mSearchString);
    }

    /**
     * The service comes from the application, but the window token comes from the Activity's decor
     * view.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) MainApplication.getApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(((Activity) mContext).getWindow()
                    .getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * After network settings, the search is retried only if the network is now up, whatever the
     * result code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == NETWORK_REQUEST_CODE) {
            if (NetClient.getNetWorkState()) {
                doSearch();
            }
        } else {
            mCurrentPage.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Single mode ignores a click on the selected button and otherwise clears all and selects the
     * clicked one. Multi mode toggles only the clicked button. Any other mode clears all, then
     * toggles the clicked button from its prior state, so clicking the selected one leaves none
     * selected. The tag index then goes to the page.
     */
    protected class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            boolean selected = view.isSelected();
            if (mButtonType == BUTTON_TYPE_SINGLE && selected) {
                return;
            }
            if (mButtonType != BUTTON_TYPE_MULTI) {
                initButtonState();
                if (mButtonType == BUTTON_TYPE_SINGLE) {
                    selected = false;
                }
            }
            // For pages that also search, the result panel switches to its loading state before
            // the page handles the click.
            if (mSearchPageUiListener != null) {
                showSearchLoading();
            }
            view.setSelected(!selected);
            mCommonPageUiListener.buttonClickListener((int)view.getTag());
        }
    }

    /**
     * Progress values stay within SEEK_BAR_MIN to SEEK_BAR_MAX, and the bar's tag index tells the
     * page which control moved.
     */
    protected class ProgressChangeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int currentSeekBarIndex = (int) seekBar.getTag();
            mCommonPageUiListener.progressChangedListener(currentSeekBarIndex, progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar sb) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar sb) {
        }
    }

    /**
     * measure(0, 0) uses unspecified specs so the parent's natural height is known before layout.
     * For example, screen height 2340 with peek 300, distance 40, control height 200 and two 25 px
     * margins gives toTop 590 and a search height of 1750.
     */
    private void setSearchRootHeight() {
        ConstraintLayout controlRootView = (ConstraintLayout) mControlRootView.getParent();
        controlRootView.measure(0,0);
        int controlRootHeight = controlRootView.getMeasuredHeight();

        int collapsedHeight = ResourceUtil.getDimenValue(R.dimen.bottom_sheet_peek_height);
        int distanceHeight = ResourceUtil.getDimenValue(R.dimen.distance_peek_bottom_height);

        int searchRootToControlRootMarginTopBottom = 25; // px unit
        int toTop = collapsedHeight + distanceHeight + controlRootHeight + searchRootToControlRootMarginTopBottom * 2;
        mSearchRootLayout.getLayoutParams().height = ScreenUtils.getScreenHeight(mContext) - toTop;
    }

    /**
     * Inflating with the control root as parent but not attached yields LinearLayout params, which
     * the width cast in the constructor needs.
     */
    private class SeekbarViewHolder {
        private View seekbarLayout;
        private HwTextView textView;
        private MapSeekBar seekBar;

        /**
         * Width is four fifths of the screen with integer division first: 1080 / 5 * 4 = 864.
         */
        public SeekbarViewHolder(Context context) {
            seekbarLayout = LayoutInflater.from(context).inflate(R.layout.seekbar_layout,
                    mControlRootView, false);
            ((LinearLayout.LayoutParams)seekbarLayout.getLayoutParams()).width = ScreenUtils.getScreenWidth(mContext) / 5 * 4;
            textView = seekbarLayout.findViewById(R.id.textview);
            seekBar = seekbarLayout.findViewById(R.id.seekbar);
            seekBar.setMax(SEEK_BAR_MAX);
            seekBar.setMin(SEEK_BAR_MIN);
            seekBar.getHelper().setSeekBarListener(mProgressChangeListener);
            // Stops parent containers from intercepting drags on the bar, and returns false so the
            // bar still handles the touch itself.
            seekBar.setOnTouchListener((view, event)-> {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            });
        }

        public void setTextViewName(String text) {
            textView.setText(text);
        }

        public void setSeekBarTag(int tag) {
            seekBar.setTag(tag);
        }

        public HwSeekBar getSeekBar() {
            return seekBar;
        }

        public View getSeekbarLayout() {
            return seekbarLayout;
        }
    }

    /**
     * Setters return the holder so buildButtonTypeLayout can chain them.
     */
    private class ButtonViewHolder {
        private Button button;
        private Integer mFullWidthButtonWidth;
        public ButtonViewHolder(Context context) {
            button = new Button(context);
            button.setOnClickListener(mButtonClickListener);
            button.setBackgroundResource(R.drawable.button_selecter);
            button.setTextAppearance(context, R.style.Widget_Emui_HwButton_Small);
            button.setAllCaps(false);
            button.setTextColor(Color.BLACK);
            button.setPadding(20, 15, 20, 20);

            button.setMinimumWidth(ResourceUtil.getDimenValue(R.dimen.select_button_width));
            LinearLayout.LayoutParams buttonLP =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResourceUtil.getDimenValue(R.dimen.button_height));
            button.setLayoutParams(buttonLP);
        }

        public ButtonViewHolder setButtonName(String text) {
            button.setText(text);
            return this;
        }

        public ButtonViewHolder setButtonTag(Object tag) {
            button.setTag(tag);
            return this;
        }

        /**
         * Only adds spacing; index 0 passes false and a holder always keeps its index, so its
         * margin never needs clearing.
         */
        public ButtonViewHolder isSetSpacing(boolean isFitSpace) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)button.getLayoutParams();
            if (lp != null && isFitSpace) {
                int space = ResourceUtil.getDimenValue(R.dimen.select_button_spacing);
                lp.leftMargin = space;
            }
            return this;
        }

        private Button getButton() {
            return button;
        }

        /**
         * The half width is computed once per holder: with screen 1080, margin 24, padding 16 and
         * spacing 16, (1080 − 80 − 16) / 2 = 492. Otherwise width returns to wrap content.
         */
        public ButtonViewHolder isFullWidth(boolean isFullWidth) {
            LinearLayout.LayoutParams buttonLP =
                    (LinearLayout.LayoutParams)button.getLayoutParams();
            if(isFullWidth) {
                if(mFullWidthButtonWidth == null) {
                    int screenWidth = ScreenUtils.getScreenWidth(MainApplication.getApplication());
                    int buttonSpace = ResourceUtil.getDimenValue(R.dimen.select_button_spacing);
                    int padding = ResourceUtil.getDimenValue(R.dimen.control_root_padding);
                    int margin = ResourceUtil.getDimenValue(R.dimen.control_root_margin);
                    mFullWidthButtonWidth = (screenWidth - (margin + padding) * 2 - buttonSpace) / 2;
                }
                buttonLP.width = mFullWidthButtonWidth;
            } else {
                buttonLP.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            return this;
        }
    }
}
