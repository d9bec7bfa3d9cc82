/*
 * Requests a driving route between two fixed coordinates, with radio buttons that choose between
 * no preference and avoiding toll roads. A click stores an avoid code in a one-slot array and
 * sends a new request. The request is built through getOriginPosition and getDestinationPosition,
 * which this class overrides to return its own coordinates. When a response comes back, the
 * inherited parsingResult runs first, and then the hasTolls flag of each returned route is logged.
 */
package com.huawei.petalmapsplatform.pages.route;

import android.widget.LinearLayout;

import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.bean.Coordinate;
import com.huawei.petalmapsplatform.bean.Route;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningRequestDTO;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningResponseDTO;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteConsts;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteRequestModel;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The Route between two places One page
 */
public class R1RoutePreferencePage extends RouteBasePage {
    private static final String TAG = "R1RoutePreferencePage";

    /**
     * These static fields hide any inherited fields of the same name; the overridden getters below
     * are what route requests read them through.
     */
    private static final Coordinate ORIGIN_POSITION = new Coordinate(47.9016135414208, 1.9061279296875);

    private static final Coordinate DESTINATION_POSITION = new Coordinate(48.8568093467116, 2.3507308959961);

    /**
     * Single slot for the avoid code sent with each request; set by buttonClickListener before
     * every request.
     */
    private final int[] avoid = new int[1];

    /**
     * set feature name
     */
    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.route_preference_page_title);
    }

    /**
     * set feature descr
     */
    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.route_preference_page_descr);
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_RADIO;
    }

    @Override
    public String getControlTile() {
        // Returns null, as the base page does.
        return null;
    }

    @Override
    public List<String> getControlNames() {
        List<String> controlNames = new ArrayList<>();
        controlNames.add("No preference");
        controlNames.add("Avoid tolls");
        return controlNames;
    }

    @Override
    public void buttonClickListener(int controlPosition) {
        // The first position sends the shortest-time code, matching the "No preference" label. Any
        // other position sends the toll road avoid code.
        avoid[0] = controlPosition == BUTTON_POSITION_FIRST
                ? RouteConsts.AVOID_TYPES_SHORTEST_TIME : RouteConsts.AVOID_TYPES_TOLL_ROADS;
        startRoutePlanning();
    }

    /**
     * Overridden with an empty body, so progress changes do nothing on this page.
     */
    @Override
    public void progressChangedListener(int position, int progress) {
    }

    // menu sequence
    @Override
    public int getPageId() {
        return 1;
    }

    @Override
    protected Coordinate getOriginPosition() {
        return ORIGIN_POSITION;
    }

    @Override
    protected Coordinate getDestinationPosition() {
        return DESTINATION_POSITION;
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
     * The getters are used instead of the fields, so the coordinates come from this class's
     * overrides.
     */
    public void startRoutePlanning() {
        RoutePlanningRequestDTO dto = new RoutePlanningRequestDTO(getOriginPosition(), getDestinationPosition());
        dto.setAvoid(avoid);
        RouteRequestModel model = new RouteRequestModel(dto, ConstantsUtil.EnumRoutePlanningType.DRIVING);
        senRequest(model);
    }

    @Override
    protected void parsingResult(RoutePlanningResponseDTO responseDTO) {
        super.parsingResult(responseDTO);

        List<Route> routeList = responseDTO.getRoutes();
        for (Route route : routeList) {
            // hasTolls is a boxed Boolean; string concatenation logs a missing value as "null"
            // instead of throwing.
            Boolean hasTolls = route.getHasTolls();
            LogUtil.d(TAG, "route hasTolls:" + hasTolls);
        }
    }
}
