/*
 * Shows a map style from a raw resource at country scale. init moves the camera straight to a
 * fixed point at zoom 5 with no tilt and no bearing, then loads the style and applies it. destroy
 * passes null to setMapStyle. The page has no controls.
 */
package com.huawei.petalmapsplatform.pages.display;

import android.content.Context;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.petalmapsplatform.MainApplication;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ResourceUtil;


public class D16MultipleTextFormatsPage extends DisplayBasePage {
    @Override
    public int getPageId() {
        return 12;
    }

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.text_format_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.text_format_page_descr);
    }

    @Override
    public void init(Context context, HuaweiMap map) {
        super.init(context, map);
        // The map parameter is used here, but after super.init it is the same object as
        // mHuaweiMap, which the style call below uses.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
            .target(new LatLng(49.47519,16.92634 ))
            .zoom(5)
            .tilt(0)
            .bearing(0)
            .build()));

        // The style is loaded after the camera move, so both changes are in place before the page
        // is shown.
        MapStyleOptions options = MapStyleOptions.loadRawResourceStyle(
                MainApplication.getApplication(), R.raw.administrative_country);

        mHuaweiMap.setMapStyle(options);
    }

    @Override
    public void destroy() {
        // Passes null to setMapStyle, the same value other pages use to clear their styles.
        mHuaweiMap.setMapStyle(null);
    }
}
