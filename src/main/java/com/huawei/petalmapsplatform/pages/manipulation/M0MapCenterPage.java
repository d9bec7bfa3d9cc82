/*
 * Recenters the map on one of two fixed cities chosen with a radio control, and animates the
 * camera to the chosen point at zoom level 10.
 */
package com.huawei.petalmapsplatform.pages.manipulation;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Page for "Change camera target" sample code.
 */
public class M0MapCenterPage extends ManipulationBasePage {
    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.map_center_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.map_center_page_descr);
    }

    @Override
    public ConstantsUtil.PageUiType getPageUiType() {
        return ConstantsUtil.PageUiType.COMMON;
    }

    @Override
    public int getControlType() {
        // Radio type, so the two names below are alternative choices; their list order sets the
        // positions passed to buttonClickListener.
        return ConstantsUtil.BUTTON_TYPE_RADIO;
    }

    @Override
    public List<String> getControlNames() {
        List<String> controlNames = new ArrayList<>();
        controlNames.add("Singapore");
        controlNames.add("Amsterdam");
        return controlNames;
    }

    @Override
    public void buttonClickListener(int position) {
        LogUtil.d("button Click Listener  position= " + position);
        LatLng latLng;
        //Center Singapore
        if (position == BUTTON_POSITION_FIRST) {
            latLng = new LatLng(1.332980, 103.839850);
        } else {
            //Center Amsterdam
            latLng = new LatLng(52.370399, 4.892250);
        }
        // animateCamera plays the move instead of jumping, and newLatLngZoom changes only the
        // target and zoom in one update.
        mHuaweiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
    }

    @Override
    public int getPageId() {
        return 0;
    }
}
