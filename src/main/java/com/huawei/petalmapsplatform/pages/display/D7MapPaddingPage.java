/*
 * Adjusts the map logo's padding from two sliders and puts back a baseline padding when the page
 * closes. init computes the baseline bottom padding from a 5 dp margin plus the bottom sheet peek
 * height, and stores it in a static field. The slider handler and destroy both read that field.
 * Each slider change updates one stored offset and then reapplies both offsets, so moving one
 * slider keeps the other's last value.
 */
package com.huawei.petalmapsplatform.pages.display;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.petalmapsplatform.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A page for changing the logo padding of the map.
 */
public class D7MapPaddingPage extends DisplayBasePage {
    /**
     * Static, so all instances share it and each init overwrites it; destroy restores whatever the
     * latest init computed.
     */
    private static int sBaseBottomValue;
    private int bottomValue;
    private int leftValue;

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.map_padding_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.map_padding_page_descr);
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.PROGRESS_TYPE;
    }

    @Override
    public List<String> getControlNames() {
        List<String> controlNames = new ArrayList<>();
        controlNames.add("Buttom padding");
        controlNames.add("Left padding");
        return controlNames;
    }

    @Override
    public void buildCustomizationLayout(LinearLayout parentLayout) {
    }

    @Override
    public void progressChangedListener(int position, int progress) {
        LogUtil.d("buttonClickListener  position= " + position + ", progress = " + progress);
        mHuaweiMap.getUiSettings().setLogoPosition(Gravity.START | Gravity.BOTTOM);
        switch (position) {
            case 0:
                // Bottom slider values are added to the baseline, so progress 0 gives exactly the
                // baseline and progress 20 gives baseline + 20 px.
                bottomValue = progress + sBaseBottomValue;
                break;
            case 1:
                // Left padding is scaled by 7, so progress 10 becomes 70 px; leftValue stays 0
                // until this slider moves.
                leftValue = progress * 7;
                break;
            default:
                break;
        }
        mHuaweiMap.getUiSettings().setLogoPadding(leftValue, 0, 0, bottomValue);
    }

    @Override
    public void init(Context context, HuaweiMap hMap){
        super.init(context, hMap);
        sBaseBottomValue = ScreenUtils.dip2px(context, 5)
                + ResourceUtil.getDimenValue(R.dimen.bottom_sheet_peek_height);
        bottomValue = sBaseBottomValue;
    }
    
    @Override
    public void destroy() {
        mHuaweiMap.getUiSettings().setLogoPadding(0, 0, 0, sBaseBottomValue);
    }

    @Override
    public int getPageId() {
        return 5;
    }
}
