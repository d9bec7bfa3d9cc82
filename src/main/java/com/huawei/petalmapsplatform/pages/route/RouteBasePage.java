/*
 * Shared base for route planning pages: it sets up the map, sends a request, turns the response
 * into markers, polylines and a camera move, and tears everything down. init applies the map
 * style, centres the camera on DEFAULT_POSITION at zoom 14 and consumes marker clicks. senRequest
 * subscribes to the RouteCache observable and keeps the Disposable in mDisposable.
 * RoutePlanningResultConsumer releases it, checks the response and calls parsingResult, which runs
 * drawMarker, drawPolyline and moveCameraLatLngBounds in that order. Subclasses may override
 * parsingResult and drawMarker, and destroy disposes any pending subscription and drops the map.
 */
package com.huawei.petalmapsplatform.pages.route;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapsInitializer;
import com.huawei.hms.maps.model.BitmapDescriptor;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;
import com.huawei.hms.maps.model.animation.Animation;
import com.huawei.hms.maps.model.animation.ScaleAnimation;
import com.huawei.petalmapsplatform.MainApplication;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.bean.Coordinate;
import com.huawei.petalmapsplatform.bean.CoordinateBounds;
import com.huawei.petalmapsplatform.bean.Route;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningResponseDTO;
import com.huawei.petalmapsplatform.pageloader.CommonPageUiListener;
import com.huawei.petalmapsplatform.pages.BasePage;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteCache;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteRequestModel;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteUtils;
import com.huawei.petalmapsplatform.util.BitmapUtils;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.PolyUtils;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.petalmapsplatform.util.ScreenUtils;
import com.huawei.petalmapsplatform.view.RouteTabView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 路径规划基类
 * 主要针对路径规划的的公共功能进行抽离
 * 包括页面初始化，页面退出，路径请求，控件绘制等
 */
public abstract class RouteBasePage extends BasePage implements CommonPageUiListener {
    protected static final Coordinate ORIGIN_POSITION = new Coordinate(48.79536585209689, 2.343195723722632);

    protected static final Coordinate DESTINATION_POSITION = new Coordinate(48.88275321558945, 2.370354255274757);

    /**
     * Initial camera centre, used by init at zoom 14.
     */
    protected static final LatLng DEFAULT_POSITION =
        new LatLng(48.85482356845064, 2.3528902956772355);

    protected static final String TAG = "RouteBasePage";

    /**
     * 选中线路
     */
    protected static final int SELECT_LINE_INDEX = 2;

    /**
     * 未选中线路
     */
    protected static final int UNSELECT_LINE_INDEX = 1;

    /**
     * Default camera padding in dp; moveCameraLatLngBounds converts it to pixels.
     */
    private static final int CAMERA_PADDING = 60;

    /**
     * Current start and end markers, replaced on each drawMarker call.
     */
    protected Marker originMarker = null;

    protected Marker destinationMarker = null;

    /**
     * The single live route request; unSubscribe disposes it, senRequest replaces it and
     * subclasses may assign it directly.
     */
    protected Disposable mDisposable;

    /**
     * Lines from the last drawPolyline call, keyed by route position, with key 0 being the
     * selected route. Being private, subclasses reach it only through getNaviLines.
     */
    private final HashMap<Integer, Polyline> mNaviLines = new HashMap<Integer, Polyline>();


    @Override
    public ConstantsUtil.PageUiType getPageUiType() {
        return ConstantsUtil.PageUiType.COMMON;
    }

    @Override
    public void init(Context context, HuaweiMap huaweiMap) {
        super.init(context, huaweiMap);
        MapsInitializer.initialize(context);
        // 加载JSON格式的样式信息
        mHuaweiMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(MainApplication.getApplication(),
            R.raw.mapstyle_simple));

        // The camera stays here until a route result moves it.
        mHuaweiMap.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_POSITION, 14f));
        // Returning true marks every marker click as handled, so the map's default marker click
        // handling does not run.
        mHuaweiMap.setOnMarkerClickListener(marker -> true);
    }

    /**
     * drawMarker reads these hooks, so a subclass can return other points without overriding
     * drawMarker.
     */
    protected Coordinate getOriginPosition() {
        return  ORIGIN_POSITION;
    }

    protected Coordinate getDestinationPosition() {
        return  DESTINATION_POSITION;
    }

    /**
     * 重写父类方法
     * 页面退出的时候，取消订阅，并清除mHuaweiMap对象
     */
    @Override
    public void destroy() {
        super.destroy();
        // Disposing the pending request means no result is delivered to a destroyed page; the
        // style and listener are then reset before the map reference is dropped.
        unSubscribe();
        if (mHuaweiMap != null) {
            mHuaweiMap.setMapStyle(null);
            mHuaweiMap.setOnMarkerClickListener(null);
            // Once the map is null, moveCameraLatLngBounds and drawMarker skip their map work.
            mHuaweiMap = null;
        }
        mNaviLines.clear();
    }

    @Override
    public List<String> getControlNames() {
        return null;
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.OTHER_TYPE;
    }

    @Override
    public void buildSecondaryControlLayout(ViewGroup controlLayout) {
    }

    @Override
    public String getControlTile() {
        return null;
    }

    @Override
    public Drawable getItemIcon() {
        return null;
    }

    @Override
    public Drawable getDetailBg() {
        return null;
    }

    @Override
    public void buttonClickListener(int index) {
    }

    @Override
    public void progressChangedListener(int position, int progress) {
    }

    /**
     * 发送路径规划请求
     *
     * @param routeRequestModel 参数实体类
     */
    protected void senRequest(RouteRequestModel routeRequestModel) {
        // Disposing first keeps an earlier request from delivering its result after this one.
        unSubscribe();
        mDisposable = RouteCache.getRoutePlanningObservable(routeRequestModel).subscribe(
            new RoutePlanningResultConsumer(), new RoutePlanningThrowableConsumer());
    }

    /**
     * 取消订阅的通用方法
     */
    protected void unSubscribe() {
        // A Disposable that is already disposed stays in the field; only a live one is disposed
        // and cleared.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
            LogUtil.d(getTag(), "unSubscribe");
        }
    }

    /**
     * Collects the decoded points and two bounding corners of each route, then draws. For example,
     * three routes give three point lists and six corner points. An exception, such as a route
     * without bounds, is logged and stops the work at the point of failure.
     */
    protected void parsingResult(RoutePlanningResponseDTO result) {
        try {
            List<List<LatLng>> totalPoints = new ArrayList<>();
            List<LatLng> boundsLists = new ArrayList<>();
            for (Route route : result.getRoutes()) {
                totalPoints.add(PolyUtils.getPolylineData(route));

                CoordinateBounds coordinateBounds = route.getBounds();
                LatLng southwest =
                    new LatLng(coordinateBounds.getSouthwest().getLat(), coordinateBounds.getSouthwest().getLng());
                LatLng northeast =
                    new LatLng(coordinateBounds.getNortheast().getLat(), coordinateBounds.getNortheast().getLng());
                boundsLists.add(southwest);
                boundsLists.add(northeast);
            }
            // The camera fit uses the corners of every route, not just the selected one.
            drawMarker();
            drawPolyline(totalPoints);
            moveCameraLatLngBounds(boundsLists);
        } catch (Exception e) {
            LogUtil.e(getTag(), "parsingResult error: " + e.getMessage());
        }
    }

    protected void drawPolyline(List<List<LatLng>> totalPoints) {
        // Old lines are removed from the map first, so null or empty input clears the previous
        // lines and draws none.
        for (Polyline polyline : mNaviLines.values()) {
            if (polyline != null) {
                polyline.remove();
            }
        }
        mNaviLines.clear();
        LogUtil.d(getTag(), "drawPolyline.");
        if (totalPoints != null && totalPoints.size() > 0) {
            for (int i = 0; i < totalPoints.size(); i++) {
                // Only the first route is drawn as selected. For example, three lists give key 0
                // with zIndex 2 and the select colour, and keys 1 and 2 with zIndex 1 and the
                // unselect colour.
                boolean isSelectFirst = i == 0;
                Polyline polyline = createNaviLine(isSelectFirst, totalPoints.get(i));
                mNaviLines.put(i, polyline);
            }
        }
    }

    /**
     * 移动地图摄像头到指定区域
     * 通过{@link LatLngBounds.Builder}构造{@link LatLngBounds}对象，
     * 调用{@link HuaweiMap#animateCamera}方法
     * 传入{@link LatLngBounds}和一个padding，
     * 使相机移动到包含{@link LatLngBounds}给定边的区域
     *
     * @param boundsLists 需要包含在可视区域内的边界点
     */
    protected void moveCameraLatLngBounds(List<LatLng> boundsLists) {
        moveCameraLatLngBounds(boundsLists, CAMERA_PADDING);
    }

    /**
     * Without a map, the camera does not move. Each point widens the bounds, so the view covers
     * every route passed in.
     */
    protected void moveCameraLatLngBounds(List<LatLng> boundsLists, int padding) {
        if (mHuaweiMap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : boundsLists) {
                builder.include(point);
            }
            LatLngBounds bounds = builder.build();
            // padding 从dp转换为像素
            mHuaweiMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                ScreenUtils.dip2px(MainApplication.getApplication(), padding)));
        }
    }

    /**
     * 创建一条线，并对线的相关属性进行设置
     * HuaweiMap对象调用{@link HuaweiMap#addPolyline(PolylineOptions)}方法添加线
     * @param isSelectFirst 是否选中第一个
     * @param points        各个路径规划的点集合
     * @return 线的位置对象
     */
    private Polyline createNaviLine(boolean isSelectFirst, List<LatLng> points) {
        // mHuaweiMap is used without a null check, so this may only run while the map is held.
        LogUtil.i(getTag(), "add one NavLine start:");
        // 线的层级：选中线路在未选中线路之上
        int zIndex = isSelectFirst ? SELECT_LINE_INDEX : UNSELECT_LINE_INDEX;
        int color = ResourceUtil.getColor(isSelectFirst ? R.color.polyline_color_select
            : R.color.polyline_color_unselect);
        // 添加一条线
        // 设置画线参数：线的颜色color，绘制线的优先级zIndex，是否可点击clickable
        // 线的位置对象polyline，可以获取线的经纬度集合，还可以获取点击事件。
        Polyline polyline = mHuaweiMap.addPolyline(
            new PolylineOptions().zIndex(zIndex).clickable(true).visible(true).addAll(points).color(color));
        LogUtil.i(getTag(), "add one NavLine end:");
        return polyline;
    }

    /**
     * 在地图上绘制起点和终点
     * 通过{@link BitmapDescriptorFactory}的静态方法
     * 构造{@link BitmapDescriptor}对象，实现自定义marker的功能
     */
    protected void drawMarker() {
        LogUtil.d(getTag(), "drawMarker.");
        // Previous markers are removed before new ones are added, so repeated results never stack
        // markers.
        if (originMarker != null) {
            originMarker.remove();
            originMarker = null;
        }
        if (destinationMarker != null) {
            destinationMarker.remove();
            destinationMarker = null;
        }
        // Positions come from the overridable getters; the origin uses a custom bitmap and the
        // destination the default marker.
        LatLng originLatLng = new LatLng(getOriginPosition().getLat(),
                getOriginPosition().getLng());
        BitmapDescriptor originBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
            BitmapUtils.getCustomMarkerWithBitmap(mContext));
        LatLng destinationLatLng = new LatLng(getDestinationPosition().getLat(),
                getDestinationPosition().getLng());
        BitmapDescriptor destinationBitmapDescriptor = BitmapDescriptorFactory.defaultMarker();

        // Without a map, both marker fields remain null.
        if (mHuaweiMap != null) {
            originMarker = addMarker(mHuaweiMap, originLatLng, originBitmapDescriptor);
            destinationMarker = addMarker(mHuaweiMap, destinationLatLng, destinationBitmapDescriptor);
        }
    }

    /**
     * 在地图上添加自定义图标
     * HuaweiMap通过{@link HuaweiMap#addMarker(MarkerOptions)}添加自定义Marker，并返回Marker对象
     *
     * @param map    mHuaweiMap
     * @param latLng 添加自定义图标的位置
     * @param descriptor 自定义图标
     * @return 添加的Marker对象
     */
    protected Marker addMarker(HuaweiMap map, LatLng latLng, BitmapDescriptor descriptor) {
        // Each added marker gets the grow-in animation before it is returned.
        Marker marker = map.addMarker(new MarkerOptions()
            .position(latLng)
            .icon(descriptor));
        animationMarker(marker);
        return marker;
    }

    private void animationMarker(Marker marker) {
        // A null marker is skipped, so no animation is attached.
        if (marker == null) {
            return;
        }
        // Scales both axes from 0 to 1 over 500 ms; the overshoot interpolator goes briefly past
        // full size before settling.
        Animation animation = new ScaleAnimation(0, 1, 0, 1);

        animation.setFillMode(0);
        animation.setDuration(500);
        animation.setInterpolator(new OvershootInterpolator());
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /**
     * Gives all tabs an equal width across the usable screen width and applies the divider and
     * text colours; the 0.5 dp divider width and 15 dp divider padding are converted to pixels.
     */
    protected void notifyRouteTab(RouteTabView routeTabView) {
        routeTabView.setTabWidth(getRouteTabWith(routeTabView.getTabCount()));
        routeTabView.setDividerColor(ResourceUtil.getColor(R.color.route_divider_select));
        routeTabView.setDividerWidth(ScreenUtils.dip2px(MainApplication.getApplication().getApplicationContext(),
            0.5f));
        routeTabView.setDividerPadding(ScreenUtils.dip2px(MainApplication.getApplication().getApplicationContext(),
            15));
        routeTabView.setTextSelectColor(ResourceUtil.getColor(R.color.route_color_select));
        routeTabView.setTextUnSelectColor(ResourceUtil.getColor(R.color.black));
    }

    /**
     * Width = (screen width − 2 × control_root_margin) / count. For example, a 1080 px screen, a
     * 24 px margin and 3 tabs give (1080 − 48) / 3 = 344 px. Integer division drops any remainder,
     * and a count of 0 throws ArithmeticException.
     */
    private int getRouteTabWith(int count) {
        int rootMargin = ResourceUtil.getDimenValue(R.dimen.control_root_margin);
        return (ScreenUtils.getScreenWidth(MainApplication.getApplication().getApplicationContext())
            - 2 * rootMargin) / count;
    }

    /**
     * Returns the map itself, so callers see each redraw, and changes they make affect this page's
     * lines.
     */
    public HashMap<Integer, Polyline> getNaviLines() {
        return mNaviLines;
    }

    /**
     * 定义页面子类的日志输出TAG，各页面子类需要定义自己的TAG
     *
     * @return 子类TAG，String类型
     */
    public abstract String getTag();


    /**
     * Handles a single response. It disposes the subscription first, since one request yields one
     * answer, then parses only a successful, non-empty response. Failures and empty route lists
     * are only logged, and a null result that fails the check logs nothing.
     */
    protected class RoutePlanningResultConsumer implements Consumer<RoutePlanningResponseDTO> {
        @Override
        public void accept(RoutePlanningResponseDTO result) {
            unSubscribe();
            if (RouteUtils.checkSuccess(result)) {
                if (result.getRoutes() != null && !result.getRoutes().isEmpty()) {
                    LogUtil.i(getTag(), "The number of route planning tasks is " + result.getRoutes().size());
                    // 解析最新的路径规划结果
                    parsingResult(result);
                } else {
                    LogUtil.e(getTag(), "response is empty.");
                }
            } else {
                if (result != null) {
                    LogUtil.e(getTag(), "The route planning is failed: " + result.getReturnCode());
                }
            }
        }
    }

    protected class RoutePlanningThrowableConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            // The error is logged, not shown, and the subscription is released.
            unSubscribe();
            LogUtil.e(getTag(), "The route planning request failed: " + throwable);
        }
    }
}
