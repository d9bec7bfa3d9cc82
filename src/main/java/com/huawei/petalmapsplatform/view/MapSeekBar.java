/*
 * Seek bar that keeps its own minimum and maximum and enforces them in a helper listener, which
 * registers itself on the bar during construction. When progress leaves the bounds, the helper
 * resets it to the nearest bound and then forwards the event to a listener supplied by the caller.
 */
package com.huawei.petalmapsplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.huawei.petalmapsplatform.util.LogUtil;

import huawei.widget.HwSeekBar;

/**
 * MapSeekBar view
 *
 */
public class MapSeekBar extends HwSeekBar {
    /**
     * 拖动回调Helper
     */
    private SeekBarHelper mSeekBarHelper = new SeekBarHelper();

    /**
     * 滑块的最大进度
     */
    private int mMaxProgress = 100;

    /**
     * 滑块的最小进度
     */
    private int mMinProgress = 0;

    /**
     * 构造方法
     *
     * @param context context
     */
    public MapSeekBar(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public MapSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public MapSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 返回SeekBarHelper
     *
     * @return SeekBarHelper
     */
    public SeekBarHelper getHelper() {
        return mSeekBarHelper;
    }

    /**
     * setMin
     *
     * @param min min
     */
    @Override
    public synchronized void setMin(int min) {
        // Only the stored bound changes; the base class is not told. Clamping happens solely in
        // SeekBarHelper.onProgressChanged.
        mMinProgress = min;
    }

    /**
     * setMax
     *
     * @param max max
     */
    @Override
    public synchronized void setMax(int max) {
        mMaxProgress = max;
    }

    /**
     * SeekBarHelper
     *
     */
    public class SeekBarHelper implements HwSeekBar.OnSeekBarChangeListener {
        private SeekBar.OnSeekBarChangeListener mProgressChangeListener;

        /**
         * This runs when the field initializer creates the helper, after the superclass
         * constructor. A later setOnSeekBarChangeListener call on the bar would replace this
         * helper.
         */
        public SeekBarHelper() {
            MapSeekBar.this.setOnSeekBarChangeListener(this);
        }

        /**
         * 设置回调接口，主要用于重写Progress改变事件
         *
         * @param listener listener
         */
        public void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
            this.mProgressChangeListener = listener;
        }

        @Override
        public void onProgressChanged(HwSeekBar seekBar, int progress, boolean fromUser) {
            // With min 4 and max 96, a progress of 2 is reset to 4 and a progress of 100 is reset
            // to 96.
            if (progress < mMinProgress) {
                MapSeekBar.this.setProgress(mMinProgress);
            } else if (progress >= mMaxProgress) {
                MapSeekBar.this.setProgress(mMaxProgress);
            } else {
                LogUtil.d("progress = " + progress);
            }
            // The forwarded value is the progress received, not the clamped one.
            // setSeekBarListener must have been called first, because the listener is used without
            // a null check.
            mProgressChangeListener.onProgressChanged(seekBar, progress, fromUser);
        }

        @Override
        public void onStartTrackingTouch(HwSeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(HwSeekBar seekBar) {}
    }
}
