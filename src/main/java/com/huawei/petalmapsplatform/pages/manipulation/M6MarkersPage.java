/*
 * Shows one clusterable marker at PARIS and toggles its custom icon and its title from two check
 * buttons. Each press first moves the camera close in on the marker. The tag on the marker records
 * whether the custom icon is set, and a non-null title means the info window is shown.
 */
package com.huawei.petalmapsplatform.pages.manipulation;

import android.content.Context;
import android.util.Log;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Example of showing a custom marker and a marker with text.
 *
 */
public class M6MarkersPage extends ManipulationBasePage {
    private static final String TAG = M6MarkersPage.class.getSimpleName();

    private static final LatLng PARIS = new LatLng(48.893478, 2.334595);

    /**
     * Created in init and removed in destroy; buttonClickListener dereferences it without a check,
     * so init must run first.
     */
    private Marker mParis;

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.markers_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.markers_page_descr);
    }

    @Override
    public List<String> getControlNames() {
        List<String> controlNames = new ArrayList<>();
        controlNames.add("Change icon");
        controlNames.add("Add title");
        return controlNames;
    }

    @Override
    public void buttonClickListener(int position) {
        Log.d(TAG, "buttonClickListener  position= " + position);
        if (mHuaweiMap == null) {
            return;
        }
        // Every press moves the camera to zoom 20 on the marker before toggling.
        mHuaweiMap.moveCamera(CameraUpdateFactory.newLatLngZoom(PARIS, 20));

        switch (position) {
            case BUTTON_POSITION_FIRST:
                // The "tag" tag marks the custom icon: when it is present both are cleared,
                // otherwise the badge icon and the tag are set together.
                if (mParis.getTag() != null && mParis.getTag() == "tag") {
                    mParis.setIcon(null);
                    mParis.setTag(null);
                } else {
                    BitmapDescriptorFactory.setContext(mContext);
                    mParis.setIcon( BitmapDescriptorFactory.fromResource(R.drawable.badge_ph));
                    mParis.setTag("tag");
                }
                break;
            case BUTTON_POSITION_SECOND:
                // The marker is added without a title, so the first press sets "Paris" and opens
                // the window, and the next one clears both.
                if (mParis.getTitle() != null) {
                    mParis.setTitle(null);
                    mParis.hideInfoWindow();
                } else {
                    mParis.setTitle("Paris");
                    mParis.showInfoWindow();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void init(Context context, HuaweiMap hMap) {
        super.init(context, hMap);
        // Starts at zoom 14; the buttons later move in to zoom 20.
        hMap.moveCamera(CameraUpdateFactory.newLatLngZoom(PARIS, 14));
        mParis = hMap.addMarker(new MarkerOptions().position(PARIS).clusterable(true));
    }

    @Override
    public void destroy() {
        // Guarded so that destroy can run even when init never created the marker.
        if (mParis != null) {
            mParis.remove();
            mParis = null;
        }
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_CHECK;
    }

    @Override
    public int getPageId() {
        return 6;
    }
}
