/*
 * Stand-in for the UI kit's HwSwitch (com.huawei.uikit.hwswitch.widget.HwSwitch):
 * a plain platform Switch, inflated from the app's layouts.
 */
package com.huawei.uikit.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * HwSwitch stand-in
 *
 */
public class HwSwitch extends Switch {
    /**
     * 构造方法
     *
     * @param context context
     */
    public HwSwitch(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public HwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public HwSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
