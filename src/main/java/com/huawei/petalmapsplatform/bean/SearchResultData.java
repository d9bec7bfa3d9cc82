/*
 * Carries one search result for display: a name, a detail text and a distance, with a toString
 * that prints all three.
 */
package com.huawei.petalmapsplatform.bean;

/**
 * Displays a search result in the Demo.
 * Bean类
 */
public class SearchResultData {
    String resultName;
    String resultDetail;
    Float distance;

    public SearchResultData() {
    }

    public String getResultName() {
        return resultName;
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    public String getResultDetail() {
        return resultDetail;
    }

    public void setResultDetail(String resultDetail) {
        this.resultDetail = resultDetail;
    }

    public Float getDistance() {
        return distance;
    }

    /**
     * Takes a primitive float and boxes it into the Float field, so once this is called the
     * distance is never null; before any call, getDistance returns null.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "SearchResultBean{"
                + "resultName='" + resultName
                + '\''
                + ", resultDetail='" + resultDetail
                + '\''
                + ", distance=" + distance + '}';
    }
}
