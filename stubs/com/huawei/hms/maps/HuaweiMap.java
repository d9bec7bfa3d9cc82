/*
 * Stand-in for the map SDK's com.huawei.hms.maps.HuaweiMap: no rendering; it keeps the state the
 * app sets (camera, style, language, padding, flags, listeners, overlays) and reads back, so the
 * pages can run under Robolectric. A test plays the host by calling a listener it gets here.
 */
package com.huawei.hms.maps;

import android.location.Location;
import android.view.View;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.GroundOverlay;
import com.huawei.hms.maps.model.GroundOverlayOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PointOfInterest;
import com.huawei.hms.maps.model.Polygon;
import com.huawei.hms.maps.model.PolygonOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;
import com.huawei.hms.maps.model.TileOverlay;
import com.huawei.hms.maps.model.TileOverlayOptions;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map of one TextureMapView.
 */
public class HuaweiMap {
    private static final float MIN_ZOOM = 3f;

    private static final float MAX_ZOOM = 20f;

    /**
     * Reason given to OnCameraMoveStartedListener: every move here is asked by the app.
     */
    private static final int MOVE_REASON_DEVELOPER = 3;

    private final UiSettings mUiSettings;

    // Overlays may be added from a worker thread (the clustering page does), hence the lists.
    private final List<Marker> mMarkers = new CopyOnWriteArrayList<>();

    private final List<Polyline> mPolylines = new CopyOnWriteArrayList<>();

    private final List<Polygon> mPolygons = new CopyOnWriteArrayList<>();

    private final List<Circle> mCircles = new CopyOnWriteArrayList<>();

    private final List<GroundOverlay> mGroundOverlays = new CopyOnWriteArrayList<>();

    private final List<TileOverlay> mTileOverlays = new CopyOnWriteArrayList<>();

    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);

    private MapStyleOptions mMapStyle;

    private String mLanguage;

    private final int[] mPadding = new int[4];

    private boolean mTrafficEnabled;

    private boolean mBuildingsEnabled = true;

    private boolean mMarkersClustering;

    private boolean mMyLocationEnabled;

    private Location mMyLocation;

    private LocationSource mLocationSource;

    private InfoWindowAdapter mInfoWindowAdapter;

    private OnMapClickListener mOnMapClickListener;

    private OnMapLongClickListener mOnMapLongClickListener;

    private OnPoiClickListener mOnPoiClickListener;

    private OnMarkerClickListener mOnMarkerClickListener;

    private OnInfoWindowClickListener mOnInfoWindowClickListener;

    private OnPolylineClickListener mOnPolylineClickListener;

    private OnPolygonClickListener mOnPolygonClickListener;

    private OnMyLocationButtonClickListener mOnMyLocationButtonClickListener;

    private OnCameraMoveStartedListener mOnCameraMoveStartedListener;

    private OnCameraMoveListener mOnCameraMoveListener;

    private OnCameraIdleListener mOnCameraIdleListener;

    HuaweiMap(HuaweiMapOptions options) {
        mUiSettings = new UiSettings(options);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    /**
     * Applies the update at once and tells the camera listeners (move started, move, idle).
     *
     * @param update the change
     */
    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.applyTo(mCameraPosition, MIN_ZOOM, MAX_ZOOM);
        OnCameraMoveStartedListener started = mOnCameraMoveStartedListener;
        if (started != null) {
            started.onCameraMoveStarted(MOVE_REASON_DEVELOPER);
        }
        OnCameraMoveListener move = mOnCameraMoveListener;
        if (move != null) {
            move.onCameraMove();
        }
        OnCameraIdleListener idle = mOnCameraIdleListener;
        if (idle != null) {
            idle.onCameraIdle();
        }
    }

    /**
     * Same as moveCamera: the stand-in does not animate.
     *
     * @param update the change
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Applies the update as moveCamera does, then finishes the callback.
     *
     * @param update the change
     * @param callback told onFinish, may be null
     */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    // ---- map state ----

    public void setMapStyle(MapStyleOptions style) {
        mMapStyle = style;
    }

    public MapStyleOptions getMapStyle() {
        return mMapStyle;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public String getLanguage() {
        return mLanguage;
    }

    /**
     * Sets the map's padding in pixels.
     *
     * @param left left
     * @param top top
     * @param right right
     * @param bottom bottom
     */
    public void setPadding(int left, int top, int right, int bottom) {
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
    }

    /**
     * Returns the map's padding as {left, top, right, bottom}.
     *
     * @return a copy of the padding
     */
    public int[] getPadding() {
        return mPadding.clone();
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return mTrafficEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        mBuildingsEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return mBuildingsEnabled;
    }

    public void setMarkersClustering(boolean clustering) {
        mMarkersClustering = clustering;
    }

    public boolean isMarkersClustering() {
        return mMarkersClustering;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return mInfoWindowAdapter;
    }

    // ---- my location ----

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    /**
     * Deactivates the previous source and activates the new one; each location it reports
     * becomes the map's my-location.
     *
     * @param source the source, or null
     */
    public void setLocationSource(LocationSource source) {
        if (mLocationSource != null) {
            mLocationSource.deactivate();
        }
        mLocationSource = source;
        if (source != null) {
            source.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    mMyLocation = location;
                }
            });
        }
    }

    public LocationSource getLocationSource() {
        return mLocationSource;
    }

    /**
     * Returns the last location the location source reported.
     *
     * @return the location, or null
     */
    public Location getMyLocation() {
        return mMyLocation;
    }

    // ---- overlays ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, mMarkers, options);
        mMarkers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(mPolylines, options);
        mPolylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(mPolygons, options);
        mPolygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(mCircles, options);
        mCircles.add(circle);
        return circle;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay groundOverlay = new GroundOverlay(mGroundOverlays, options);
        mGroundOverlays.add(groundOverlay);
        return groundOverlay;
    }

    /**
     * Adds a tile overlay; it asks its provider for a tile at once.
     *
     * @param options the options
     * @return the overlay
     */
    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay tileOverlay = new TileOverlay(mTileOverlays, options);
        mTileOverlays.add(tileOverlay);
        return tileOverlay;
    }

    /**
     * Removes every overlay from the map.
     */
    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
        mPolygons.clear();
        mCircles.clear();
        mGroundOverlays.clear();
        mTileOverlays.clear();
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(mPolylines);
    }

    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(mPolygons);
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(mCircles);
    }

    public List<GroundOverlay> getGroundOverlays() {
        return Collections.unmodifiableList(mGroundOverlays);
    }

    public List<TileOverlay> getTileOverlays() {
        return Collections.unmodifiableList(mTileOverlays);
    }

    // ---- listeners ----

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public OnMapClickListener getOnMapClickListener() {
        return mOnMapClickListener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mOnMapLongClickListener = listener;
    }

    public OnMapLongClickListener getOnMapLongClickListener() {
        return mOnMapLongClickListener;
    }

    public void setOnPoiClickListener(OnPoiClickListener listener) {
        mOnPoiClickListener = listener;
    }

    public OnPoiClickListener getOnPoiClickListener() {
        return mOnPoiClickListener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public OnMarkerClickListener getOnMarkerClickListener() {
        return mOnMarkerClickListener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public OnInfoWindowClickListener getOnInfoWindowClickListener() {
        return mOnInfoWindowClickListener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        mOnPolylineClickListener = listener;
    }

    public OnPolylineClickListener getOnPolylineClickListener() {
        return mOnPolylineClickListener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        mOnPolygonClickListener = listener;
    }

    public OnPolygonClickListener getOnPolygonClickListener() {
        return mOnPolygonClickListener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        mOnMyLocationButtonClickListener = listener;
    }

    public OnMyLocationButtonClickListener getOnMyLocationButtonClickListener() {
        return mOnMyLocationButtonClickListener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        mOnCameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        mOnCameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mOnCameraIdleListener = listener;
    }

    /**
     * Told of a tap on the map.
     */
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    /**
     * Told of a long press on the map.
     */
    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    /**
     * Told of a tap on a point of interest.
     */
    public interface OnPoiClickListener {
        void onPoiClick(PointOfInterest poi);
    }

    /**
     * Told of a tap on a marker; true means the tap is consumed.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Told of a tap on a marker's info window.
     */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /**
     * Told of a tap on a polyline.
     */
    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    /**
     * Told of a tap on a polygon.
     */
    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    /**
     * Told of a tap on the my-location button; true means the tap is consumed.
     */
    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    /**
     * Told when the camera starts to move.
     */
    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    /**
     * Told while the camera moves.
     */
    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    /**
     * Told when the camera has stopped.
     */
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /**
     * Gives the view of a marker's info window: getInfoWindow first, then getInfoContents; null
     * from both means the default window.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /**
     * Told when animateCamera has finished or was cancelled.
     */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
