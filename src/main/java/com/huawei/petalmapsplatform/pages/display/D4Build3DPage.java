/*
 * Serves a page with two radio buttons that show the same Paris-area point at zoom 18. The first
 * button tilts the camera to 90 degrees to show 3D buildings. The second keeps it flat at 0
 * degrees for a 2D footprint view. Both enable building rendering and jump the camera instantly
 * with moveCamera.
 */
package com.huawei.petalmapsplatform.pages.display;

import android.widget.LinearLayout;

import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class D4Build3DPage extends DisplayBasePage {
    private static final int ZOOM = 18;

    /**
     * The shared target for both camera views.
     */
    private LatLng mLatLng = new LatLng(48.893478, 2.334595);

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.twod_threed_build_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.twod_threed_build_page_descr);
    }

    @Override
    public List<String> getControlNames() {
        List<String> textList = new ArrayList<>();
        textList.add("3D building");
        textList.add("2D footprint");
        return textList;
    }

    @Override
    public void buttonClickListener(int position) {
        LogUtil.d("buttonClickListener  position= " + position);
        // Buildings are enabled on every click, so both views render building data and differ only
        // in tilt.
        mHuaweiMap.setBuildingsEnabled(true);
        CameraPosition cameraPosition;
        switch (position) {
            case BUTTON_POSITION_FIRST:
                // The camera faces north at zoom 18 with a full tilt, so building heights are
                // visible.
                cameraPosition = CameraPosition.builder().target(mLatLng).zoom(ZOOM).bearing(0f).tilt(90f).build();
                break;
            case BUTTON_POSITION_SECOND:
                // The same target, zoom and bearing as the 3D view, but with no tilt, so buildings
                // appear as flat footprints.
                cameraPosition = CameraPosition.builder().target(mLatLng).zoom(ZOOM).bearing(0f).tilt(0f).build();
                break;
            // An unknown position returns before any camera update, leaving the current view
            // unchanged.
            default:
                return;
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        mHuaweiMap.moveCamera(cameraUpdate);
    }

    /**
     * Build UI Layout specially according to various input requirements
     *
     * @param layout Layout to add the new view.
     */
    @Override
    public void buildCustomizationLayout(LinearLayout layout) {
    }

    @Override
    public int getPageId() {
        return 2;
    }

    /**
     * progress changed listener.
     *
     * @param position automatically numbers buttons.
     * @param progress seekbar progress.
     */
    @Override
    public void progressChangedListener(int position, int progress) {
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_RADIO;
    }
}
