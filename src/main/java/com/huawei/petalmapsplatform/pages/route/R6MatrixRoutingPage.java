/*
 * Requests walking routes for each pairing of two fixed origins with two fixed destinations, and
 * draws them together once every answer is in. startRoutePlanning merges four deferred requests
 * and runs them on an I/O thread. It hands each response, on the main thread, to this class's own
 * RoutePlanningResultConsumer, which passes it to parsingResult; that method adds the first route
 * as a hidden polyline and records its bounding corners. When the merged stream completes,
 * onComplete shows all stored lines, draws the four markers and fits the camera to the collected
 * corners. The counter index, boundsLists and mNaviLines are shared across these callbacks and
 * reset in destroy.
 */
package com.huawei.petalmapsplatform.pages.route;

import android.content.Context;
import android.widget.LinearLayout;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptor;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.bean.Coordinate;
import com.huawei.petalmapsplatform.bean.CoordinateBounds;
import com.huawei.petalmapsplatform.bean.Route;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningRequestDTO;
import com.huawei.petalmapsplatform.bean.dto.RoutePlanningResponseDTO;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteCache;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteRequestModel;
import com.huawei.petalmapsplatform.pages.route.foundation.RouteUtils;
import com.huawei.petalmapsplatform.util.BitmapUtils;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.PolyUtils;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 矩阵路径规划（多路径规划）
 */
public class R6MatrixRoutingPage extends RouteBasePage {
    private static final String TAG = "R6MatrixRoutingPage";

    /**
     * Padding in dp, passed explicitly from onComplete; the base moveCameraLatLngBounds converts
     * it to pixels.
     */
    private static final int CAMERA_PADDING = 30;

    /**
     * Two points per parsed response, its southwest and northeast corners; onComplete fits the
     * camera to all of them.
     */
    private final List<LatLng> boundsLists = new ArrayList<>();

    /**
     * Lines keyed by parse order. This map is separate from the private map of the same name in
     * RouteBasePage, so the base drawPolyline and getNaviLines do not see these lines.
     */
    private final HashMap<Integer, Polyline> mNaviLines = new HashMap<Integer, Polyline>();

    private Context mContext;

    /**
     * Together these four points form the four request pairs in startRoutePlanning, and drawMarker
     * places a marker on each.
     */
    protected static final Coordinate ORIGIN_POSITION_1 = new Coordinate(48.854398981618104, 2.34973298905463);

    protected static final Coordinate ORIGIN_POSITION_2 = new Coordinate(48.854904296158104, 2.356508124452917);

    protected static final Coordinate DESTINATION_POSITION_1 = new Coordinate(48.856964849204736,
        2.3538448484572516);

    protected static final Coordinate DESTINATION_POSITION_2 = new Coordinate(48.85114229516751, 2.3559030983586995);

    /**
     * Key and colour selector for the next line; it is left unchanged when parsing fails before
     * the line is stored.
     */
    private int index = 0;

    /**
     * Markers from the previous drawMarker call, removed before new ones are added so repeated
     * calls do not stack duplicates.
     */
    private Marker originMarker1 = null;

    private Marker originMarker2 = null;

    private Marker destinationMarker1 = null;

    private Marker destinationMarker2 = null;


    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.matrix_routing_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.matrix_routing_page_descr);
    }

    @Override
    public void init(Context context, HuaweiMap huaweiMap) {
        LogUtil.d(TAG, "init.");
        // Base setup (map style, initial camera, marker click handling) runs before any request is
        // started.
        super.init(context, huaweiMap);
        mContext = context;
        startRoutePlanning();
    }

    @Override
    public void destroy() {
        // Clearing must happen here because super.destroy later drops the map reference; resetting
        // index and the collections lets a later init start again from key 0 with no stale bounds.
        if (mHuaweiMap != null) {
            mHuaweiMap.clear();
        }
        index = 0;
        boundsLists.clear();
        mNaviLines.clear();
        super.destroy();
    }

    @Override
    public void buildCustomizationLayout(LinearLayout layout) {
    }

    @Override
    public int getPageId() {
        return 5;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    public void startRoutePlanning() {
        // merge subscribes to all four sources, so the result consumer can run up to four times
        // before onComplete. An error from any source ends the whole stream through
        // RoutePlanningThrowableConsumer and onComplete is not called, so lines parsed so far stay
        // hidden. observeOn keeps the map drawing on the Android main thread.
        mDisposable = Observable
            .merge(
                getObservableWithPosition(ORIGIN_POSITION_1, DESTINATION_POSITION_1),
                getObservableWithPosition(ORIGIN_POSITION_1, DESTINATION_POSITION_2),
                getObservableWithPosition(ORIGIN_POSITION_2, DESTINATION_POSITION_1),
                getObservableWithPosition(ORIGIN_POSITION_2, DESTINATION_POSITION_2))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new RoutePlanningResultConsumer(), new RoutePlanningThrowableConsumer(),
                () -> onComplete());
    }

    private Observable<RoutePlanningResponseDTO> getObservableWithPosition(Coordinate originCoordinate,
        Coordinate destinationCoordinate) {
        RoutePlanningRequestDTO routePlanningRequestDTO =
            new RoutePlanningRequestDTO(originCoordinate, destinationCoordinate, false);
        RouteRequestModel requestModel = new RouteRequestModel(routePlanningRequestDTO,
            ConstantsUtil.EnumRoutePlanningType.WALKING);
        // fromCallable defers the request until subscription and emits the callable's result once;
        // an exception thrown by the callable becomes an error of the merged stream.
        return Observable.fromCallable(new RouteCache.RoutePlanningCallable(requestModel));
    }

    private void onComplete() {
        LogUtil.i(getTag(), "getRoutePlanningResult complete.");
        // Lines are created hidden in parsingResult and made visible together here, so partial
        // results never appear on the map.
        for (Polyline polyline : mNaviLines.values()) {
            if (polyline != null) {
                polyline.setVisible(true);
            }
        }
        drawMarker();
        // With four parsed routes this fits the camera to eight corner points.
        moveCameraLatLngBounds(boundsLists, CAMERA_PADDING);
        unSubscribe();
    }

    /**
     * 重写父类方法
     * 解析单条路径规划结果，线路先隐藏，全部请求完成后统一显示
     *
     * @param result 路径规划响应
     */
    @Override
    protected void parsingResult(RoutePlanningResponseDTO result) {
        LogUtil.d(getTag(), "getRoutePlanningResult parsingResult.");
        try {
            // Only the first route of each response is used, so each request yields at most one
            // line.
            Route route = result.getRoutes().get(0);
            // The first two lines stored (index 0 and 1, both <= UNSELECT_LINE_INDEX, which is 1)
            // use polyline_color_select; the third and fourth use blue_bg.
            Polyline polyline = createNaviLine(PolyUtils.getPolylineData(route),
                ResourceUtil.getColor(index <= UNSELECT_LINE_INDEX ? R.color.polyline_color_select : R.color.blue_bg));
            mNaviLines.put(index, polyline);
            index++;

            CoordinateBounds coordinateBounds = route.getBounds();
            LatLng southwest =
                new LatLng(coordinateBounds.getSouthwest().getLat(), coordinateBounds.getSouthwest().getLng());
            LatLng northeast =
                new LatLng(coordinateBounds.getNortheast().getLat(), coordinateBounds.getNortheast().getLng());
            boundsLists.add(southwest);
            boundsLists.add(northeast);
        } catch (Exception e) {
            LogUtil.e(getTag(), "parsingResult error: " + e.getMessage());
        }
    }


    /**
     * Unlike the base version, these lines are not clickable, get no zIndex and start invisible
     * until onComplete.
     */
    private Polyline createNaviLine(List<LatLng> points, int color) {
        LogUtil.i(getTag(), "add one NavLine start:");
        // 添加路线
        // 设置画线参数：线的颜色color，是否可点击clickable，初始不可见
        Polyline polyline = mHuaweiMap.addPolyline(new PolylineOptions()
            .clickable(false)
            .visible(false)
            .addAll(points)
            .color(color));
        LogUtil.i(getTag(), "add one NavLine end:");
        return polyline;
    }

    /**
     * 重写父类方法
     * 在地图上绘制两个起点和两个终点
     * 通过{@link BitmapDescriptorFactory}的静态方法
     * 构造{@link BitmapDescriptor}对象，实现自定义marker的功能
     */
    @Override
    protected void drawMarker() {
        LogUtil.d(getTag(), "drawMarker.");
        if (originMarker1 != null) {
            originMarker1.remove();
            originMarker1 = null;
        }
        if (originMarker2 != null) {
            originMarker2.remove();
            originMarker2 = null;
        }
        if (destinationMarker1 != null) {
            destinationMarker1.remove();
            destinationMarker1 = null;
        }
        if (destinationMarker2 != null) {
            destinationMarker2.remove();
            destinationMarker2 = null;
        }
        LatLng originLatLng1 = new LatLng(ORIGIN_POSITION_1.getLat(), ORIGIN_POSITION_1.getLng());
        LatLng originLatLng2 = new LatLng(ORIGIN_POSITION_2.getLat(), ORIGIN_POSITION_2.getLng());
        // The two origins get distinct labelled bitmaps so they can be told apart; both
        // destinations share one default descriptor.
        BitmapDescriptor originBitmapDescriptor1 = BitmapDescriptorFactory.fromBitmap(
            BitmapUtils.getCustomMarkerWithBitmap(mContext, "OriginA"));
        BitmapDescriptor originBitmapDescriptor2 = BitmapDescriptorFactory.fromBitmap(
            BitmapUtils.getCustomMarkerWithBitmap(mContext, "OriginB"));

        LatLng destinationLatLng1 = new LatLng(DESTINATION_POSITION_1.getLat(),
            DESTINATION_POSITION_1.getLng());
        LatLng destinationLatLng2 = new LatLng(DESTINATION_POSITION_2.getLat(),
            DESTINATION_POSITION_2.getLng());
        BitmapDescriptor destinationBitmapDescriptor = BitmapDescriptorFactory.defaultMarker();

        // Without a map, no markers are added and the fields stay null.
        if (mHuaweiMap != null) {
            originMarker1 = addMarker(mHuaweiMap, originLatLng1, originBitmapDescriptor1);
            originMarker2 = addMarker(mHuaweiMap, originLatLng2, originBitmapDescriptor2);
            destinationMarker1 = addMarker(mHuaweiMap, destinationLatLng1, destinationBitmapDescriptor);
            destinationMarker2 = addMarker(mHuaweiMap, destinationLatLng2, destinationBitmapDescriptor);
            // 设置自定义marker的锚点
            originMarker1.setMarkerAnchor(0.5f, 0.3f);
            originMarker2.setMarkerAnchor(0.5f, 0.3f);
        }
    }

    /**
     * Shadows the base class consumer of the same name, and startRoutePlanning uses this one. It
     * does not call unSubscribe, since disposing after the first response would cancel the
     * remaining merged requests; onComplete releases the subscription instead.
     */
    protected class RoutePlanningResultConsumer implements Consumer<RoutePlanningResponseDTO> {
        @Override
        public void accept(RoutePlanningResponseDTO result) {
            // A failed or empty response is only logged, so fewer than four lines may be shown.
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
}
