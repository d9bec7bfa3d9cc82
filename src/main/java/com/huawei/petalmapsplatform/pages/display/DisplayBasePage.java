/*
 * Supplies shared defaults for the display pages: a common page UI, no controls, no icon,
 * background or control title, and empty handlers for buttons, sliders and layouts. Subclasses
 * override only the hooks they use, such as the control type, the control names and one listener.
 */
package com.huawei.petalmapsplatform.pages.display;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.petalmapsplatform.pageloader.CommonPageUiListener;
import com.huawei.petalmapsplatform.pages.BasePage;
import com.huawei.petalmapsplatform.util.ConstantsUtil;

import java.util.List;

/**
 * Basic Blank Page
 */
abstract class DisplayBasePage extends BasePage implements CommonPageUiListener {

    @Override
    public ConstantsUtil.PageUiType getPageUiType() {
        return ConstantsUtil.PageUiType.COMMON;
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.OTHER_TYPE;
    }

    @Override
    public List<String> getControlNames() {
        // Returns null rather than an empty list for pages that show no controls.
        return null;
    }

    @Override
    public void buildSecondaryControlLayout(ViewGroup parent) {
    }

    @Override
    public void buildCustomizationLayout(LinearLayout parentLayout) {
    }

    @Override
    public void buttonClickListener(int position) {
    }

    @Override
    public void progressChangedListener(int position, int progress) {
    }

    @Override
    public Drawable getItemIcon() {
        return null;
    }

    @Override
    public Drawable getDetailBg() {
        return null;
    }

    @Override
    public String getControlTile() {
        return null;
    }
}
