/*
 * Holds one site search result, made up of identity, name, formatted address, address components,
 * coordinate, viewport, distance, point-of-interest data, autocomplete prediction and UTC offset,
 * with plain getters and setters. Instances are flattened by writeToParcel and rebuilt through
 * CREATOR, which calls the Parcel constructor. Both walk the fields in one fixed sequence that
 * differs from the declaration order, with utcOffset placed before prediction. Nested objects are
 * written with writeParcelable and read back with the class loader of their own type.
 */
package com.huawei.hms.site.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 站点
 *
 */
public class Site implements Parcelable {
    /**
     * 唯一标识每个站点的变量
     */
    private String siteId;

    /**
     * 站点名称
     */
    private String name;

    /**
     * 格式化的站点地址
     */
    private String formatAddress;

    /**
     * 地址组件
     */
    private AddressDetail address;

    /**
     * 地址对应的经纬度
     */
    private Coordinate location;

    /**
     * 站点的坐标范围
     */
    private CoordinateBounds viewport;

    /**
     * 距离，未设置时为NaN
     */
    private Double distance = Double.NaN;

    /**
     * 站点的兴趣点信息
     */
    private Poi poi;

    /**
     * 自动补全的预测结果
     */
    private AutoCompletePrediction prediction;

    /**
     * UTC偏移量
     */
    private Integer utcOffset = 0;

    /**
     * Android uses this to rebuild a Site from a Parcel, and to allocate typed arrays when a list
     * of sites is unmarshalled.
     */
    public static final Creator<Site> CREATOR = new Creator<Site>() {
        public Site createFromParcel(Parcel source) {
            return new Site(source);
        }

        public Site[] newArray(int size) {
            return new Site[size];
        }
    };

    public Site() {
    }

    /**
     * Each read must match writeToParcel position for position, because the Parcel carries no
     * field names. A shifted read would, for example, take the bytes of the poi slot as the UTC
     * offset.
     */
    protected Site(Parcel in) {
        this.siteId = in.readString();
        this.name = in.readString();
        this.formatAddress = in.readString();
        this.address = in.readParcelable(AddressDetail.class.getClassLoader());
        this.location = in.readParcelable(Coordinate.class.getClassLoader());
        this.viewport = in.readParcelable(CoordinateBounds.class.getClassLoader());
        // A distance written as NaN comes back as NaN, so an unset distance survives the round
        // trip.
        this.distance = in.readDouble();
        this.poi = in.readParcelable(Poi.class.getClassLoader());
        this.utcOffset = in.readInt();
        this.prediction = in.readParcelable(AutoCompletePrediction.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AddressDetail getAddress() {
        return address;
    }

    public Double getDistance() {
        return distance;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public Coordinate getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public Poi getPoi() {
        return poi;
    }

    public AutoCompletePrediction getPrediction() {
        return prediction;
    }

    public String getSiteId() {
        return siteId;
    }

    public Integer getUtcOffset() {
        return utcOffset;
    }

    public CoordinateBounds getViewport() {
        return viewport;
    }

    public void setAddress(AddressDetail address) {
        this.address = address;
    }

    /**
     * NaN marks a distance that was never set. Keep that convention rather than null, since
     * writeToParcel unboxes this value into a primitive double.
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public void setLocation(Coordinate location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }

    public void setPrediction(AutoCompletePrediction prediction) {
        this.prediction = prediction;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setUtcOffset(Integer utcOffset) {
        this.utcOffset = utcOffset;
    }

    public void setViewport(CoordinateBounds viewport) {
        this.viewport = viewport;
    }

    @Override
    public String toString() {
        return "Site{" +
            "siteId='" + siteId + '\'' +
            ", name='" + name + '\'' +
            ", formatAddress='" + formatAddress + '\'' +
            ", address=" + address +
            ", location=" + location +
            ", viewport=" + viewport +
            ", distance=" + distance +
            ", poi=" + poi +
            ", prediction=" + prediction +
            ", utcOffset=" + utcOffset +
            '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.siteId);
        dest.writeString(this.name);
        dest.writeString(this.formatAddress);
        dest.writeParcelable(this.address, flags);
        dest.writeParcelable(this.location, flags);
        dest.writeParcelable(this.viewport, flags);
        // distance and utcOffset are unboxed to primitives here, so both must be non-null when an
        // instance is parcelled. The field defaults, NaN and 0, satisfy this.
        dest.writeDouble(this.distance);
        dest.writeParcelable(this.poi, flags);
        dest.writeInt(this.utcOffset);
        dest.writeParcelable(this.prediction, flags);
    }
}
