/*
 * Base type for every map demo page: the host calls init to hand over the Context and HuaweiMap,
 * which land in protected fields the subclass uses. Subclasses supply the page's id, texts, UI
 * type and images. destroy and onActivityResult are empty hooks that pages override to undo their
 * map changes or to take activity results.
 */
package com.huawei.petalmapsplatform.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.petalmapsplatform.util.ConstantsUtil;

public abstract class BasePage {
    /**
     * Null until init runs; subclasses read it in their callbacks and in destroy.
     */
    protected HuaweiMap mHuaweiMap;

    protected Context mContext;

    /**
     * Must run before any subclass code touches mHuaweiMap or mContext. Subclasses that override
     * it call super.init first for this reason.
     */
    public void init(Context context, HuaweiMap map) {
        mContext = context;
        mHuaweiMap = map;
    }

    public abstract int getPageId();

    public abstract String getPageTitle();

    public abstract String getPageDescr();

    public abstract ConstantsUtil.PageUiType getPageUiType();

    public abstract Drawable getItemIcon();

    public abstract Drawable getDetailBg();

    public void destroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
