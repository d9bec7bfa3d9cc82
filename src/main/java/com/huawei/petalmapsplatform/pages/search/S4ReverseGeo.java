/*
 * Reverse-geocodes one of two fixed coordinates, shows the resulting address text in a secondary
 * panel, and drops a marker and centres the camera on that point. A button click removes the
 * previous marker, starts a background lookup and records the clicked coordinate in
 * mCurrentLocation. The background thread asks the Geocoder for addresses, joins the first one's
 * fields with checkString and posts the string (or null) to mHandler. The handler then shows or
 * hides the panel and places the marker. init and buildSecondaryControlLayout must run before any
 * click, because the lookup needs mGeocoder and the handler writes to mSecondaryRootView and
 * mResultTextView.
 */
package com.huawei.petalmapsplatform.pages.search;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.bean.SearchResultTitle;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class S4ReverseGeo extends SearchBasePage {
    private static final String TAG = "S4ReverseGeo";

    /**
     * location: [48.861382, 2.339957]
     */
    private static final LatLng REVERSE_GEO_LATLNG_1 = new LatLng(48.861382, 2.339957);

    /**
     * location: [48.846461, 2.322134]
     */
    private static final LatLng REVERSE_GEO_LATLNG_2 = new LatLng(48.846461, 2.322134);

    /**
     * The marker object on the map view.
     */
    private Marker mMarker;

    /**
     * The Geocoder object, converting latitude and longitude coordinates into an address.
     */
    private Geocoder mGeocoder;

    /**
     * A list representing an address.
     */
    private List<Address> mAddress;

    /**
     * The current location.
     */
    private LatLng mCurrentLocation;

    /**
     * A text view showing reverse geocoding description.
     */
    private HwTextView mResultTextView;

    /**
     * The secondary control layout.
     */
    private ViewGroup mSecondaryRootView;

    private final ThreadPoolExecutor mExecutor =
        new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this page, so
     * handleMessage runs there rather than on the lookup thread, which lets it touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null payload means the lookup found no address or threw an IOException; the panel
            // is hidden, but a marker is still placed.
            if (msg.obj == null) {
                mSecondaryRootView.setVisibility(View.GONE);
            } else {
                mSecondaryRootView.setVisibility(View.VISIBLE);
                mResultTextView.setText((String) msg.obj);
            }
            // The marker goes to mCurrentLocation, the coordinate of the most recent button click,
            // not to coordinates carried in the message.
            addMarker(mCurrentLocation);
        }
    };

    @Override
    public ConstantsUtil.PageUiType getPageUiType() {
        return ConstantsUtil.PageUiType.COMMON;
    }

    @Override
    public int getPageId() {
        return 3;
    }

    @Override
    public String getPageTitle() {
        return "Reverse geocoding";
    }

    @Override
    public String getPageDescr() {
        return "Translate a coordinate into a human-readable street address";
    }

    @Override
    public void doSearch(final String keyword) {
        // Do nothing.
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_AND_SECONDARY_TYPE;
    }

    @Override
    public List<String> getControlNames() {
        // Labels are the coordinates joined as text, e.g. "48.861382, 2.339957". The first label
        // pairs with BUTTON_POSITION_FIRST in buttonClickListener; any other button id selects the
        // second coordinate.
        List<String> controlNames = new ArrayList<>();
        controlNames.add(REVERSE_GEO_LATLNG_1.latitude + ", " + REVERSE_GEO_LATLNG_1.longitude);
        controlNames.add(REVERSE_GEO_LATLNG_2.latitude + ", " + REVERSE_GEO_LATLNG_2.longitude);
        return controlNames;
    }

    @Override
    public void buttonClickListener(int buttonId) {
        // Removing the old marker keeps only one marker on the map; the new marker is added later,
        // when the handler receives the lookup result.
        if (mMarker != null) {
            mMarker.remove();
        }
        if (BUTTON_POSITION_FIRST == buttonId) {
            startReverseGeo(REVERSE_GEO_LATLNG_1.latitude, REVERSE_GEO_LATLNG_1.longitude);
            mCurrentLocation = REVERSE_GEO_LATLNG_1;
        } else {
            startReverseGeo(REVERSE_GEO_LATLNG_2.latitude, REVERSE_GEO_LATLNG_2.longitude);
            mCurrentLocation = REVERSE_GEO_LATLNG_2;
        }
    }

    @Override
    public void buildSecondaryControlLayout(final ViewGroup viewGroup) {
        // The group is kept so the handler can toggle its visibility; the text view is created
        // once and added to it.
        mSecondaryRootView = viewGroup;
        mResultTextView = new HwTextView(mContext);
        mResultTextView.setTextAppearance(mContext, R.style.Widget_Emui_HwTextView);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins and setMinWidth take pixel values, so the spacing and width vary with screen
        // density.
        params.setMargins(30, 30, 30, 30);
        mResultTextView.setMinWidth(850);
        mResultTextView.setAutoTextSize(15.0F);
        mResultTextView.setLayoutParams(params);
        mResultTextView.setGravity(Gravity.CENTER);
        viewGroup.addView(mResultTextView);
    }

    @Override
    public void init(Context context, HuaweiMap huaweiMap) {
        super.init(context, huaweiMap);
        mAddress = new ArrayList<>();
        // Locale.ENGLISH asks the Geocoder to return address fields in English whatever the device
        // locale is.
        mGeocoder = new Geocoder(mContext, Locale.ENGLISH);
    }

    /**
     * The returned marker is stored so the next click can remove it; moveCamera jumps without
     * animation to zoom 15, with no tilt and facing north.
     */
    private void addMarker(LatLng latLng) {
        mMarker = mHuaweiMap.addMarker(new MarkerOptions()
            .position(latLng)
            .clusterable(false));
        CameraPosition cameraPosition = new CameraPosition.Builder().target(
            latLng).zoom(15).tilt(0f).bearing(0f).build(); // Create a CameraPosition object.
        mHuaweiMap.moveCamera(
            CameraUpdateFactory.newCameraPosition(cameraPosition)); // Change the map view to the specified camera position.
    }

    private void startReverseGeo(final double lat, final double lng) {
        // Each lookup gets its own new thread. Overriding run replaces HandlerThread's looper
        // loop, so the thread ends as soon as it has posted its message.
        new HandlerThread("S4ReverseGeo") {
            @Override
            public void run() {
                String content = null;
                try {
                    // Use the Geocoder instance to call the getFromLocation method to perform a reverse
                    // geocoding query.
                    // Kept local, so a lookup started by another click cannot swap in its results.
                    List<Address> addresses = mGeocoder.getFromLocation(lat, lng, 5);
                    // At most five results are requested, but only the first is used. Example:
                    // sub-locality empty, locality "A", sub-admin area empty, admin area "B",
                    // country code "C" gives "A,B,C," with a trailing comma.
                    if (addresses != null && !addresses.isEmpty()) {
                        Address address = addresses.get(0);
                        content = checkString(address.getSubLocality()) + checkString(address.getLocality()) + checkString(
                            address.getSubAdminArea()) + checkString(address.getAdminArea()) + checkString(
                            address.getCountryCode());
                        LogUtil.d(TAG, "content = " + content);
                    }
                } catch (IOException e) {
                    // On an I/O failure, content stays null and the handler hides the panel.
                    LogUtil.e(TAG, "reverseGeocode wrong " + e.getMessage());
                }
                // Message.obtain takes a message from the shared pool; sending it to mHandler
                // moves the UI work off this thread.
                Message message = Message.obtain();
                message.obj = content;
                mHandler.sendMessage(message);
            }
        }.start();
    }

    @Override
    public SearchResultTitle getSearchTitleInfo() {
        return null;
    }
}
