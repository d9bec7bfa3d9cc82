/*
 * Stand-in for the UI kit's HwTextView (com.huawei.uikit.hwtextview.widget.HwTextView):
 * a plain TextView with the members the app calls.
 */
package com.huawei.uikit.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * HwTextView stand-in
 *
 */
public class HwTextView extends TextView {
    /**
     * 构造方法
     *
     * @param context context
     */
    public HwTextView(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public HwTextView(Context context, AttributeSet attrs, int defStyle) {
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
