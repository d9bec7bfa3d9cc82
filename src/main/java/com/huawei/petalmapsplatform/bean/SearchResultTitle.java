package com.huawei.petalmapsplatform.bean;

/**
 * Main title and subtitle shown above a search page's results.
 * Bean类
 */
public class SearchResultTitle {
    private String mainTitle;
    private String subTitle;

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
