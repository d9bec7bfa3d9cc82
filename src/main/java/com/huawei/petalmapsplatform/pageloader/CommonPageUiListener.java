package com.huawei.petalmapsplatform.pageloader;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Implementations supply the control names, title, type and layouts. The BUTTON_POSITION constants
 * are zero-based positions 0 to 2.
 */
public interface CommonPageUiListener {
    /**
     * control button position
     */
    int BUTTON_POSITION_FIRST = 0;
    /**
     * control button position
     */
    int BUTTON_POSITION_SECOND = 1;
    /**
     * control button position
     */
    int BUTTON_POSITION_THIRD = 2;

    /**
     * build secondary control layout
     * @param layout layout
     */
    void buildSecondaryControlLayout(ViewGroup layout);

    /**
     * build customization layout
     * @param layout layout
     */
    void buildCustomizationLayout(LinearLayout layout);

    /**
     * get control name list
     */
    List<String> getControlNames();

    /**
     * get control tile
     */
    String getControlTile();

    /**
     * control progress change listener
     * @param index
     * @param progress
     */
    void progressChangedListener(int index, int progress);

    /**
     * control button listener
     * @param index
     */
    void buttonClickListener(int index);

    /**
     * get control type
     */
    int getControlType();
}
