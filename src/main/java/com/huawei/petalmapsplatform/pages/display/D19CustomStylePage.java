/*
 * Three radio buttons that set the map style. The first passes null, the second loads the night
 * style and the third the simple style, each from a raw resource. destroy passes null to
 * setMapStyle and drops the map reference.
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


public class D19CustomStylePage extends DisplayBasePage {
    /**
     * Tag passed to LogUtil.d for this page's log lines.
     */
    private static final String TAG = "D19CustomStylePage";

    @Override
    public int getPageId() {
        return 14;
    }

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.custom_style_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.custom_style_page_descr);
    }

    @Override
    public List<String> getControlNames() {
        List<String> buttonList = new ArrayList<>();
        buttonList.add("Light");
        buttonList.add("Dark");
        buttonList.add("Simple");

        return buttonList;
    }
    @Override
    public void buttonClickListener(int position) {
        // options stays null for the first position and for any unknown position, so both of those
        // pass null to setMapStyle.
        MapStyleOptions options = null;
        if (position == BUTTON_POSITION_FIRST) {
            LogUtil.d(TAG,"The current style is light");
        } else if (position == BUTTON_POSITION_SECOND) {
            options = MapStyleOptions.loadRawResourceStyle(
                    MainApplication.getApplication(), R.raw.mapstyle_night);
        } else if (position == BUTTON_POSITION_THIRD) {
            options = MapStyleOptions.loadRawResourceStyle(
                    MainApplication.getApplication(), R.raw.mapstyle_simple);
        } else {
            LogUtil.d(TAG, "No buttons are pressed");
        }
        mHuaweiMap.setMapStyle(options);
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_RADIO;
    }

    @Override
    public String getControlTile() {
        // Title shown for the control group, in place of the null that some other pages return.
        return "Example";
    }

    @Override
    public void destroy() {
        // The null check lets destroy run twice; after the first call the page has no map until
        // init runs again.
        if (mHuaweiMap != null) {
            mHuaweiMap.setMapStyle(null);
            mHuaweiMap = null;
        }
    }
}
