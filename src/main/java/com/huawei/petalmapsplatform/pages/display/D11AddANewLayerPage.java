/*
 * Reacts to taps on map points of interest by drawing a circle. init registers the page as the POI
 * click listener. Each tap whose placeId matches one fixed id either creates the circle or flips
 * its visibility. destroy unregisters the listener and removes the circle, so a later visit starts
 * with no circle. The control methods return null or OTHER_TYPE, so the page has no buttons.
 */
package com.huawei.petalmapsplatform.pages.display;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.PointOfInterest;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.List;


public class D11AddANewLayerPage extends DisplayBasePage implements HuaweiMap.OnPoiClickListener {
    /**
     * Compared with PointOfInterest.placeId as an exact string; taps on any other POI are ignored.
     */
    private static final String LONDON_ID = "553665395866212480";
    /**
     * Null until the first matching tap; from then on it is the one circle this page owns.
     */
    private Circle mCircle;

    @Override
    public int getPageId() {
        return 7;
    }

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.add_layer_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.add_layer_page_descr);
    }

    @Override
    public void buttonClickListener(int position) {

    }

    @Override
    public void progressChangedListener(int position, int progress) {

    }

    @Override
    public List<String> getControlNames() {
        return null;
    }

    @Override
    public String getControlTile() {
        return null;
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.OTHER_TYPE;
    }

    @Override
    public void init(Context context, HuaweiMap map) {
        // super.init must run first so that mHuaweiMap is set before the listener is registered on
        // it.
        super.init(context, map);
        mHuaweiMap.setOnPoiClickListener(this);
    }

    @Override
    public void buildCustomizationLayout(LinearLayout layout) {

    }

    @Override
    public void onPoiClick(PointOfInterest poi) {
        // The first matching tap creates the circle. Later taps toggle it: visible, then hidden on
        // the second tap, visible on the third, and so on.
        if (LONDON_ID.equals(poi.placeId)) {
            if (mCircle != null) {
                mCircle.setVisible(!mCircle.isVisible());
            } else {
                // Radius is in meters, so 20000 gives a circle with a 20 km radius around the fixed
                // point.
                mCircle = mHuaweiMap.addCircle(new CircleOptions()
                        .center(new LatLng(51.47519, -0.12634))
                        .radius(20000)
                        .fillColor(ResourceUtil.getColor(R.color.circle_fill))
                        .strokeWidth(20f)
                        .strokeColor(ResourceUtil.getColor(R.color.circle_stroke))
                        .zIndex(15));
            }
        }
    }

    @Override
    public void destroy() {
        // Clearing the listener stops taps from reaching this page after it is gone. Nulling
        // mCircle means a later init and tap builds a fresh circle rather than toggling a removed
        // one.
        mHuaweiMap.setOnPoiClickListener(null);
        if (mCircle != null) {
            mCircle.remove();
            mCircle = null;
        }
    }

    @Override
    public Drawable getItemIcon() {
        return null;
    }

    @Override
    public Drawable getDetailBg() {
        return null;
    }
}
