package com.huawei.petalmapsplatform.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.huawei.petalmapsplatform.MainApplication;

/**
 * 资源工具类
 *
 */
public class ResourceUtil {
    /**
     * getResource
     *
     * @return Resources
     */
    public static Resources getResource() {
        // Depends on MainApplication.getApplication() already being set.
        return MainApplication.getApplication().getResources();
    }

    /**
     * getDimenValue
     *
     * @param resId 资源ID
     * @return int
     */
    @SuppressWarnings(value = {"all"})
    public static int getDimenValue(int resId) {
        // The cast truncates the pixel value. For example, 10.7 becomes 10.
        return (int) getResource().getDimension(resId);
    }

    /**
     * getStringValue
     *
     * @param resId 资源ID
     * @return String
     */
    public static String getStringValue(int resId) {
        return getResource().getString(resId);
    }

    /**
     * getColor
     *
     * @param resId 资源ID
     * @return int
     */
    @SuppressWarnings(value = {"all"})
    public static int getColor(int resId) {
        // Uses the theme-less getColor form, which is why warnings are suppressed.
        return getResource().getColor(resId);
    }

    /**
     * getDrawable
     *
     * @param resId 资源ID
     * @return Drawable
     */
    public static Drawable getDrawable(int resId) {
        // Also the theme-less form.
        return getResource().getDrawable(resId);
    }
}
