/*
 * Stand-in for the UI kit's HwProgressBar (com.huawei.uikit.hwprogressbar.widget.HwProgressBar):
 * a plain platform ProgressBar.
 */
package com.huawei.uikit.hwprogressbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * HwProgressBar stand-in
 *
 */
public class HwProgressBar extends ProgressBar {
    /**
     * 构造方法
     *
     * @param context context
     */
    public HwProgressBar(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public HwProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public HwProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
