/*
 * Serves a demo page that embeds a second, independent map inside a card in place of the page's
 * main map. buildCustomizationLayout finds the card views in the bottom sheet, lifts the card
 * above the sheet and then creates the embedded map. destroy reverses this: it shows the main map
 * again, hides the card and destroys the embedded view. The card view fields are set only in
 * buildCustomizationLayout, so they must be filled before destroy runs, unless no embedded map was
 * created.
 */
package com.huawei.petalmapsplatform.pages.display;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.HuaweiMapOptions;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.TextureMapView;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class D5MapContainerPage extends DisplayBasePage {
    /**
     * The embedded map. It is non-null only between initContainMapView and removeContainMapView.
     */
    private TextureMapView mContainerMapView;

    private CardView mContainerRootView;

    private CardView mContainerInnerRootView;

    private ViewGroup mMapRootLayout;

    private HwTextView mContainerTextView;

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.map_container_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.map_container_page_descr);
    }

    /**
     * Build UI Layout specially according to various input requirements.
     *
     * @param layout Layout to add the new view.
     */
    public void buildCustomizationLayout(LinearLayout layout) {
        // The bottom sheet is taken as the grandparent of the control layout. Its first child is
        // cast to HwTextView, so the layout hierarchy must match this shape.
        ViewGroup hwBottomSheet = (ViewGroup) layout.getParent().getParent();
        mContainerTextView = (HwTextView) hwBottomSheet.getChildAt(0);

        mContainerInnerRootView = hwBottomSheet.findViewById(R.id.map_container_inner_layout);
        mContainerRootView = hwBottomSheet.findViewById(R.id.map_container_layout);
        mMapRootLayout = hwBottomSheet.findViewById(R.id.map_layout);

        int bottomSheetPeekHeight = ResourceUtil.getDimenValue(R.dimen.bottom_sheet_peek_height);
        int bottomDefaultHeight = ResourceUtil.getDimenValue(R.dimen.distance_peek_bottom_height);
        // The card's bottom margin is the sheet's peek height plus an extra default distance,
        // which keeps the card clear of the collapsed sheet.
        int bottomHeight = bottomSheetPeekHeight + bottomDefaultHeight;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mContainerRootView.getLayoutParams();
        params.bottomMargin = bottomHeight;

        initContainMapView();
    }

    @Override
    public void destroy() {
        removeContainMapView();
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.OTHER_TYPE;
    }

    private void initContainMapView() {
        HuaweiMapOptions huaweiMapOptions = new HuaweiMapOptions();
        // Compass, zoom buttons and the scroll, zoom and tilt gestures are enabled on the embedded
        // map only. The main map's settings are untouched.
        huaweiMapOptions.compassEnabled(true).
                zoomControlsEnabled(true).
                scrollGesturesEnabled(true).
                zoomGesturesEnabled(true).
                tiltGesturesEnabled(true);
        mContainerMapView = new TextureMapView(mContext,huaweiMapOptions);
        // The view's lifecycle starts with no saved state. This must come before getMapAsync and
        // before the view is attached.
        mContainerMapView.onCreate(null);
        mContainerMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(HuaweiMap huaweiMap) {
                // Centres the embedded map on a fixed point once it is ready, without changing its
                // zoom.
                huaweiMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(48.893478, 2.334595)));
            }
        });
        mContainerInnerRootView.addView(mContainerMapView);
        mContainerRootView.setVisibility(View.VISIBLE);
        mContainerTextView.setVisibility(View.VISIBLE);
        // Hides the page's main map so only the embedded one is visible.
        mMapRootLayout.setVisibility(View.GONE);
    }

    private void removeContainMapView() {
        // Returning early when no map was embedded makes repeated destroy calls harmless.
        if (mContainerMapView == null) {
            return;
        }
        mMapRootLayout.setVisibility(View.VISIBLE);
        mContainerRootView.setVisibility(View.GONE);
        mContainerTextView.setVisibility(View.GONE);
        // The map view is destroyed before it is detached from the card, and the field is cleared
        // so a later init builds a fresh one.
        mContainerMapView.onDestroy();
        mContainerInnerRootView.removeView(mContainerMapView);
        mContainerMapView = null;
    }

    @Override
    public int getPageId() {
        return 3;
    }
}
