/*
 * Shows one marker at the camera target and lets radio buttons switch its info window between the
 * map's default content and a custom view. The adapter reads mInfoWindowType each time the map
 * asks for content, so a button press changes the type and then re-shows the window to apply it.
 */
package com.huawei.petalmapsplatform.pages.manipulation;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class M4BallonsPage extends ManipulationBasePage {
    private static final String TAG = "M2MapEventsPage";

    /**
     * 0 means default contents; any other radio position means the custom view.
     */
    private int mInfoWindowType = 0;

    private Marker mMarker;

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.ballons_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.ballons_page_descr);
    }

    @Override
    public List<String> getControlNames() {
        List<String> controls = new ArrayList<>();
        controls.add("Default");
        controls.add("Custom");
        return controls;
    }

    @Override
    public void buttonClickListener(int position) {
        Log.d(TAG, "buttonClickListener  position= " + position);
        mInfoWindowType = position;
        if (mMarker != null) {
            // Showing the window again makes the map ask the adapter for fresh contents with the
            // new type.
            mMarker.showInfoWindow();
        }
    }

    /**
     * Returning null from getInfoWindow keeps the default frame, so only the contents are
     * replaced.
     */
    class CustomInfoWindowAdapter implements HuaweiMap.InfoWindowAdapter {

        private final View mWindowView;

        CustomInfoWindowAdapter() {
            // Inflated once and reused; render overwrites its title on every call.
            mWindowView = LayoutInflater.from(mContext).inflate(R.layout.custom_info_contents, null);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            Log.d(TAG, "getInfoWindow");
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            Log.d(TAG, "getInfoContents");
            // Null here leaves the default contents, which show the marker title set in init.
            if (mInfoWindowType == 0) {
                return null;
            }
            render(marker, mWindowView);
            return mWindowView;
        }

        private void render(Marker marker, View view) {
            LatLng latLng = marker.getPosition();
            TextView title = view.findViewById(R.id.marker_title);
            title.setText(latLng.latitude + ", " + latLng.longitude);
        }
    }

    @Override
    public void init(Context context, HuaweiMap hMap) {
        super.init(context, hMap);

        // Clears whatever earlier pages left on the map before placing this page's single marker.
        hMap.clear();

        LatLng latLng = hMap.getCameraPosition().target;
        mMarker = hMap.addMarker(new MarkerOptions().position(latLng).title(latLng.latitude + ", " + latLng.longitude));

        hMap.setInfoWindowAdapter(new CustomInfoWindowAdapter());
    }

    @Override
    public void destroy() {
        // Resets only the type; the marker and adapter stay on the map.
        mInfoWindowType = 0;
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_RADIO;
    }

    @Override
    public int getPageId() {
        return 4;
    }
}
