/*
 * Switches demo pages in response to tab and item selection. A PageLoader is built only once both
 * the map and the root layout are set. Each new selection destroys the current page, resets the
 * view's map and attaches the selected page from PageContainer. Pages are addressed either by a
 * flat index across all tabs or by an index within the current tab, and two helpers convert
 * between these schemes. The fields mSelectedItem and mLastTabNum suppress reselection of the same
 * page, and onDestroy resets them to -1.
 */
package com.huawei.petalmapsplatform.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.petalmapsplatform.IView;
import com.huawei.petalmapsplatform.model.IModel;
import com.huawei.petalmapsplatform.model.ModelImpl;
import com.huawei.petalmapsplatform.pageloader.PageContainer;
import com.huawei.petalmapsplatform.pageloader.PageLoader;
import com.huawei.petalmapsplatform.pages.BasePage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainPresenter implements IPresenter, View.OnClickListener {

    private static final String TAG = "MainPresenter";

    private static final int INIT_POSITION = 0;

    private Context mContext;

    /**
     * -1 marks "nothing selected yet", so the first real selection never counts as a repeat.
     */
    private int mSelectedItem = -1;

    private int mLastTabNum = -1;

    private int mCurrentItemTabNum = -1;

    private HuaweiMap mHuaweiMap;

    private IModel mModel;

    private IView mView;

    private PageLoader mPageLoader;

    private BasePage mCurrentPage;

    private ViewGroup mRootLayout;

    public MainPresenter(IView iView) {
        // The view must also be a Context; otherwise this cast throws a ClassCastException.
        this.mContext = (Context) iView;
        this.mView = iView;
        this.mModel = new ModelImpl(this);
    }

    @Override
    public void setRootLayout(ViewGroup rootLayout) {
        this.mRootLayout = rootLayout;
    }

    @Override
    public void setHuaweiMap(HuaweiMap huaweiMap) {
        this.mHuaweiMap = huaweiMap;
        // setRootLayout must be called before this; otherwise mPageLoader stays null and the
        // initial selection of item 0 returns early.
        checkAndInitPageLoader();
        onItemSelected(INIT_POSITION, true);
    }

    @Override
    public void init() {
        checkAndInitPageLoader();
        String[] titles = mModel.getTabNames();
        mView.updateTabNames(titles);
        mView.updateItemData();
        initDetailPage();
        // This only records the tab; pages load later, in onItemSelected.
        onTabChange(INIT_POSITION);
    }

    private void initDetailPage() {
        PageContainer pageContainer = PageContainer.getInstance();
        List<BasePage> detailPages = new ArrayList<>();
        // Pages of every tab are flattened in tab order; this flat order is what
        // detailNumChangeTabSelectNum and tabSelectNumChangeDetailNum assume.
        for (Map<Integer, BasePage> map : pageContainer.getAllPageMap()) {
            detailPages.addAll(map.values());
        }
        mView.updateDetailPageData(detailPages);
    }

    @Override
    public void onTabChange(int tabPosition) {
        this.mCurrentItemTabNum = tabPosition;
    }

    @Override
    public void onItemSelected(int detailPosition, boolean ifTabSelect) {
        // For a tab selection, detailPosition is already an index within the tab. Otherwise it is
        // a flat index, and converting it also sets the current tab.
        if (ifTabSelect) {
            PageContainer.getInstance().setCurTab(mCurrentItemTabNum);
        } else {
            detailPosition = detailNumChangeTabSelectNum(detailPosition);
        }
        int tabNum = PageContainer.getInstance().getCurTab();

        // Nothing to do when the same page is selected again.
        if (null == mPageLoader || (mLastTabNum == tabNum && mSelectedItem == detailPosition)) {
            return;
        }

        mSelectedItem = detailPosition;
        mLastTabNum = tabNum;

        if (ifTabSelect) {
            mView.setDetailCurrentPosition(tabSelectNumChangeDetailNum(detailPosition));
        }
        // If the map has no entry for detailPosition, the old page is still destroyed but
        // mCurrentPage keeps pointing at it.
        if (mCurrentPage != null) {
            mCurrentPage.destroy();
        }
        mView.resetMap();

        Map<Integer, BasePage> map = PageContainer.getInstance().getPageMap();
        BasePage item = map.get(detailPosition);
        if (null != item) {
            mPageLoader.attach(item);
            mCurrentPage = item;
        }
    }

    private void checkAndInitPageLoader() {
        if (null != mHuaweiMap && null != mRootLayout) {
            // The loader needs both the map and the root layout; until both are set, mPageLoader
            // stays null.
            mPageLoader = new PageLoader(mHuaweiMap, mContext, mRootLayout);
        }
    }

    @Override
    public void onDestroy() {
        if (null != mCurrentPage) {
            mCurrentPage.destroy();
        }
        if (null != mPageLoader) {
            mPageLoader.destroy();
        }
        mHuaweiMap = null;
        this.mView = null;
        this.mModel = null;
        this.mContext = null;
        this.mPageLoader = null;
        this.mCurrentPage = null;
        mSelectedItem = -1;
        mLastTabNum = -1;
        mCurrentItemTabNum = -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        mPageLoader.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) {
        // No ids are handled, so every click falls through to default and does nothing.
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * Converts a detail number to a tab selection number.
     *
     * @param detailPosition the detail position.
     * @return the tab selection number.
     */
    private int detailNumChangeTabSelectNum(int detailPosition) {
        // Subtracts each tab's size until the index fits. Example: tab sizes [3, 4] with flat
        // index 5 gives 5 - 3 = 2, which is at most 3, so the current tab becomes 1 and 2 is
        // returned. An index past every tab returns 0 and leaves the current tab as it was.
        PageContainer pageContainer = PageContainer.getInstance();
        List<Map<Integer, BasePage>> maps = pageContainer.getAllPageMap();
        int position = 0;
        for (int i = 0; i < maps.size(); i++) {
            Map<Integer, BasePage> map = maps.get(i);
            if (detailPosition <= map.size() - 1) {
                pageContainer.setCurTab(i);
                position = detailPosition;
                break;
            } else {
                detailPosition = detailPosition - map.size();
            }
        }
        return position;
    }

    /**
     * Converts a tab selection number to a detail number.
     *
     * @param tabSelectNum the tab selection number.
     * @return the detail position.
     */
    private int tabSelectNumChangeDetailNum(int tabSelectNum) {
        // The inverse conversion adds the sizes of earlier tabs. Example: current tab 1, sizes [3,
        // 4] and index 2 give 3 + 2 = 5.
        PageContainer pageContainer = PageContainer.getInstance();
        List<Map<Integer, BasePage>> maps = pageContainer.getAllPageMap();
        int position = 0;
        int tabNum = pageContainer.getCurTab();
        for (int i = 0; i < tabNum; i++) {
            position += maps.get(i).size();
        }
        return position + tabSelectNum;
    }
}
