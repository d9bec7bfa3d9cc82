/*
 * Plans driving routes between two fixed coordinates and lets the user pick one alternative either
 * from a tab strip or by tapping its line on the map. init registers the polyline click listener
 * and sends the planning request, and the response reaches parsingResult, which builds one tab per
 * route and reveals the root view. Both selection paths go through updatePolylineStatus, so the
 * tab strip and the map lines stay in step. buildCustomizationLayout must run before a result
 * arrives, because parsingResult and destroy use the root view and tab view it stores.
 */
package com.huawei.petalmapsplatform.pages.route;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.petalmapsplatform.MainApplication;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.bean.Coordinate;
import com.huawei.petalmapsplatform.bean.Path;
import com.huawei.petalmapsplatform.bean.Route;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningRequestDTO;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningResponseDTO;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteRequestModel;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.petalmapsplatform.util.ScreenUtils;
import com.huawei.petalmapsplatform.view.RouteTabView;

import java.util.Map;

/**
 * get Alternative Routes
 */
public class R3AlternativeRoutesPage extends RouteBasePage {
    private static final String TAG = "R3AlternativeRoutesPage";

    /**
     * Fixed endpoints returned by getOriginPosition and getDestinationPosition and used in every
     * request this page sends.
     */
    protected static final Coordinate ORIGIN_POSITION = new Coordinate(22.521965273355097, 114.07703981970808);
    protected static final Coordinate DESTINATION_POSITION = new Coordinate(22.356492670815168, 114.12435545048785);

    /**
     * Container passed to buildCustomizationLayout; it stays hidden until a result arrives, and
     * destroy restores its look.
     */
    private LinearLayout mRootView;

    /**
     * Tab strip with one tab per returned route; a tab's position is compared with the keys of the
     * getNaviLines map.
     */
    private RouteTabView tabView;

    @Override
    public int getPageId() {
        return 3;
    }

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.alternative_routes_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.alternative_routes_page_descr);
    }

    @Override
    public void buildCustomizationLayout(LinearLayout rootView) {
        mRootView = rootView;
        // Padding is zeroed and the background swapped here; destroy reverses both, setting the
        // button background and 10dp padding.
        rootView.setPadding(0, 0, 0, 0);
        mRootView.setBackground(ResourceUtil.getDrawable(R.drawable.seekbar_select_layout_bg));
        // Kept hidden until parsingResult has tabs to show.
        mRootView.setVisibility(View.GONE);

        tabView = new RouteTabView(mContext);
        tabView.setOnTabSelectListener(new RouteTabView.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                try {
                    Map<Integer, Polyline> naviLines = getNaviLines();
                    for (Map.Entry<Integer, Polyline> entry : naviLines.entrySet()) {
                        int index = entry.getKey();
                        Polyline polyline = entry.getValue();
                        updatePolylineStatus(index == position, polyline);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "onTabSelect error.");
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void init(Context context, HuaweiMap huaweiMap) {
        LogUtil.d(TAG, "init.");
        super.init(context, huaweiMap);

        // Tapping a line finds its key and moves the tab strip to match, the reverse of
        // onTabSelect.
        mHuaweiMap.setOnPolylineClickListener(polyline -> {
            try {
                Map<Integer, Polyline> naviLines = getNaviLines();
                // If the tapped line matches no entry, every line is restyled as unselected and
                // tab 0 is selected.
                int selectIndex = 0;
                for (Map.Entry<Integer, Polyline> entry : naviLines.entrySet()) {
                    Polyline existLine = entry.getValue();
                    boolean select = existLine.equals(polyline);
                    if (select) {
                        selectIndex = entry.getKey();
                    }
                    updatePolylineStatus(select, existLine);
                }
                tabView.selectTabWidthIndex(selectIndex);
            } catch (Exception e) {
                LogUtil.e(TAG, "onPolylineClick error.");
            }
        });
        // Sent after the listener is set, so the lines drawn for the result can already be tapped.
        startRoutePlanning();
    }

    private void updatePolylineStatus(boolean select, Polyline polyline) {
        int color = select
                ? ResourceUtil.getColor(R.color.polyline_color_select)
                : ResourceUtil.getColor(R.color.polyline_color_unselect);
        // The z-index constants from the base class set the draw order where alternative lines
        // overlap.
        int zIndex = select ? SELECT_LINE_INDEX : UNSELECT_LINE_INDEX;
        polyline.setColor(color);
        polyline.setZIndex(zIndex);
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
    public String getTag() {
        return TAG;
    }

    @Override
    public void destroy() {
        // Wrapped in try because mRootView and tabView are null if buildCustomizationLayout never
        // ran; a failure is only logged.
        try {
            mRootView.removeView(tabView);
            mRootView.setBackground(ResourceUtil.getDrawable(R.drawable.button_select_layout_bg));
            int padding = ScreenUtils.dip2px(MainApplication.getApplication().getApplicationContext(), 10f);
            mRootView.setPadding(padding, padding, padding, padding);
        } catch (Exception e) {
            LogUtil.e(TAG, "removeView error.");
        }
        if (mHuaweiMap != null) {
            // Cleared so taps after the page closes no longer restyle lines or move the removed
            // tab view.
            mHuaweiMap.setOnPolylineClickListener(null);
        }
        super.destroy();
    }

    /**
     * 创建驾车导航请求
     */
    public void startRoutePlanning() {
        // 创建计算路线规划
        RoutePlanningRequestDTO routePlanningRequestDTO = new RoutePlanningRequestDTO(
                getOriginPosition(), getDestinationPosition(), true);
        // 初始化驾车导航请求接口实例
        senRequest(new RouteRequestModel(routePlanningRequestDTO, ConstantsUtil.EnumRoutePlanningType.DRIVING));
    }

    @Override
    protected void parsingResult(RoutePlanningResponseDTO responseDTO) {
        // Base handling of the response runs before the tabs are rebuilt.
        super.parsingResult(responseDTO);
        LogUtil.d(TAG, "routes size:" + responseDTO.getRoutes().size());
        try {
            // Cleared first so a repeated response replaces the tabs instead of appending to them.
            tabView.clearTabView();
            for (Route route : responseDTO.getRoutes()) {
                // Only the first path of each route feeds its tab, so tab i shows route i's
                // duration and distance.
                Path path = route.getPaths().get(0);
                String distance = path.getDistanceText();
                String duration = path.getDurationText();
                tabView.addNewTab(new RouteTabView.RouteTabModel(duration, distance));
            }
        } catch (Exception e) {
            LogUtil.e(getTag(), "parsingResult error: " + e.getMessage());
        } finally {
            notifyRouteTab(tabView);
            mRootView.addView(tabView);
            mRootView.setVisibility(View.VISIBLE);
        }
    }
}
