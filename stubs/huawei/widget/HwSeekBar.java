/*
 * Stand-in for the device framework's HwSeekBar (huawei.widget.HwSeekBar):
 * a plain platform SeekBar whose own listener type takes an HwSeekBar; the platform
 * callbacks are passed on to it.
 */
package huawei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * HwSeekBar stand-in
 *
 */
public class HwSeekBar extends SeekBar {
    /**
     * 构造方法
     *
     * @param context context
     */
    public HwSeekBar(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public HwSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public HwSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registers a listener; the platform SeekBar's callbacks are passed on to it with this bar.
     *
     * @param listener listener
     */
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(HwSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(HwSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(HwSeekBar.this);
            }
        });
    }

    /**
     * Listener for progress and touch changes of an HwSeekBar.
     *
     */
    public interface OnSeekBarChangeListener {
        /**
         * Progress changed.
         *
         * @param seekBar  seekBar
         * @param progress progress
         * @param fromUser fromUser
         */
        void onProgressChanged(HwSeekBar seekBar, int progress, boolean fromUser);

        /**
         * Touch started.
         *
         * @param seekBar seekBar
         */
        void onStartTrackingTouch(HwSeekBar seekBar);

        /**
         * Touch stopped.
         *
         * @param seekBar seekBar
         */
        void onStopTrackingTouch(HwSeekBar seekBar);
    }
}
