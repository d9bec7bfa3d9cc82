package com.huawei.petalmapsplatform.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts dp and sp to pixels and gives the screen size in pixels, all from the display
 * metrics of the given context.
 */
public class ScreenUtils {
    /**
     * dp to pixels, rounded to the nearest whole pixel; for example, 5 dp at density 3 gives 15.
     */
    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * getMetrics(context).density);
    }

    /**
     * sp to pixels, rounded to the nearest whole pixel; the user's font scale is included.
     */
    public static int sp2px(Context context, float spValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getMetrics(context)));
    }

    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
