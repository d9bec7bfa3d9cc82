package com.huawei.petalmapsplatform.pageloader;

import com.huawei.petalmapsplatform.pages.BasePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * the class for page container
 */
public class PageContainer {
    /**
     * Volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile            PageContainer        instance  = null;
    private static final               Object               lock      = new Object();
    private                            int                  curTab    = 0;
    private                            List<Map<Integer, BasePage>> mPageMaps = new ArrayList<>();

    /**
     * get PageContainer instance with thread safe
     */
    public static PageContainer getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Checked again under the lock so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new PageContainer();
                }
            }
        }
        return instance;
    }

    /**
     * get page map of current tab
     */
    public Map<Integer, BasePage> getPageMap() {
        return getPageMap(curTab);
    }

    public List<Map<Integer, BasePage>> getAllPageMap() {
        return mPageMaps;
    }

    /**
     * get page map of given tab
     */
    public Map<Integer, BasePage> getPageMap(int tab) {
        // The tab must be below the list size, or an IndexOutOfBoundsException is thrown.
        return mPageMaps.get(tab);
    }

    /**
     * add page to the page map of given tab
     */
    public void addPage(BasePage page, int tab) {
        // Pads with empty maps, so adding to tab 2 on an empty list creates maps 0, 1 and 2.
        while (mPageMaps.size() <= tab) {
            mPageMaps.add(new HashMap<>());
        }
        // A page with an existing id replaces the earlier one.
        mPageMaps.get(tab).put(page.getPageId(), page);
    }

    /**
     * set current tab
     *
     */
    public void setCurTab(int curTab) {
        this.curTab = curTab;
    }

    /**
     * get current tab
     */
    public int getCurTab() {
        return curTab;
    }
}
