/*
 * Stand-in for the site search SDK's Coordinate: a small working replacement holding a latitude and
 * longitude, used by the local search over places.json.
 */
package com.huawei.hms.site.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A latitude and longitude in degrees.
 */
public class Coordinate implements Parcelable {
    public static final Creator<Coordinate> CREATOR = new Creator<Coordinate>() {
        public Coordinate createFromParcel(Parcel in) {
            return new Coordinate(in);
        }

        public Coordinate[] newArray(int size) {
            return new Coordinate[size];
        }
    };

    private double lat;

    private double lng;

    public Coordinate(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    protected Coordinate(Parcel in) {
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }
}
