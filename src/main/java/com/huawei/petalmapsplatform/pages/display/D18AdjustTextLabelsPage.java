/*
 * Two check buttons that each toggle a flag, and the map style follows the pair of flags. One flag
 * on picks that button's style, both on picks a combined style, and neither on passes null.
 * destroy clears the style and both flags, so the next visit starts with neither flag set.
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


public class D18AdjustTextLabelsPage extends DisplayBasePage {
    /**
     * Both flags persist between clicks, so each click flips one of them and the style comes from
     * the two together.
     */
    private boolean isButtonOneClick = false;
    private boolean isButtonTwoClick = false;

    @Override
    public int getPageId() {
        return 13;
    }

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.adjust_text_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.adjust_text_page_descr);
    }

    @Override
    public List<String> getControlNames() {
        List<String> buttonList = new ArrayList<>();
        buttonList.add("Change color");
        buttonList.add("Change size");

        return buttonList;
    }

    @Override
    public void buttonClickListener(int position) {
        // Positions past the second button return before any flag or style changes.
        if (position > BUTTON_POSITION_SECOND) {
            return;
        }
        LogUtil.d("buttonClickListener  position= " + position);
        MapStyleOptions options = null;
        if (position == BUTTON_POSITION_FIRST) {
            isButtonOneClick = !isButtonOneClick;
        } else if (position == BUTTON_POSITION_SECOND) {
            isButtonTwoClick = !isButtonTwoClick;
        } else {
            return;
        }

        // The branches pick one style, and the test below overrides it when both flags are on. For
        // example: click first gives color; then click second gives combined; then click first
        // again gives size only.
        if (isButtonOneClick) {
            options = MapStyleOptions.loadRawResourceStyle(
                MainApplication.getApplication(), R.raw.change_color_city);
        } else if (isButtonTwoClick){
            options = MapStyleOptions.loadRawResourceStyle(
                MainApplication.getApplication(), R.raw.change_size_city);
        } else {
            LogUtil.d("  position= " + position);
        }
        if (isButtonOneClick && isButtonTwoClick) {
            options = MapStyleOptions.loadRawResourceStyle(
                MainApplication.getApplication(), R.raw.change_color_size_city);
        }
        mHuaweiMap.setMapStyle(options);
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_CHECK;
    }

    @Override
    public void destroy() {
        if (mHuaweiMap != null) {
            mHuaweiMap.setMapStyle(null);
        }
        // Resetting the flags matters because the page object keeps its fields; without it a later
        // visit would start with stale toggles.
        isButtonOneClick = false;
        isButtonTwoClick = false;
    }
}
