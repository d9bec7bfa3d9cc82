package com.huawei.petalmapsplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

/**
 * MapSearchView class
 *
 */
public class MapSearchView extends HwSearchView {

    /**
     * 构造方法
     *
     * @param context context
     */
    public MapSearchView(Context context) {
        super(context);
        init();
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public MapSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 构造方法
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public MapSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 配置
     */
    private void init() {
        // Runs after the super constructor, which must have set up a layout containing
        // search_plate; otherwise the lookup returns null.
        View searchPlateView = this.findViewById(R.id.search_plate);
        searchPlateView.setBackground(ResourceUtil.getDrawable(R.drawable.map_searchview_selector));
    }
}
