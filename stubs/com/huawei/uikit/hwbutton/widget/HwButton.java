/*
 * Stand-in for the UI kit's HwButton (com.huawei.uikit.hwbutton.widget.HwButton):
 * a plain Button with the members the app calls.
 */
package com.huawei.uikit.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * HwButton stand-in
 *
 */
public class HwButton extends Button {
    /**
     * 构造方法
     *
     * @param context context
     */
    public HwButton(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public HwButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public HwButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the text size in sp.
     *
     * @param size size in sp
     */
    public void setAutoTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
