/*
 * Requests a driving route between the inherited fixed origin and destination, with two radio
 * buttons that choose whether the route favours time or distance. A click stores the chosen avoid
 * code in a one-slot array and then sends a new request, so each click sends one request. Nothing
 * is requested on init.
 */
package com.huawei.petalmapsplatform.pages.route;

import android.content.Context;
import android.widget.LinearLayout;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningRequestDTO;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteConsts;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteRequestModel;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The Route between two places Two page
 */
public class R0RouteTypesPage extends RouteBasePage {
    private static final String TAG = "R0RouteTypesPage";

    /**
     * Single slot for the avoid code passed to the request DTO. It holds 0 until the first button
     * click.
     */
    private final int[] avoid = new int[1];

    /**
     * set feature name
     */
    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.route_types_page_title);
    }

    /**
     * set feature descr
     */
    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.route_types_page_descr);
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_RADIO;
    }

    @Override
    public List<String> getControlNames() {
        List<String> controlNames = new ArrayList<>();
        controlNames.add("Fastest route");
        controlNames.add("Shortest route");
        return controlNames;
    }

    @Override
    public void buttonClickListener(int controlPosition) {
        // The first button position maps to shortest time. Every other position maps to distance
        // priority, so with these two labels the second button picks distance.
        avoid[0] = controlPosition == BUTTON_POSITION_FIRST
                ? RouteConsts.AVOID_TYPES_SHORTEST_TIME : RouteConsts.AVOID_TYPES_DISTANCE_PRIORITY;
        startRoutePlanning();
    }

    // menu sequence
    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    public void init(Context context, HuaweiMap huaweiMap) {
        LogUtil.d(TAG, "init.");
        super.init(context, huaweiMap);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void buildCustomizationLayout(LinearLayout customizationLinearLayout) {
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Uses the inherited ORIGIN_POSITION and DESTINATION_POSITION fields directly rather than the
     * position getters, and sends the current avoid choice with a driving request.
     */
    public void startRoutePlanning() {
        RoutePlanningRequestDTO dto = new RoutePlanningRequestDTO(ORIGIN_POSITION, DESTINATION_POSITION);
        dto.setAvoid(avoid);
        RouteRequestModel model = new RouteRequestModel(dto, ConstantsUtil.EnumRoutePlanningType.DRIVING);
        senRequest(model);
    }
}
