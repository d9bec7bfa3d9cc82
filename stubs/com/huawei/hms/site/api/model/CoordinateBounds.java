/*
 * Stand-in for the site search SDK's CoordinateBounds: a small working replacement that
 * Site carries and parcels; the local search over places.json does not fill it and no caller
 * reads its members.
 */
package com.huawei.hms.site.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands for the coordinate bounds of a site; it holds no fields, so it parcels as nothing.
 */
public class CoordinateBounds implements Parcelable {
    public static final Creator<CoordinateBounds> CREATOR = new Creator<CoordinateBounds>() {
        public CoordinateBounds createFromParcel(Parcel in) {
            return new CoordinateBounds();
        }

        public CoordinateBounds[] newArray(int size) {
            return new CoordinateBounds[size];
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
