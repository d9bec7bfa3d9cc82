/*
 * Plans driving routes between two fixed points, departing either now or at the fixed time TIME,
 * chosen with two full-width buttons. buttonClickListener starts a request, and parsingResult
 * rebuilds a tab strip inside the secondary container, which is hidden until then. init raises the
 * map's bottom padding and registers a polyline click listener that keeps the map lines and the
 * tabs in step. destroy empties the container, sets a smaller padding and removes the listener.
 * buildSecondaryControlLayout must run before a result arrives, because tabView and
 * mSecondaryRootView are created there.
 */
package com.huawei.petalmapsplatform.pages.route;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
import com.huawei.petalmapsplatform.util.TimeUtil;
import com.huawei.petalmapsplatform.view.RouteTabView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * choose the route based on departure time
 */
public class R4DepartureTimePage extends RouteBasePage {
    private static final String TAG = "R4DepartureTimePage";
    /**
     * Used both as the second button's label and inside the departure timestamp; it must stay in
     * hours:minutes form, because ":00" is appended as seconds.
     */
    private static final String TIME = "18:50";
    protected static final Coordinate ORIGIN_POSITION = new Coordinate(22.521965273355097, 114.07703981970808);
    protected static final Coordinate DESTINATION_POSITION = new Coordinate(22.356492670815168, 114.12435545048785);

    /**
     * Holds the tab strip; cleared and hidden by clearSecondaryRootView and filled and shown by
     * updateSecondaryRootView.
     */
    private ViewGroup mSecondaryRootView;

    private RouteTabView tabView;

    @Override
    public int getPageId() {
        return 4;
    }

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.departure_time_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.departure_time_page_descr);
    }

    @Override
    public List<String> getControlNames() {
        List<String> names = new ArrayList<>();
        // Order matters: buttonClickListener treats BUTTON_POSITION_FIRST as "Now", and any other
        // index requests a departure at TIME.
        names.add("Now");
        names.add(TIME);
        return names;
    }

    @Override
    public String getControlTile() {
        return "Departure time";
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.FULL_WIDTH_BUTTON_TYPE;
    }

    /**
     * Left empty because this page places its tab strip in the secondary container instead.
     */
    @Override
    public void buildCustomizationLayout(LinearLayout rootView) {

    }

    @Override
    public void buildSecondaryControlLayout(ViewGroup viewGroup) {
        mSecondaryRootView = viewGroup;
        // Hidden until a planning result gives the tab strip content.
        mSecondaryRootView.setVisibility(View.GONE);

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
    public void progressChangedListener(int seekbarIndex, int changedValue) {

    }

    @Override
    public void buttonClickListener(int buttonIndex) {
        // Any index other than BUTTON_POSITION_FIRST plans for TIME rather than the current
        // moment.
        boolean isNow = buttonIndex == BUTTON_POSITION_FIRST;
        startRoutePlanning(isNow);
    }

    @Override
    public void init(Context context, HuaweiMap huaweiMap) {
        LogUtil.d(TAG, "init.");
        super.init(context, huaweiMap);
        // Bottom padding is the sheet peek height plus 150dp, leaving room for the buttons and tab
        // strip; destroy drops the extra to 5dp.
        int peekHeight = ResourceUtil.getDimenValue(R.dimen.bottom_sheet_peek_height);
        int extra = ScreenUtils.dip2px(MainApplication.getApplication().getApplicationContext(), 150f);
        mHuaweiMap.setPadding(0, 0, 0, peekHeight + extra);

        mHuaweiMap.setOnPolylineClickListener(polyline -> {
            try {
                Map<Integer, Polyline> naviLines = getNaviLines();
                // If the tapped line matches no entry, every line is unselected and tab 0 is
                // selected.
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
        // Runs before the map check, so the container is reset even when the map was never set.
        clearSecondaryRootView();
        if (mHuaweiMap != null) {
            int peekHeight = ResourceUtil.getDimenValue(R.dimen.bottom_sheet_peek_height);
            int extra = ScreenUtils.dip2px(MainApplication.getApplication().getApplicationContext(), 5f);
            mHuaweiMap.setPadding(0, 0, 0, peekHeight + extra);
            mHuaweiMap.setOnPolylineClickListener(null);
        }
        super.destroy();
    }

    /**
     * 创建驾车导航请求
     */
    public void startRoutePlanning(boolean isNow) {
        // 创建计算路线规划
        RoutePlanningRequestDTO routePlanningRequestDTO = new RoutePlanningRequestDTO(
                getOriginPosition(), getDestinationPosition(), true);
        // Null leaves the departure time unset for the "Now" button; only the TIME button fills
        // it.
        Long departAt = null;
        if (!isNow) {
            departAt = getDepartTimeMillis();
        }
        routePlanningRequestDTO.setDepartAt(departAt);
        // 初始化驾车导航请求接口实例
        senRequest(new RouteRequestModel(routePlanningRequestDTO, ConstantsUtil.EnumRoutePlanningType.DRIVING));
    }

    /**
     * Builds the next occurrence of TIME as a local "year-month-day HH:mm:00" string and converts
     * it with TimeUtil. If belongCalendarBefore reports true for today's target, today's date is
     * used; otherwise the same time on the following day.
     */
    private long getDepartTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence +1. The fields are not zero-padded, so the seventh
        // day of March produces "-3-7" in the string.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String targetTime = year + "-" + month + "-" + day + " " + TIME + ":00";
        boolean beforeTarget = TimeUtil.belongCalendarBefore(targetTime);
        LogUtil.i(TAG, "belongCalendarBefore: " + beforeTarget);
        long departAt;
        if (beforeTarget) {
            LogUtil.d(TAG, "targetTime: " + targetTime);
            departAt = TimeUtil.getTimeInMillis(targetTime);
        } else {
            // Calendar.add rolls over month and year ends, so the last day of a month becomes day
            // 1 of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            int nextYear = calendar.get(Calendar.YEAR);
            int nextMonth = calendar.get(Calendar.MONTH) + 1;
            int nextDay = calendar.get(Calendar.DAY_OF_MONTH);
            String nextTargetTime = nextYear + "-" + nextMonth + "-" + nextDay + " " + TIME + ":00";
            LogUtil.d(TAG, "nextTargetTime: " + nextTargetTime);
            departAt = TimeUtil.getTimeInMillis(nextTargetTime);
        }
        LogUtil.i(TAG, "departAt is: " + departAt);
        return departAt;
    }

    @Override
    protected void parsingResult(RoutePlanningResponseDTO responseDTO) {
        super.parsingResult(responseDTO);
        LogUtil.d(TAG, "routes size:" + responseDTO.getRoutes().size());
        try {
            // Removes the previous tab strip from the container, so updateSecondaryRootView can
            // add tabView again without it already having a parent.
            clearSecondaryRootView();
            tabView.clearTabView();
            for (Route route : responseDTO.getRoutes()) {
                // A route without paths is logged and skipped, so the other routes still get tabs.
                if (route.getPaths() == null || route.getPaths().size() == 0) {
                    LogUtil.e(getTag(), "parsingResult getPaths is null.");
                    continue;
                }
                Path path = route.getPaths().get(0);
                String distance = path.getDistanceText();
                String duration = path.getDurationText();
                tabView.addNewTab(new RouteTabView.RouteTabModel(duration, distance));
            }
        } catch (Throwable e) {
            LogUtil.e(getTag(), "parsingResult error: " + e.getMessage());
        } finally {
            // Always reattaches and shows the tab strip, even after a parsing failure.
            notifyRouteTab(tabView);
            updateSecondaryRootView();
        }
    }

    private void updatePolylineStatus(boolean select, Polyline polyline) {
        int color = select
                ? ResourceUtil.getColor(R.color.polyline_color_select)
                : ResourceUtil.getColor(R.color.polyline_color_unselect);
        int zIndex = select ? SELECT_LINE_INDEX : UNSELECT_LINE_INDEX;
        polyline.setColor(color);
        polyline.setZIndex(zIndex);
    }

    /**
     * Restores the plain button background, detaches the tab strip and hides the container; a
     * failure, such as the container never being built, is only logged.
     */
    private void clearSecondaryRootView() {
        try {
            mSecondaryRootView.setBackground(ResourceUtil.getDrawable(R.drawable.button_select_layout_bg));
            mSecondaryRootView.removeAllViews();
            mSecondaryRootView.setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtil.e(TAG, "clearSecondaryRootView error: " + e.getMessage());
        }
    }

    /**
     * Switches to the seekbar background, shows the container and attaches tabView; this relies on
     * clearSecondaryRootView having emptied the container first.
     */
    private void updateSecondaryRootView() {
        try {
            mSecondaryRootView.setBackground(ResourceUtil.getDrawable(R.drawable.seekbar_select_layout_bg));
            mSecondaryRootView.setVisibility(View.VISIBLE);
            mSecondaryRootView.addView(tabView);
        } catch (Exception e) {
            LogUtil.e(TAG, "updateSecondaryRootView error: " + e.getMessage());
        }
    }
}
