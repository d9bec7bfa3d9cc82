/*
 * Supplies default answers to the shared page UI callbacks, so a manipulation page overrides only
 * what it uses. The defaults are the common UI type, no icon or detail background, the OTHER_TYPE
 * control with an empty title and null names, and empty button, progress and layout hooks.
 */
package com.huawei.petalmapsplatform.pages.manipulation;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.petalmapsplatform.pageloader.CommonPageUiListener;
import com.huawei.petalmapsplatform.pages.BasePage;
import com.huawei.petalmapsplatform.util.ConstantsUtil;

import java.util.List;

/**
 * The Manipulation base page
 */
public abstract class ManipulationBasePage extends BasePage implements CommonPageUiListener {
    @Override
    public ConstantsUtil.PageUiType getPageUiType() {
        return ConstantsUtil.PageUiType.COMMON;
    }

    @Override
    public Drawable getItemIcon() {
        return null;
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.OTHER_TYPE;
    }

    @Override
    public String getControlTile() {
        return "";
    }

    /**
     * Null rather than an empty list, so whatever reads control names from this default gets no
     * list at all.
     */
    @Override
    public List<String> getControlNames() {
        return null;
    }

    @Override
    public void buttonClickListener(int controlPosition) {
    }

    @Override
    public void progressChangedListener(int position, int progress) {
    }

    @Override
    public Drawable getDetailBg() {
        return null;
    }

    @Override
    public void buildCustomizationLayout(LinearLayout customizationLinearLayout) {
    }

    @Override
    public void buildSecondaryControlLayout(ViewGroup viewGroup) {
    }
}
