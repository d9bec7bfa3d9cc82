/*
 * Carries the error code and error message from a site search as two strings, and lets them cross
 * process or component boundaries through Android's Parcel. writeToParcel writes the code and then
 * the message. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.huawei.hms.site.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 站点搜索返回状态码和错误详情
 *
 */
public class SearchStatus implements Parcelable {
    /**
     * 错误码值
     */
    private String errorCode;

    /**
     * 搜索调用返回的错误信息
     */
    private String errorMessage;

    public static final Creator<SearchStatus> CREATOR = new Creator<SearchStatus>() {
        public SearchStatus createFromParcel(Parcel in) {
            return new SearchStatus(in);
        }

        public SearchStatus[] newArray(int size) {
            return new SearchStatus[size];
        }
    };

    public SearchStatus() {
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them. Swapping either side would put
     * the message into errorCode and the code into errorMessage.
     */
    protected SearchStatus(Parcel in) {
        this.errorCode = in.readString();
        this.errorMessage = in.readString();
    }

    public SearchStatus(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorCode);
        dest.writeString(this.errorMessage);
    }
}
