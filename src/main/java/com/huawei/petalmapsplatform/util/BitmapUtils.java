/*
 * Turns a marker layout into a Bitmap for map markers. The layout is inflated, its optional title
 * is shown or hidden, and the view is then measured, laid out and captured through its drawing
 * cache. A separate helper rescales any bitmap to an exact width and height.
 */
package com.huawei.petalmapsplatform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.petalmapsplatform.R;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * Bitmap Utilities
 *
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /**
     * get用于Marker渲染的Bitmap，不带文字
     *
     * @param context context
     * @return Bitmap
     */
    public static Bitmap getCustomMarkerWithBitmap(Context context) {
        return getCustomMarkerWithBitmap(context, null);
    }

    /**
     * get用于Marker渲染的Bitmap
     *
     * @param context context
     * @param title 文字
     * @return Bitmap
     */
    public static Bitmap getCustomMarkerWithBitmap(Context context, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_maps_dot, null, false);
        HwTextView textView = view.findViewById(R.id.txtv_title);
        textView.setText(title);

        // 设置文字展示
        textView.setVisibility((TextUtils.isEmpty(title)) ? View.GONE : View.VISIBLE);
        // An empty title was set to GONE rather than INVISIBLE, so it takes no room and the
        // captured bitmap shrinks to the rest of the layout.
        Bitmap bitmap = transViewToBitmap(view);
        LogUtil.d(TAG, "bitmap:" + bitmap.getWidth() + "-" + bitmap.getHeight());
        return bitmap;
    }

    /**
     * Convert View to bitmap
     *
     * @param view view
     * @return Bitmap
     */
    public static Bitmap transViewToBitmap(View view) {
        // 强制执行测量和布局，再生成绘制缓存
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measuring with UNSPECIFIED on both axes lets the view take its natural size. Laying it
        // out at the origin is needed because a view that is never attached to a window otherwise
        // has no size to draw into.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 根据参数缩放Bitmap
     *
     * @param bitmap 图片对象
     * @param width 宽
     * @param height 高
     * @return Bitmap
     */
    public static Bitmap zoomImg(Bitmap bitmap, int width, int height) {
        Bitmap newbmp = null;
        if (bitmap != null) {
            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // The scale factors map the source size onto the requested one, so aspect ratio is not
            // kept. For example, a 100x50 bitmap zoomed to 200x200 gives 2.0 horizontally and 4.0
            // vertically. A null bitmap returns null.
            float scaleWidht = ((float) width / srcWidth);
            float scaleHeight = ((float) height / srcHeight);
            matrix.postScale(scaleWidht, scaleHeight);
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
        }
        return newbmp;
    }
}
