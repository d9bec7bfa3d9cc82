/*
 * Plans one driving route between two nearby fixed points as soon as the page starts, and shows
 * its steps in a swipeable pager. buildSecondaryControlLayout takes over the secondary control
 * container: it removes the container's background and side margins and inflates a ViewPager fed
 * by RouteWithPointAdapter. When a response arrives, parsingResult gives the adapter the steps of
 * the first path of the first route. Selecting a pager page moves the camera to that step's start
 * point. destroy puts the container's background and margins back. Errors in the response,
 * selection and restore paths are caught and logged.
 */
package com.huawei.petalmapsplatform.pages.route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.petalmapsplatform.MainApplication;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.adapter.RouteWithPointAdapter;
import com.huawei.petalmapsplatform.bean.Coordinate;
import com.huawei.petalmapsplatform.bean.Path;
import com.huawei.petalmapsplatform.bean.Route;
import com.huawei.petalmapsplatform.bean.Step;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningRequestDTO;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningResponseDTO;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteRequestModel;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.petalmapsplatform.util.ScreenUtils;

import java.util.List;

/**
 * The Route with way points
 */
public class R2RouteWithWayPointPage extends RouteBasePage implements ViewPager.OnPageChangeListener {
    private static final String TAG = "R2RouteWithWayPointPage";

    /**
     * Protected so subclasses can read them; these are the values the overridden getters return to
     * startRoutePlanning.
     */
    protected static final Coordinate ORIGIN_POSITION = new Coordinate(48.85272046238035, 2.3519057257227955);

    protected static final Coordinate DESTINATION_POSITION = new Coordinate(48.854511319013824, 2.3588122111003633);

    /**
     * Zoom level used for the camera each time a step is selected in the pager.
     */
    private static final int MAX_ZOOM_LEVEL = 20;

    /**
     * Created in buildSecondaryControlLayout and read by parsingResult and onPageSelected, whose
     * catch blocks log any failure, including a null adapter.
     */
    private RouteWithPointAdapter mAdapter;

    /**
     * Kept so destroy can undo the background and margin changes made to this same container.
     */
    private ViewGroup mSecondaryRootView;

    /**
     * set feature name
     */
    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.route_with_waypoint_page_title);
    }

    /**
     * set feature descr
     */
    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.route_with_waypoint_page_descr);
    }

    // menu sequence
    @Override
    public int getPageId() {
        return 2;
    }

    @Override
    public void buildSecondaryControlLayout(ViewGroup viewGroup) {
        mSecondaryRootView = viewGroup;
        viewGroup.setBackground(null);
        viewGroup.setVisibility(View.VISIBLE);

        // The cast expects the container's parent to be a ConstraintLayout inside a
        // CoordinatorLayout. Zeroing both side margins lets the pager span the full width until
        // destroy restores them.
        ConstraintLayout parent = (ConstraintLayout) viewGroup.getParent();
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        parent.setLayoutParams(lp);

        mAdapter = new RouteWithPointAdapter(mContext);
        // attachToRoot is false, so the pager is added below with explicit params: full width and
        // 90 dp tall, converted to pixels.
        ViewPager viewPager = (ViewPager) LayoutInflater.from(mContext).inflate(R.layout.container_route_with_way_point,
            viewGroup, false);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(R2RouteWithWayPointPage.this);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.dip2px(MainApplication.getApplication().getApplicationContext(), 90f));
        viewGroup.addView(viewPager, flp);
    }

    @Override
    public void init(Context context, HuaweiMap huaweiMap) {
        LogUtil.d(TAG, "init.");
        super.init(context, huaweiMap);
        // The request goes out during init, because this page offers no button to start it.
        startRoutePlanning();
    }

    @Override
    public void buildCustomizationLayout(LinearLayout customizationLinearLayout) {
    }

    @Override
    public void destroy() {
        super.destroy();
        // A single catch covers the whole restore. If the container was never set or the hierarchy
        // differs, the error is only logged and the remaining restore steps are skipped.
        try {
            mSecondaryRootView.setBackground(ResourceUtil.getDrawable(R.drawable.search_result_layout_bg));
            ConstraintLayout parent = (ConstraintLayout) mSecondaryRootView.getParent();
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            lp.leftMargin = lp.rightMargin = ResourceUtil.getDimenValue(R.dimen.control_root_margin);
            parent.setLayoutParams(lp);
        } catch (Throwable e) {
            LogUtil.e(getTag(), "destroy error: " + e.getMessage());
        }
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Coordinate getOriginPosition() {
        return ORIGIN_POSITION;
    }

    @Override
    protected Coordinate getDestinationPosition() {
        return DESTINATION_POSITION;
    }

    public void startRoutePlanning() {
        RoutePlanningRequestDTO dto = new RoutePlanningRequestDTO(getOriginPosition(), getDestinationPosition());
        RouteRequestModel model = new RouteRequestModel(dto, ConstantsUtil.EnumRoutePlanningType.DRIVING);
        senRequest(model);
    }

    @Override
    protected void parsingResult(RoutePlanningResponseDTO responseDTO) {
        super.parsingResult(responseDTO);

        try {
            List<Route> routeList = responseDTO.getRoutes();
            // Only the first path of the first route is shown. An empty list or a null along the
            // way throws; the catch logs it and the adapter keeps its previous data.
            Route route = routeList.get(0);
            List<Path> pathList = route.getPaths();
            Path path = pathList.get(0);
            List<Step> stepList = path.getSteps();
            mAdapter.setData(stepList);
        } catch (Exception e) {
            LogUtil.e(TAG, "onTabSelect error.");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // The pager position is used as the step index, so for example page 2 centres the map
            // on the start of the third step.
            Step step = mAdapter.getStepData(position);
            LatLng latLng = new LatLng(step.getStartLocation().getLat(), step.getStartLocation().getLng());
            // The camera animates to the step's start at MAX_ZOOM_LEVEL.
            mHuaweiMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, MAX_ZOOM_LEVEL));
        } catch (Exception e) {
            LogUtil.e(TAG, "onPageSelected error: " + e.getMessage());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
