/*
 * Map style page with two radio buttons. The second button loads the night style from a raw
 * resource, and the first passes null to setMapStyle. destroy passes null again and drops the map
 * reference.
 */
package com.huawei.petalmapsplatform.pages.display;

import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.petalmapsplatform.MainApplication;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Page id 0. The radio control holds the labels from getControlNames, so the position given to
 * buttonClickListener indexes that list.
 */
public class D0SimpleMapPage extends DisplayBasePage {
    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.simple_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.simple_page_descr);
    }

    @Override
    public List<String> getControlNames() {
        List<String> buttonList = new ArrayList<>();
        buttonList.add("Light");
        buttonList.add("Dark");
        return buttonList;
    }

    @Override
    public void buttonClickListener(int position) {
        LogUtil.d("button Click Listener  position= " + position);
        MapStyleOptions options = null;
        // Only the second position loads a style. Position 0, or any other value, leaves options
        // null, the same value destroy passes to clear the style.
        if (position == BUTTON_POSITION_SECOND) {
            options = MapStyleOptions.loadRawResourceStyle(
                    MainApplication.getApplication(), R.raw.mapstyle_night);
        }
        mHuaweiMap.setMapStyle(options);
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_RADIO;
    }

    @Override
    public void destroy() {
        // Guarded because destroy nulls the field. A second destroy call then does nothing, and
        // the page has no map until init runs again.
        if (mHuaweiMap != null) {
            mHuaweiMap.setMapStyle(null);
            mHuaweiMap = null;
        }
    }
}
