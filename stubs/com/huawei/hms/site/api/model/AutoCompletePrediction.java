/*
 * Stand-in for the site search SDK's AutoCompletePrediction: a small working replacement that
 * Site carries and parcels; the local search over places.json does not fill it and no caller
 * reads its members.
 */
package com.huawei.hms.site.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands for the autocomplete prediction of a site; it holds no fields, so it parcels as nothing.
 */
public class AutoCompletePrediction implements Parcelable {
    public static final Creator<AutoCompletePrediction> CREATOR = new Creator<AutoCompletePrediction>() {
        public AutoCompletePrediction createFromParcel(Parcel in) {
            return new AutoCompletePrediction();
        }

        public AutoCompletePrediction[] newArray(int size) {
            return new AutoCompletePrediction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
