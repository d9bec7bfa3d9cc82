/*
 * Draws a three-point stroked chevron whose middle point moves with a slide offset, so the arrow
 * can flatten into a straight line. The direction attribute decides whether the tip points up or
 * down. The size from onSizeChanged and the offset from setSlideOffset drive each redraw.
 */
package com.huawei.petalmapsplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ScreenUtils;

/**
 * ArrowDownView Demo
 *
 */
public class ArrowDownView extends View {
    private static final String TAG = "ArrowDownView";

    private Arrow arrow;
    private Paint paint;
    private float paintWidth = 3f;
    private int width;
    private int height;
    private Path path = new Path();
    private float slideOffset = 0f;

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs   attrs
     */
    public ArrowDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context context
     */
    public ArrowDownView(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public ArrowDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The 3f default is replaced by 3 dp converted to pixels.
        paintWidth = ScreenUtils.dip2px(context, 3f);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context, R.color.grey));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(paintWidth);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArrowDownView);
        final int type = typedArray.getInt(R.styleable.ArrowDownView_arrowDirection, 0);
        // arrowDirection 0, which is also the default when unset, gives UP; any other value gives
        // DOWN.
        arrow = (type) == 0 ? ArrowDownView.Arrow.UP : ArrowDownView.Arrow.DOWN;
        typedArray.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * onDraw
     *
     * @param canvas canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // Endpoints are inset by half the stroke width so the round caps stay inside the view.
        path.moveTo(paintWidth / 2, height / 2f);
        // y runs from the top inset at offset 0 to the vertical centre at offset 1. For example,
        // with height 40 and stroke 6: offset 0 gives 3, offset 0.5 gives 3 + 17 * 0.5 = 11.5, and
        // offset 1 gives 20, a flat line. height / 2 is integer division, so odd heights round
        // down.
        float y = paintWidth / 2 + ((float) (height / 2) - (paintWidth / 2)) * slideOffset;
        if (arrow == ArrowDownView.Arrow.UP) {
            path.lineTo(width / 2f, y);
        } else {
            // DOWN mirrors the tip about the horizontal axis by placing it at height - y.
            path.lineTo(width / 2f, height - y);
        }
        path.lineTo(width - paintWidth / 2, height / 2f);
        canvas.drawPath(path, paint);
    }

    /**
     * slideOffset slideOffset
     *
     * @param slideOffset 偏移值
     */
    public void setSlideOffset(float slideOffset) {
        this.slideOffset = slideOffset;
        invalidate();
    }

    private enum Arrow {
        DOWN,
        UP
    }
}
