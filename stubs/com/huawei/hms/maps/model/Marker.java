/*
 * Stand-in for the map SDK's com.huawei.hms.maps.model.Marker: keeps what it was added with and
 * what its setters change; showInfoWindow asks the map's InfoWindowAdapter for the window's view.
 */
package com.huawei.hms.maps.model;

import android.view.View;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.animation.Animation;

import java.util.List;

/**
 * A marker on the map.
 */
public final class Marker {
    private final HuaweiMap mMap;

    private final List<Marker> mOwner;

    private final LatLng mPosition;

    private final boolean mClusterable;

    private String mTitle;

    private String mSnippet;

    private BitmapDescriptor mIcon;

    private Object mTag;

    private float mAnchorU = 0.5f;

    private float mAnchorV = 1.0f;

    private Animation mAnimation;

    private boolean mInfoWindowShown;

    private View mInfoWindowView;

    /**
     * Constructor, used by HuaweiMap.addMarker.
     *
     * @param map the map, whose InfoWindowAdapter gives the info window
     * @param owner the map's marker list, which remove() takes this marker off
     * @param options the options
     */
    public Marker(HuaweiMap map, List<Marker> owner, MarkerOptions options) {
        mMap = map;
        mOwner = owner;
        mPosition = options.mPosition;
        mTitle = options.mTitle;
        mSnippet = options.mSnippet;
        mIcon = options.mIcon;
        mClusterable = options.mClusterable;
    }

    /**
     * Takes the marker off the map; its info window closes.
     */
    public void remove() {
        mOwner.remove(this);
        hideInfoWindow();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public boolean isClusterable() {
        return mClusterable;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void setMarkerAnchor(float anchorU, float anchorV) {
        mAnchorU = anchorU;
        mAnchorV = anchorV;
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    public Animation getAnimation() {
        return mAnimation;
    }

    /**
     * Starts the animation set last; the stand-in does not animate.
     *
     * @return whether an animation is set
     */
    public boolean startAnimation() {
        return mAnimation != null;
    }

    /**
     * Shows the info window: its view comes from the map's InfoWindowAdapter (getInfoWindow,
     * then getInfoContents); null means the default window.
     */
    public void showInfoWindow() {
        View view = null;
        HuaweiMap.InfoWindowAdapter adapter = mMap.getInfoWindowAdapter();
        if (adapter != null) {
            view = adapter.getInfoWindow(this);
            if (view == null) {
                view = adapter.getInfoContents(this);
            }
        }
        mInfoWindowView = view;
        mInfoWindowShown = true;
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
        mInfoWindowView = null;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    /**
     * Returns the view the adapter gave for the shown info window (null for the default window).
     *
     * @return the view
     */
    public View getInfoWindowView() {
        return mInfoWindowView;
    }
}
