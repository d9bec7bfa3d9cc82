/*
 * Draws one fixed red polyline through seven points when the page is initialised and removes it on
 * destroy. The page keeps no controls or listeners; the line is its only map object.
 */
package com.huawei.petalmapsplatform.pages.display;

import android.content.Context;
import android.graphics.Color;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.PatternItem;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;


public class D12CreateALineLayerPage extends DisplayBasePage {
    /**
     * The seven points go from north to south, latitude 51.52519 down to 51.39519, and the last
     * one steps west in longitude.
     */
    public static final LatLng LONDON = new LatLng(51.52519, -0.12634);

    public static final LatLng LONDON1 = new LatLng(51.50519, -0.13434);

    public static final LatLng LONDON2 = new LatLng(51.48519, -0.12534);

    public static final LatLng LONDON3 = new LatLng(51.46519, -0.11634);

    public static final LatLng LONDON4 = new LatLng(51.44519, -0.12634);

    public static final LatLng LONDON5 = new LatLng(51.40519, -0.12634);

    public static final LatLng LONDON6 = new LatLng(51.39519, -0.18634);
    /**
     * Set in init and cleared in destroy; null means there is no line on the map.
     */
    private Polyline mPolyline;

    @Override
    public int getPageId() {
        return 8;
    }

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.create_line_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.create_line_page_descr);
    }

    @Override
    public void init(Context context, HuaweiMap map) {
        super.init(context, map);
        // The three PatternItem entries are passed to pattern() in this order, with lengths 200,
        // 100 and 100.
        List<PatternItem> styleList = new ArrayList<>();
        styleList.add(new PatternItem(0, 200));
        styleList.add(new PatternItem(0, 100));
        styleList.add(new PatternItem(0, 100));
        // The points are joined in argument order, LONDON through LONDON6, and the line is opaque red.
        mPolyline = mHuaweiMap.addPolyline(new PolylineOptions().add(LONDON, LONDON1, LONDON2, LONDON3, LONDON4, LONDON5, LONDON6).color(Color.RED).pattern(styleList));
    }

    @Override
    public void destroy() {
        // The null check lets destroy run safely twice, or after an init that never added the
        // line.
        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
    }
}
