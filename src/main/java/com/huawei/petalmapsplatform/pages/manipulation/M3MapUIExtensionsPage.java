/*
 * Replaces the map's built-in compass and zoom controls with a custom overlay, and feeds a fixed
 * position to the map through a press-driven location source. buildCustomizationLayout hides the
 * shared root, inflates the overlay into the CoordinatorLayout two levels above it, and wires the
 * location, compass and zoom buttons. The camera move and idle listeners show, rotate and hide the
 * compass from the current bearing. init turns off the built-in controls and registers the
 * listeners and the permission callback. The location source is attached to the map only after a
 * successful permission result, and destroy removes the overlay again.
 */
package com.huawei.petalmapsplatform.pages.manipulation;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.LocationSource;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.RequestPermissionUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.petalmapsplatform.util.ScreenUtils;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.widget.HwImageView;

/**
 * build the layout with compass and zoom buttons,
 * and check the function of location.
 */
public class M3MapUIExtensionsPage extends ManipulationBasePage
        implements HuaweiMap.OnCameraIdleListener,
        HuaweiMap.OnCameraMoveListener,
        RequestPermissionUtil.RequestResultCallback{
    private static final String TAG = "M3MapUIExtensionsPage";

    /**
     * Root view handed to buildCustomizationLayout; hidden there, and used again in destroy to
     * reach the same CoordinatorLayout two levels up.
     */
    private LinearLayout mRootView;


    /**
     * Created in init, given to the map only after a successful permission result, and nulled in
     * destroy, which makes the location button do nothing.
     */
    private PressLocationSource mPressLocationSource;

    /**
     * Inflated overlay holding the location, compass and zoom views; it stays null when the
     * grandparent is not a CoordinatorLayout, and the camera listeners then fall into their catch
     * blocks.
     */
    private View mView;


    public M3MapUIExtensionsPage() {
    }

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.map_ui_extensions_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.map_ui_extensions_page_descr);
    }

    @Override
    public void buildCustomizationLayout(LinearLayout rootView) {
        Log.d(TAG, "buildCustomizationLayout  position= ");

        mRootView = rootView;
        // The answer comes back through resultCallback, which init registers with
        // RequestPermissionUtil.
        RequestPermissionUtil.requestLocationPer(mContext);

        // The page puts no controls in the shared root, so it is hidden and the overlay goes on
        // the CoordinatorLayout instead.
        mRootView.setVisibility(View.GONE);

        // Assumes the root has a parent; only the grandparent's type is checked below.
        ViewParent viewParent = mRootView.getParent().getParent();

        if (viewParent instanceof CoordinatorLayout) {
            CoordinatorLayout parentLayout = (CoordinatorLayout) viewParent;

            mView = LayoutInflater.from(mContext).inflate(R.layout.custom_map_events, parentLayout, false);

            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END;

            // The overlay sits at the end edge, 10dp down from the top and 10dp in from the end;
            // setMargins takes left, top, right, bottom.
            int margin = ScreenUtils.dip2px(mContext, 10);
            layoutParams.setMargins(0, margin, margin, 0);

            // Inserts just before the last child: with 3 children the overlay goes to index 2, so
            // it sits beneath the last one; with no children max keeps the index at 0.
            int index = Math.max(parentLayout.getChildCount() - 1, 0);
            parentLayout.addView(mView, index, layoutParams);

            // set location button click event
            mView.findViewById(R.id.layout_position).setOnClickListener(v -> {
                // Fixed coordinates pushed as a simulated location on every click.
                LatLng latLng = new LatLng(51.37519, -0.12634);
                // Skipped after destroy, when the location source has been nulled.
                if (mPressLocationSource != null) {
                    mPressLocationSource.onLocationChange(latLng);
                    mHuaweiMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    // Each click adds another marker; earlier ones are left on the map.
                    mHuaweiMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.my_location)).position(latLng));
                }
            });

            // set buttons visibility
            HwImageView imgCompass = mView.findViewById(R.id.img_compass);
            HwTextView zoomTop = mView.findViewById(R.id.zoom_top);
            HwTextView zoomBottom = mView.findViewById(R.id.zoom_bottom);

            // The compass starts hidden and appears only once onCameraMove sees a nonzero bearing.
            imgCompass.setVisibility(View.INVISIBLE);
            zoomTop.setVisibility(View.VISIBLE);
            zoomBottom.setVisibility(View.VISIBLE);

            // set compass button listener
            imgCompass.setOnClickListener(new MyOnClickListener(mHuaweiMap));
            // set zoom in button listener
            zoomTop.setOnClickListener(new MyOnClickListener(mHuaweiMap));
            // set zoom out button listener
            zoomBottom.setOnClickListener(new MyOnClickListener(mHuaweiMap));
        }
    }


    @Override
    public void onCameraMove() {
        float bearing = mHuaweiMap.getCameraPosition().bearing;
        // A bearing of exactly 0 leaves the compass as it is; hiding is left to onCameraIdle, so
        // the icon does not flicker while the camera is still moving.
        if (bearing == 0) {
            return;
        }

        // If mView is null, findViewById throws and the error is only logged.
        try {
            HwImageView imgCompass = mView.findViewById(R.id.img_compass);
            if (imgCompass.getVisibility() == View.INVISIBLE) {
                imgCompass.setVisibility(View.VISIBLE);
            }
            // Rotation follows the bearing in degrees: a bearing of 45 turns the icon 45 degrees.
            imgCompass.setRotation(bearing);
        } catch (Exception exception) {
            LogUtil.e(TAG, "onCameraMove error");
        }
    }

    @Override
    public void onCameraIdle() {
        // Hides the compass only when the camera settles at a bearing of exactly 0; any other
        // bearing keeps it visible.
        if (mHuaweiMap.getCameraPosition().bearing != 0) {
            return;
        }

        try {
            HwImageView imgCompass = mView.findViewById(R.id.img_compass);
            if (imgCompass.getVisibility() == View.VISIBLE) {
                imgCompass.setVisibility(View.INVISIBLE);
            }
        } catch (Exception exception) {
            LogUtil.e(TAG, "onCameraIdle error");
        }
    }

    @Override
    public void init(Context context, HuaweiMap hMap) {
        super.init(context, hMap);

        // The overlay's compass and zoom buttons take the place of these built-in controls.
        mHuaweiMap.getUiSettings().setCompassEnabled(false);
        mHuaweiMap.getUiSettings().setZoomControlsEnabled(false);

        mHuaweiMap.setOnCameraMoveListener(this);
        mHuaweiMap.setOnCameraIdleListener(this);

        // Must be registered before a permission result can arrive, so that resultCallback can
        // install the location source.
        RequestPermissionUtil.setCallback(this);
        mPressLocationSource = new PressLocationSource();
    }

    @Override
    public void destroy() {
        Log.d(TAG, "destroy.");

        // Clear the location source.
        mPressLocationSource = null;

        // Restores the built-in compass while the map reference is still held; it would throw
        // after the next line.
        mHuaweiMap.getUiSettings().setCompassEnabled(true);
        mHuaweiMap = null;

        ViewParent viewParent = mRootView.getParent().getParent();
        if (viewParent instanceof CoordinatorLayout) {
            CoordinatorLayout parentLayout = (CoordinatorLayout) viewParent;
            try {
                parentLayout.removeView(mView);
            } catch (Exception exception) {
                LogUtil.e(TAG, "removeView error.");
            }
        }
    }

    @Override
    public void resultCallback(int result) {
        LogUtil.d(TAG, "result = " + result);
        if (result == RequestPermissionUtil.SUCCESS) {
            // Only on success: the map's own my-location button is hidden and the press-driven
            // source installed, which lets the map call activate with the listener that
            // onLocationChange uses.
            mHuaweiMap.getUiSettings().setMyLocationButtonEnabled(false);
            mHuaweiMap.setLocationSource(mPressLocationSource);

        }
    }

    @Override
    public int getPageId() {
        return 3;
    }

    /**
     * Keeps the map's listener between activate and deactivate and forwards button presses to it
     * as locations.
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

        /**
         * Builds an android Location from the LatLng with a fixed accuracy of 200 metres.
         */
        private Location getLocation(LatLng latLng) {
            Location mockLocation = new Location("Provider");
            mockLocation.setLatitude(latLng.latitude);
            mockLocation.setLongitude(latLng.longitude);
            mockLocation.setAccuracy(200);
            return mockLocation;
        }

        /**
         * Does nothing while the source is inactive, that is, before activate or after deactivate.
         */
        public void onLocationChange(LatLng latLng) {
    
            Log.i(TAG, "onLocationChange.");
            if (mLocationChangedListener != null) {
                mLocationChangedListener.onLocationChanged(getLocation(latLng));
            }
        }
    }

    /**
     * One class serves all three overlay buttons and picks the action from the clicked view's id.
     */
    private static class MyOnClickListener implements View.OnClickListener {
        private HuaweiMap hMap;
        public MyOnClickListener(HuaweiMap map) {
            super();
            hMap = map;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_compass:
                    LogUtil.d(TAG, "img_compass");
                    LatLng latLng = hMap.getCameraPosition().target;
                    float zoom = hMap.getCameraPosition().zoom;
                    // Keeps the current target and zoom and sets only the bearing back to 0,
                    // turning the map north-up.
                    CameraPosition cameraPosition =
                            new CameraPosition.Builder().target(latLng).zoom(zoom).bearing(0f).build();
                    hMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    break;
                case R.id.zoom_top:
                    LogUtil.d(TAG, "zoom_top");
                    // Refreshes the zoom buttons on both finish and cancel, so their state is
                    // still updated when the animation is interrupted.
                    hMap.animateCamera(CameraUpdateFactory.zoomIn(),new HuaweiMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            updateZoomUI(view);
                        }

                        @Override
                        public void onCancel() {
                            updateZoomUI(view);
                        }
                    });
                    break;
                case R.id.zoom_bottom:
                    LogUtil.d(TAG, "zoom_bottom");
                    hMap.animateCamera(CameraUpdateFactory.zoomOut(),new HuaweiMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            updateZoomUI(view);
                        }

                        @Override
                        public void onCancel() {
                            updateZoomUI(view);
                        }
                    });
                    break;
                default :
                    break;
            }
        }

        /**
         * Enables each zoom button only while a step remains in its direction: at zoom equal to
         * the maximum, zoom_top is disabled and zoom_bottom stays enabled. The views are looked up
         * through the clicked view's parent, so both zoom views must share that parent.
         */
        public void updateZoomUI(View view) {
            float zoom = hMap.getCameraPosition().zoom;
            float maxZoom = hMap.getMaxZoomLevel();
            float minZoom = hMap.getMinZoomLevel();

            ViewGroup viewGroup = (ViewGroup)view.getParent();
            HwTextView zoomTop = viewGroup.findViewById(R.id.zoom_top);
            HwTextView zoomBottom = viewGroup.findViewById(R.id.zoom_bottom);

            zoomTop.setEnabled(zoom < maxZoom);
            zoomBottom.setEnabled(zoom > minZoom);
        }
    }
}
