/*
 * Toggles the map's traffic layer from a single check control, and switches it off again when the
 * page is destroyed.
 */
package com.huawei.petalmapsplatform.pages.display;

import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Page for toggling the traffic layer.
 */
public class D8VectorMapPage extends DisplayBasePage {
    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.traffic_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.traffic_page_descr);
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_CHECK;
    }

    @Override
    public List<String> getControlNames() {
        List<String> controlNames = new ArrayList<>();
        controlNames.add("Road conditions");
        return controlNames;
    }

    @Override
    public void buttonClickListener(int position) {
        LogUtil.d("buttonClickListener  position= " + position);
        // Any position other than the first is ignored.
        if (position != BUTTON_POSITION_FIRST) {
            return;
        }
        // Flips the state read from the map rather than from a local flag, so the toggle stays in
        // step with changes made elsewhere.
        mHuaweiMap.setTrafficEnabled(!mHuaweiMap.isTrafficEnabled());
    }

    @Override
    public void destroy() {
        // Turning traffic off here keeps the layer from carrying over to whatever uses this map
        // next.
        if(mHuaweiMap.isTrafficEnabled()){
            mHuaweiMap.setTrafficEnabled(false);
        }
    }


    @Override
    public int getPageId() {
        return 6;
    }
}
