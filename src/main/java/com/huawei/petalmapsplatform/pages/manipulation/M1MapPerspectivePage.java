/*
 * Shows a fixed point at zoom 18, either as a flat 2D view or as a tilted 3D view, chosen with a
 * two-option radio control. Each click builds a complete camera position and animates to it. The
 * same target and zoom are reapplied every time, and only the tilt differs.
 */
package com.huawei.petalmapsplatform.pages.manipulation;

import android.widget.LinearLayout;

import com.huawei.hms.maps.CameraUpdate;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Page for Enhanced Camera Position sample code.
 */
public class M1MapPerspectivePage extends ManipulationBasePage {
    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.map_perspective_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.map_perspective_page_descr);
    }

    @Override
    public ConstantsUtil.PageUiType getPageUiType() {
        return ConstantsUtil.PageUiType.COMMON;
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_RADIO;
    }

    @Override
    public List<String> getControlNames() {
        List<String> controlNames = new ArrayList<>();
        // List order sets the positions: "2D" is position 0 and "3D" is position 1.
        controlNames.add("2D");
        controlNames.add("3D");
        return controlNames;
    }

    @Override
    public void buildCustomizationLayout(LinearLayout parentLayout) {
    }

    @Override
    public void buttonClickListener(int position) {
        //Paris
        LatLng latLng = new LatLng(48.833694, 2.355312);
        float tilt;
        // Position 0 looks straight down with tilt 0; any other position gets a 60 degree tilt.
        if (position == BUTTON_POSITION_FIRST) {
            tilt = 0;
        } else {
            tilt = 60;
        }
        // The builder sets no bearing, so the new position uses the builder's default bearing
        // instead of keeping the current rotation.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(18)
                .tilt(tilt)
                .build();

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        mHuaweiMap.animateCamera(cameraUpdate);
    }

    @Override
    public String getControlTile() {
        return null;
    }

    @Override
    public void progressChangedListener(int position, int progress) {
    }

    @Override
    public int getPageId() {
        return 1;
    }
}
