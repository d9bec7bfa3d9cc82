/*
 * Serves a page that asks for location permission and then shows a fixed position as the user's
 * location. buildCustomizationLayout stores the control layout and starts the request. The answer
 * comes back through resultCallback, which this page registers in init. On success the map gets a
 * custom LocationSource fed with a fixed point, the camera moves there and a marker is placed. On
 * refusal a one-off button is added that either asks again or opens the system location settings.
 * requestResult and isFirst are static, so they are shared by every instance of the page.
 */
package com.huawei.petalmapsplatform.pages.display;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.LocationSource;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.RequestPermissionUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

public class D6ShowLocationPage extends DisplayBasePage implements RequestPermissionUtil.RequestResultCallback {

    private static final String TAG = "D6ShowLocationPage";

    /**
     * The last permission result. It is read by the grant button's click handler to choose its
     * action.
     */
    private static int requestResult;

    private PressLocationSource mPressLocationSource;

    private HwButton mHwButton;

    private LinearLayout mControlRootView;

    /**
     * Lets showGrantButton add the button only once per init. init resets it to true.
     */
    private static boolean isFirst = true;

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.show_location_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.show_location_page_descr);
    }

    /**
     * Build UI Layout specially according to various input requirements.
     *
     * @param layout Layout to add the new view.
     */
    public void buildCustomizationLayout(LinearLayout layout) {
        LogUtil.d(TAG, "buildCustomizationLayout");
        mControlRootView = layout;
        RequestPermissionUtil.requestLocationPer(mContext);
    }

    @Override
    public void init(Context context, HuaweiMap huaweiMap) {
        super.init(context, huaweiMap);
        isFirst = true;
        RequestPermissionUtil.setCallback(this);
        // A new source is created on each init. It is installed on the map only after permission
        // succeeds.
        mPressLocationSource = new PressLocationSource();

    }

    @SuppressLint("NewApi")
    private void initButton(final Context context) {
        // Reuses the existing button so repeated refusals never create a second one.
        if (mHwButton != null) {
            return;
        }
        mHwButton = new HwButton(context);
        mHwButton.setAutoTextSize(16);
        mHwButton.setTextAppearance(context, R.style.Widget_Emui_HwButton_Small);
        mHwButton.setAllCaps(false);
        mHwButton.setTextColor(Color.WHITE);
        // The height of 80 is in pixels, because LayoutParams sizes are not scaled.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                80);
        mHwButton.setLayoutParams(linearParams);
        mHwButton.setText(ResourceUtil.getStringValue(R.string.location_page_button_name));
        mHwButton.setMinimumWidth(ResourceUtil.getDimenValue(R.dimen.select_button_width));
        mHwButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FAILED asks for permission again. NO_MORE_REMINDER opens the system location settings.
                // Any other value does nothing.
                switch (requestResult) {
                    case RequestPermissionUtil.FAILED:
                        RequestPermissionUtil.requestLocationPer(context);
                        break;
                    case RequestPermissionUtil.NO_MORE_REMINDER:
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void resultCallback(int result) {
        LogUtil.d(TAG, "result = " + result);
        requestResult = result;
        switch (result) {
            case RequestPermissionUtil.FAILED:
            case RequestPermissionUtil.NO_MORE_REMINDER:
                showGrantButton();
                break;
            case RequestPermissionUtil.SUCCESS:
                // Hides the permission controls, since they are no longer needed once access is
                // granted.
                mControlRootView.setVisibility(View.GONE);
                mHuaweiMap.getUiSettings().setMyLocationButtonEnabled(false);
                // The map calls activate on this source to hand it a listener. onLocationChange
                // forwards a location only when that listener is present, and otherwise drops it.
                mHuaweiMap.setLocationSource(mPressLocationSource);
                LatLng latLng = new LatLng(48.893478, 2.334595);
                mPressLocationSource.onLocationChange(latLng);
                mHuaweiMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                // Gives the factory a context before fromResource loads the drawable.
                BitmapDescriptorFactory.setContext(mContext);
                mHuaweiMap.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.my_location))
                        .position(latLng));
                break;
            default:
                break;
        }
    }

    private void showGrantButton() {
        if (mContext == null || mControlRootView == null) {
            return;
        }
        // Only the first refusal after init adds the button. Later refusals leave the one already
        // shown in place.
        if (!isFirst) {
            return;
        }
        isFirst = false;
        initButton(mContext);
        mControlRootView.setVisibility(View.VISIBLE);
        mControlRootView.setBackground(ResourceUtil.getDrawable(R.drawable.location_button_bg));
        // The layout is made visible and given the location background before the button is added
        // to it.
        mControlRootView.addView(mHwButton);
    }

    @Override
    public void destroy() {
        // Puts back the default control background that showGrantButton replaced, then clears the
        // references.
        mControlRootView.setBackground(ResourceUtil.getDrawable(R.drawable.button_select_layout_bg));
        mPressLocationSource = null;
        mControlRootView = null;
    }

    @Override
    public int getPageId() {
        return 4;
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.OTHER_TYPE;
    }


    /**
     * A LocationSource that reports only the positions passed in, instead of using device
     * positioning.
     */
    private static class PressLocationSource implements LocationSource {

        private LocationSource.OnLocationChangedListener mLocationChangedListener;

        @Override
        public void activate(LocationSource.OnLocationChangedListener listener) {
            Log.i(TAG, "activate listener " + listener);
            mLocationChangedListener = listener;
        }

        @Override
        public void deactivate() {
            Log.i(TAG, "deactivate listener ");
            mLocationChangedListener = null;
        }

        private Location getLocation(LatLng latlng) {
            // Every reported location has a fixed 200-metre accuracy, which sets the size of the
            // accuracy circle drawn around the position.
            Location location = new Location("Provider");
            location.setLatitude(latlng.latitude);
            location.setLongitude(latlng.longitude);
            location.setAccuracy(200f);
            return location;
        }

        public void onLocationChange(LatLng latLng) {
            if (mLocationChangedListener != null) {
                mLocationChangedListener.onLocationChanged(getLocation(latLng));
            }
        }
    }
}
