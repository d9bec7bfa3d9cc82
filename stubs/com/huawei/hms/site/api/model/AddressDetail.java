/*
 * Stand-in for the site search SDK's AddressDetail: a small working replacement that
 * Site carries and parcels; the local search over places.json does not fill it and no caller
 * reads its members.
 */
package com.huawei.hms.site.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands for the address components of a site; it holds no fields, so it parcels as nothing.
 */
public class AddressDetail implements Parcelable {
    public static final Creator<AddressDetail> CREATOR = new Creator<AddressDetail>() {
        public AddressDetail createFromParcel(Parcel in) {
            return new AddressDetail();
        }

        public AddressDetail[] newArray(int size) {
            return new AddressDetail[size];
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
