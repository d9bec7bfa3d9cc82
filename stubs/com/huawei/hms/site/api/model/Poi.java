/*
 * Stand-in for the site search SDK's Poi: a small working replacement that
 * Site carries and parcels; the local search over places.json does not fill it and no caller
 * reads its members.
 */
package com.huawei.hms.site.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands for the point-of-interest details of a site; it holds no fields, so it parcels as nothing.
 */
public class Poi implements Parcelable {
    public static final Creator<Poi> CREATOR = new Creator<Poi>() {
        public Poi createFromParcel(Parcel in) {
            return new Poi();
        }

        public Poi[] newArray(int size) {
            return new Poi[size];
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
