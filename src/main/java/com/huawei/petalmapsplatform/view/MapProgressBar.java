package com.huawei.petalmapsplatform.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.uikit.animations.drawable.HwSeekableGravitationalLoadingDrawable;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;

/**
 * MapProgressBar view
 *
 */
public class MapProgressBar extends HwProgressBar {
    private static final String TAG = "MapProgressBar";

    /**
     * 亮色模式加载颜色
     */
    private int lightColor;

    /**
     * 构造方法
     *
     * @param context context
     */
    public MapProgressBar(Context context) {
        super(context);
        initConfig();
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public MapProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig();
    }

    /**
     * 构造方法
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public MapProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initConfig();
    }

    /**
     * 进行配置
     */
    private void initConfig() {
        // 配置亮色模式下loading颜色
        this.lightColor = R.color.color_loading;
        // This stores a color resource id, not a resolved color. ResourceUtil.getColor resolves it
        // on each apply.
        this.setLoadingDrawableColor(R.color.color_loading);
    }

    /**
     * 配置改变时调用
     *
     * @param newConfig Configuration
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The color is reapplied after a configuration change, such as a night-mode switch, so it
        // is resolved again from resources.
        this.setLoadingDrawableColor(lightColor);
    }

    /**
     * 配置色彩Loading Drawable颜色
     * @param colorId  颜色ID
     */
    private void setLoadingDrawableColor(int colorId) {
        int themeColor = ResourceUtil.getColor(colorId);
        Drawable loadingDrawable = this.getIndeterminateDrawable();
        // Does nothing unless the indeterminate drawable is
        // HwSeekableGravitationalLoadingDrawable.
        if (loadingDrawable instanceof HwSeekableGravitationalLoadingDrawable) {
            HwSeekableGravitationalLoadingDrawable seekableLoadingDrawable =
                    (HwSeekableGravitationalLoadingDrawable) loadingDrawable;
            seekableLoadingDrawable.setColor(themeColor);
        }
    }

    /**
     *Called when the visibility of the view or an ancestor of the view has changed.
     * @param changedView View
     * @param visibility int
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The color is also reapplied whenever the view or an ancestor changes visibility.
        this.setLoadingDrawableColor(this.lightColor);
    }
}
