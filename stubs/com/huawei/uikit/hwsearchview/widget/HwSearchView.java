/*
 * Stand-in for the UI kit's HwSearchView (com.huawei.uikit.hwsearchview.widget.HwSearchView):
 * a plain AppCompat SearchView, so search_plate and search_src_text are found in it.
 */
package com.huawei.uikit.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

/**
 * HwSearchView stand-in
 *
 */
public class HwSearchView extends SearchView {
    /**
     * 构造方法
     *
     * @param context context
     */
    public HwSearchView(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public HwSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public HwSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
