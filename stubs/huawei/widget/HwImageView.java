/*
 * Stand-in for the device framework's HwImageView (huawei.widget.HwImageView):
 * a plain platform ImageView.
 */
package huawei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * HwImageView stand-in
 *
 */
public class HwImageView extends ImageView {
    /**
     * 构造方法
     *
     * @param context context
     */
    public HwImageView(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public HwImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public HwImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
