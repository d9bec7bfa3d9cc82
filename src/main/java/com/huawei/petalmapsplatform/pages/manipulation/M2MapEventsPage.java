/*
 * Demonstrates map gesture and camera events by writing each event's details into a tip text view,
 * and shows a toast whenever camera movement starts. init resets the map around a fixed target,
 * adds an animated marker, registers this page for the events and creates a simulated location
 * source. buildCustomizationLayout requests location permission, builds the tip view and, when the
 * page sits in a CoordinatorLayout, adds an overlay whose location button pushes a fixed
 * coordinate through that source. A successful permission result installs the source on the map.
 * destroy removes the marker, overlay and tip text and re-enables the compass.
 */
package com.huawei.petalmapsplatform.pages.manipulation;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.LocationSource;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.animation.ScaleAnimation;
import com.huawei.petalmapsplatform.MainApplication;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.RequestPermissionUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.petalmapsplatform.util.ScreenUtils;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * A page for User-initiated events and gesture events sample code.
 */
public class M2MapEventsPage extends ManipulationBasePage implements HuaweiMap.OnMapClickListener,
        HuaweiMap.OnMapLongClickListener, HuaweiMap.OnCameraMoveStartedListener, HuaweiMap.OnCameraMoveListener,
        HuaweiMap.OnCameraIdleListener, HuaweiMap.OnMarkerClickListener, HuaweiMap.OnInfoWindowClickListener, RequestPermissionUtil.RequestResultCallback {

    private static final String TAG = "M2MapEventsPage";
    /**
     * Marker added in init at the starting camera target; destroy removes it and nulls the field.
     */
    private Marker mMarker;
    private HwTextView mTipTextView;
    /**
     * destroy walks up from this container to find the overlay's host, so buildCustomizationLayout
     * must have set it before destroy runs.
     */
    private LinearLayout mRootView;
    /**
     * Created in init and nulled in destroy; the overlay button checks it for null before use.
     */
    private PressLocationSource mPressLocationSource;
    /**
     * Counts camera idle events; the tip container stays hidden while this is zero, and destroy
     * resets it.
     */
    private int moveCount = 0;
    private View mView;

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.map_events_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.map_events_page_descr);

    }



    @Override
    public void buildCustomizationLayout(LinearLayout parentLayout) {
        Log.d(TAG, "buildCustomizationLayout.");
        mRootView = parentLayout;
        // resultCallback, which init registers as the permission callback, handles the outcome.
        RequestPermissionUtil.requestLocationPer(mContext);
        mRootView.setVisibility(View.GONE);
        mTipTextView = new HwTextView(mContext);
        mTipTextView.setTextAppearance(mContext, R.style.Widget_Emui_HwTextView);
        mTipTextView.setMinimumWidth(ScreenUtils.dip2px(mContext, 150));
        mTipTextView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentLayout.addView(mTipTextView, layoutParams);

        // Looks two levels up from the container; if that view is not a CoordinatorLayout, no
        // overlay or location button is created.
        ViewParent parent = mRootView.getParent().getParent();

        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parent;
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // Inflated with attachToRoot false so it can be added below with its own layout
            // parameters instead of the XML ones.
            mView = layoutInflater.inflate(R.layout.custom_map_events, coordinatorLayout, false);
            CoordinatorLayout.LayoutParams overlayParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            overlayParams.gravity = Gravity.END;
            int margin = ScreenUtils.dip2px(mContext, 10);
            // setMargins takes left, top, right, bottom, so the overlay sits 10 dp from the top
            // and right edges.
            overlayParams.setMargins(0, margin, margin, 0);
            int childCount = coordinatorLayout.getChildCount();
            // Inserted before the current last child, so that child stays drawn above the overlay;
            // for example, 3 children give index 2, and an empty layout clamps to 0.
            coordinatorLayout.addView(mView, Math.max(childCount - 1, 0), overlayParams);
            mView.findViewById(R.id.layout_position).setOnClickListener((v -> {
                LatLng latLng = new LatLng(51.375190, -0.126340);
                // Before init, or after destroy, there is no source, so a tap only updates the tip
                // text.
                if(mPressLocationSource != null) {
                    // Forwards the coordinate to the map's listener if the source is active, then
                    // centers the camera without animation and drops a location icon marker there.
                    mPressLocationSource.onLocationChange(latLng);
                    mHuaweiMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    mHuaweiMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.my_location)).position(latLng));
                }
                updateTipMessage("My location button tapped");
            }));
        }


    }


    @Override
    public void init(Context context, HuaweiMap hMap) {
        Log.d(TAG, "init.");
        super.init(context, hMap);
        mHuaweiMap.getUiSettings().setCompassEnabled(false);
        //The camera points to London
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(51.475190, -0.126340))
                .zoom(10)
                .tilt(0f)
                .bearing(0f)
                .build();
        mHuaweiMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // Removes markers and other overlays left on the shared map before this page's marker is
        // added.
        mHuaweiMap.clear();
        // The target is read back after the instant move, so the marker sits on the new target and
        // its title shows those coordinates.
        mMarker = addMarker(mHuaweiMap, mHuaweiMap.getCameraPosition().target);
        animationMarker(mMarker);
        hMap.setOnMapClickListener(null);
        hMap.setOnMapClickListener(this);
        hMap.setOnMapLongClickListener(null);
        hMap.setOnMapLongClickListener(this);
        hMap.setOnCameraMoveStartedListener(null);
        hMap.setOnCameraMoveStartedListener(this);
        hMap.setOnCameraMoveListener(null);
        hMap.setOnCameraMoveListener(this);
        hMap.setOnCameraIdleListener(null);
        hMap.setOnCameraIdleListener(this);
        hMap.setOnMarkerClickListener(null);
        hMap.setOnMarkerClickListener(this);
        hMap.setOnInfoWindowClickListener(null);
        hMap.setOnInfoWindowClickListener(this);
        RequestPermissionUtil.setCallback(this);
        // The source has to exist before a successful permission result arrives, because
        // resultCallback hands it to the map.
        mPressLocationSource = new PressLocationSource();

    }


    @Override
    public void destroy() {
        Log.d(TAG, "destroy.");
        if (mMarker != null) {
            mMarker.remove();
            mMarker = null;
        }
        mHuaweiMap.getUiSettings().setCompassEnabled(true);
        moveCount = 0;
        clearTipMessage();
        mPressLocationSource = null;
        ViewParent parent = mRootView.getParent().getParent();
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) parent;
            try {
                coordinatorLayout.removeView(mView);
            } catch (Exception e) {
                LogUtil.e(TAG, "removeView error.");
            }

        }
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.OTHER_TYPE;
    }

    @Override
    public int getPageId() {
        return 2;
    }

    private Marker addMarker(HuaweiMap map, LatLng latLng) {
        Marker marker = map.addMarker(new MarkerOptions()
                .position(latLng)
                .title(latLng.latitude + ", " + latLng.longitude));
        // Opens the info window at once, so the coordinate title shows without tapping.
        marker.showInfoWindow();
        return marker;
    }

    private void animationMarker(Marker marker) {
        if (marker == null) {
            return;
        }
        // Scales from zero to full size on both axes over 500 ms; the overshoot interpolator
        // briefly passes full size before settling.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        scaleAnimation.setFillMode(0);
        scaleAnimation.setDuration(500);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        marker.setAnimation(scaleAnimation);
        marker.startAnimation();
    }

    private void updateTipMessage(CharSequence message){
        // The text always updates, but the container only becomes visible once moveCount is above
        // zero, so earlier messages change hidden text.
        mTipTextView.setText(message);
        if (moveCount > 0) {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    private void clearTipMessage(){
        // Guarded because the tip view only exists after buildCustomizationLayout has run.
        if(mTipTextView !=null) {
            mTipTextView.setText(null);
            mRootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        updateTipMessage("Tap: " +latLng.latitude+ ", " +latLng.longitude);
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        updateTipMessage("Long press: " + latLng.latitude+ ", " +latLng.longitude);
    }

    @Override
    public void onCameraMove() {
        // Fires repeatedly while the camera moves, reading the live target each time.
        LatLng latLng = mHuaweiMap.getCameraPosition().target;
        updateTipMessage("Camera: " +latLng.latitude+ ", " +latLng.longitude);
    }

    @Override
    public void onCameraIdle() {
        LatLng latLng =  mHuaweiMap.getCameraPosition().target;
        updateTipMessage("Camera: " +latLng.latitude+ ", " +latLng.longitude);
        // Counted after the message, so the first idle event still leaves the container hidden and
        // visibility starts with the next event.
        moveCount++;
    }

    @Override
    public void onCameraMoveStarted(int reason) {
        // Uses the application context and fires on every movement start, whatever the reason
        // code.
        Toast.makeText(MainApplication.getApplication(), "onCameraMoveStarted", Toast.LENGTH_SHORT)
                .show();
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        updateTipMessage("Marker tapped");
        if (!marker.isInfoWindowShown()) {
            marker.showInfoWindow();
        }
        // Returning true consumes the click, so the map's default marker handling does not run;
        // this is why the info window is opened by hand above.
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        updateTipMessage("Ballon tapped");
    }

    @Override
    public void resultCallback(int result) {
        LogUtil.d(TAG, "result = " + result);
        // Only SUCCESS switches the map to the simulated source.
        if ((result == RequestPermissionUtil.SUCCESS)) {
            // Hides the built-in location button and makes the simulated source the map's location
            // provider; other results leave the provider unchanged.
            mHuaweiMap.getUiSettings().setMyLocationButtonEnabled(false);
            mHuaweiMap.setLocationSource(mPressLocationSource);
        }
    }


    /**
     * Location source that reports only coordinates pushed through onLocationChange, holding the
     * map's listener between activate and deactivate.
     */
    private static class PressLocationSource implements LocationSource {
        private OnLocationChangedListener mLocationChangedListener;

        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            Log.i(TAG, "activate listener " + onLocationChangedListener);
            mLocationChangedListener = onLocationChangedListener;
        }

        @Override
        public void deactivate() {
            Log.i(TAG, "deactivate listener ");
            mLocationChangedListener = null;
        }

        private Location getLocation(LatLng latLng) {
            Location location = new Location("Provider");
            location.setLatitude(latLng.latitude);
            location.setLongitude(latLng.longitude);
            // Accuracy radius of 200 meters, since Location.setAccuracy takes meters.
            location.setAccuracy(200);
            return location;
        }

        public void onLocationChange(LatLng latLng) {
            Log.i(TAG, "onLocationChange.");
            // Without an active listener, the update is dropped silently.
            if (mLocationChangedListener != null) {
                mLocationChangedListener.onLocationChanged(getLocation(latLng));
            }
        }
    }

}
