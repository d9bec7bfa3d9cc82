/*
 * Serves a page that plans a driving route between two fixed coordinates and draws the result on a
 * simplified map style. init applies the style and starts the request through RouteCache. The
 * subscription is kept in mDisposable and is released by whichever consumer fires first, or by
 * destroy. On success parsingResult gathers each route's polyline and bounds corners, then
 * drawMarker adds animated start and end markers and drawPolyline draws the routes and fits the
 * camera to all of them. destroy resets the map style and drops the map reference.
 */
package com.huawei.petalmapsplatform.pages.display;

import android.content.Context;
import android.util.Log;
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
import com.huawei.hms.maps.model.PolylineOptions;
import com.huawei.hms.maps.model.animation.Animation;
import com.huawei.hms.maps.model.animation.ScaleAnimation;
import com.huawei.petalmapsplatform.MainApplication;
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
import com.huawei.petalmapsplatform.util.ScreenUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class D21RouteMatchingPage extends DisplayBasePage {
    private static final String TAG = "D21RouteMatchingPage";

    private static final Coordinate ORIGIN_POSITION = new Coordinate(22.521965273355097, 114.07703981970808);

    private static final Coordinate DESTINATION_POSITION = new Coordinate(22.356492670815168, 114.12435545048785);

    /**
     * Holds the one pending route request. It is null when nothing is in flight or after
     * unSubscribe has run.
     */
    private Disposable mDisposable;

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.route_matching_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.route_matching_page_descr);
    }

    @Override
    public void init(Context context, HuaweiMap huaweiMap) {
        LogUtil.d(TAG, "init.");
        super.init(context, huaweiMap);
        // The map style must be loaded after the base init has stored the map in mHuaweiMap,
        // because setMapStyle is called on that field.
        MapsInitializer.initialize(context);
        mHuaweiMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(MainApplication.getApplication(),
                R.raw.mapstyle_simple));

        startRoutePlanning();
    }

    @Override
    public void destroy() {
        if (mHuaweiMap != null) {
            // Clearing the style returns the shared map to its default look for the next page.
            mHuaweiMap.setMapStyle(null);
            mHuaweiMap = null;
        }
        unSubscribe();
    }

    public void startRoutePlanning() {
        // The third argument of RoutePlanningRequestDTO is passed as true together with the two
        // fixed endpoints, and the request is typed as driving.
        RoutePlanningRequestDTO requestParam = new RoutePlanningRequestDTO(ORIGIN_POSITION,
                DESTINATION_POSITION, true);
        RouteRequestModel requestModel = new RouteRequestModel(
                requestParam, ConstantsUtil.EnumRoutePlanningType.DRIVING);
        mDisposable = RouteCache.getRoutePlanningObservable(requestModel).
                subscribe(new RoutePlanningResultConsumer(), new RoutePlanningThrowableConsumer());
    }

    private void unSubscribe() {
        // dispose and the null reset run only for a live subscription. A second call, after a
        // consumer has already unsubscribed, does nothing.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
            Log.d(TAG, "unSubscribe");
        }
    }

    private class RoutePlanningResultConsumer implements Consumer<RoutePlanningResponseDTO> {
        @Override
        public void accept(RoutePlanningResponseDTO responseDTO) {
            // The response is treated as final, so the subscription is released before any drawing
            // starts.
            unSubscribe();
            if (RouteUtils.checkSuccess(responseDTO)) {
                if (responseDTO.getRoutes() == null || responseDTO.getRoutes().isEmpty()) {
                    LogUtil.e(TAG, "response is empty.");
                } else {
                    parsingResult(responseDTO);
                }
            } else {
                // A null response that fails checkSuccess is dropped without a log line.
                if (responseDTO != null) {
                    LogUtil.e(TAG, "The route planning is failed: " + responseDTO.getReturnCode());
                }
            }
        }
    }

    private class RoutePlanningThrowableConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            // On error the subscription is released and nothing is drawn; the error is logged.
            unSubscribe();
            LogUtil.e(TAG, "The route planning request failed: " + throwable);
        }
    }

    /**
     * Catches any exception from parsing or drawing, such as a route whose getBounds returns null,
     * and logs it so a bad response cannot crash the page.
     */
    private void parsingResult(RoutePlanningResponseDTO responseDTO) {
        try {
            List<List<LatLng>> latLngsList = new ArrayList<>();
            List<LatLng> boundsCornerList = new ArrayList<>();
            // Every route contributes its southwest and northeast corners. The camera therefore
            // fits the union of all routes, not only the first.
            for (Route route : responseDTO.getRoutes()) {

                latLngsList.add(PolyUtils.getPolylineData(route));
                CoordinateBounds coordinateBounds = route.getBounds();

                LatLng southwest = new LatLng(coordinateBounds.getSouthwest().getLat(),
                        coordinateBounds.getSouthwest().getLng());
                LatLng northeast = new LatLng(coordinateBounds.getNortheast().getLat(),
                        coordinateBounds.getNortheast().getLng());
                boundsCornerList.add(southwest);
                boundsCornerList.add(northeast);


            }
            // Markers are added before the polylines. They are drawn even if polyline drawing
            // later fails inside this try block.
            drawMarker();
            drawPolyline(latLngsList, boundsCornerList);
        } catch (Exception ex) {
            LogUtil.e(TAG, "parsingResult error: " + ex.getMessage());
        }
    }

    private void drawPolyline(List<List<LatLng>> latLngs, List<LatLng> bounds) {
        LogUtil.d(TAG, "drawPolyline.");
        if (latLngs != null && latLngs.size() > 0) {
            for (int i = 0; i < latLngs.size(); i++) {
                // Route 0 gets the selected colour and z-index 0. Each later route gets the
                // unselected colour and a lower z-index, for example 0, -1 and -2 for three
                // routes, so the first route is drawn on top.
                int color = ResourceUtil.getColor(
                        (i == 0) ? R.color.polyline_color_select : R.color.polyline_color_unselect);
                List<LatLng> polyline = latLngs.get(i);
                mHuaweiMap.addPolyline(new PolylineOptions().addAll(polyline)
                        .color(color)
                        .zIndex(-i));
            }
            if (mHuaweiMap != null) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng bound : bounds) {
                    builder.include(bound);
                }
                // The builder gets at least two corners here, because this branch is reached only
                // with one or more routes.
                LatLngBounds latLngBounds = builder.build();
                // The 20dp padding is converted to pixels so the routes do not touch the screen
                // edges.
                mHuaweiMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,
                        ScreenUtils.dip2px(MainApplication.getApplication(), 20)));
            }
        }
    }

    private void drawMarker() {
        LogUtil.d(TAG, "drawMarker.");
        LatLng startLatLng = new LatLng(ORIGIN_POSITION.getLat(), ORIGIN_POSITION.getLng());
        // The origin uses a custom bitmap marker built from the page context, while the
        // destination keeps the default marker icon.
        BitmapDescriptor originBitmapDescriptor = BitmapDescriptorFactory
                .fromBitmap(BitmapUtils.getCustomMarkerWithBitmap(mContext));
        LatLng endLatLng = new LatLng(DESTINATION_POSITION.getLat(), DESTINATION_POSITION.getLng());
        BitmapDescriptor destBitmapDescriptor = BitmapDescriptorFactory.defaultMarker();
        if (mHuaweiMap != null) {
            addMarker(mHuaweiMap, startLatLng, originBitmapDescriptor);
            addMarker(mHuaweiMap, endLatLng, destBitmapDescriptor);
        }
    }

    private void addMarker(HuaweiMap map, LatLng latLng, BitmapDescriptor bitmapDescriptor) {
        // Each new marker is passed straight to the animation, which returns early if addMarker
        // gave back null.
        Marker marker = map.addMarker(new MarkerOptions().position(latLng).icon(bitmapDescriptor));
        animationMarker(marker);
    }

    private void animationMarker(Marker marker) {
        if (marker == null) {
            return;
        }
        // Scales the marker from zero to full size on both axes over 500 ms. The overshoot
        // interpolator makes it grow slightly past full size before settling.
        Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f);
        animation.setFillMode(0);
        animation.setDuration(500L);
        animation.setInterpolator(new OvershootInterpolator());
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    @Override
    public int getPageId() {
        return 15;
    }
}
