package com.huawei.petalmapsplatform;

import com.huawei.petalmapsplatform.pages.BasePage;

import java.util.List;

/**
 * IView
 *
 */
public interface IView {

    /**
     * reset map
     */
    void resetMap();

    /**
     * update tab layout title text
     *
     * @param tabNames tab layout title
     */
    void updateTabNames(String[] tabNames);

    /**
     * update item page
     */
    void updateItemData();

    /**
     * update detail page view
     *
     * @param data detailed page data
     */
    void updateDetailPageData(List<BasePage> data);

    /**
     * switch to the specified detail page
     *
     * @param position page position
     */
    void setDetailCurrentPosition(int position);
}
