/*
 * Hosts a map, a draggable bottom sheet, a tabbed pager of item lists and a detail pager, and
 * serves as the view for a presenter it creates itself. UI events are forwarded to the presenter:
 * tab swipes, item clicks, detail-page swipes, taps on the open-source text and activity results.
 * The presenter answers through the IView methods to reset the map, rebuild tabs and refresh item
 * and detail pages. The map view follows the activity lifecycle, and the HuaweiMap object arrives
 * later in onMapReady, which then hands it to the presenter.
 */
package com.huawei.petalmapsplatform;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.TextureMapView;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.petalmapsplatform.adapter.DetailViewPagerAdapter;
import com.huawei.petalmapsplatform.adapter.ItemRecycleViewAdapter;
import com.huawei.petalmapsplatform.fragment.PageItemFragment;
import com.huawei.petalmapsplatform.pages.BasePage;
import com.huawei.petalmapsplatform.presenter.IPresenter;
import com.huawei.petalmapsplatform.presenter.MainPresenter;
import com.huawei.petalmapsplatform.util.LogUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.petalmapsplatform.util.ScreenUtils;
import com.huawei.petalmapsplatform.view.TabScrollView;
import com.huawei.petalmapsplatform.view.ViewPagerBottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity
 *
 */
public class MainActivity extends FragmentActivity
        implements OnMapReadyCallback, ItemRecycleViewAdapter.ItemClickListener, IView {
    private static final String TAG = "MainActivity";

    private TextureMapView mMapView;

    /**
     * Null until onMapReady runs, so any method using it must cope with the map not being ready
     * yet, as resetMap does.
     */
    private HuaweiMap hMap;

    private ViewPagerBottomSheetBehavior<View> bottomSheetBehavior;

    private IPresenter mPresenter;

    /**
     * One fragment per tab, rebuilt in updateTabNames and refreshed in order by updateItemData.
     */
    private ArrayList<PageItemFragment> mFragments = new ArrayList<>();

    private ViewPager mViewPager;

    private TabScrollView tabScrollView;

    /**
     * Detail pager whose page selections are reported to the presenter as item selections.
     */
    private ViewPager mDdetailViewPager;

    private DetailViewPagerAdapter mDetailPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The presenter must exist before initView, because initView registers listeners that call
        // it and ends by calling its init method.
        initMvp();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The presenter is released after the map view, the last step of teardown.
        mPresenter.onDestroy();
    }

    private void initMvp() {
        mPresenter = new MainPresenter(this);
    }

    private void initView() {
        mMapView = findViewById(R.id.map);
        // The map view gets no saved state, so map state is not restored from savedInstanceState.
        mMapView.onCreate(null);
        // The map is delivered asynchronously to onMapReady; until then hMap stays null.
        mMapView.getMapAsync(this);

        initBottomSheetBehavior();

        mViewPager = findViewById(R.id.item_view_pager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected position = " + position);
                // Swiping the item pager tells the presenter which tab is now active.
                mPresenter.onTabChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabScrollView = findViewById(R.id.tabScrollView);
        tabScrollView.setViewPager(mViewPager);
        // The presenter is cast to a click listener, so the cast throws ClassCastException at
        // startup if the presenter does not implement View.OnClickListener.
        findViewById(R.id.open_source_textview).setOnClickListener((View.OnClickListener) mPresenter);
        initDetailPageViewPager();
        ConstraintLayout allControlRootView = findViewById(R.id.all_control_root_view);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) allControlRootView.getLayoutParams();
        // The controls sit above the collapsed sheet by the sum of both dimensions; for example, a
        // 100 px peek height plus a 20 px gap gives a 120 px bottom margin.
        params.bottomMargin = ResourceUtil.getDimenValue(R.dimen.bottom_sheet_peek_height) +
                ResourceUtil.getDimenValue(R.dimen.distance_peek_bottom_height);

        ViewGroup rootLayout = findViewById(R.id.root_layout);
        // The root layout is handed over before init, so the presenter can use it during
        // initialisation.
        mPresenter.setRootLayout(rootLayout);
        mPresenter.init();
    }

    private void initBottomSheetBehavior() {
        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
        int peekHeight = ResourceUtil.getDimenValue(R.dimen.bottom_sheet_peek_height);
        bottomSheetBehavior.setPeekHeight(peekHeight);
        // Both callbacks are no-ops; sheet movement does not affect the map or the presenter.
        bottomSheetBehavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // do nothing
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // do nothing
            }
        });
    }

    /**
     * Initializes the data displayed on the viewpager on the detail page.
     */
    public void initDetailPageViewPager() {
        mDdetailViewPager = findViewById(R.id.viewpager);
        // Starts with an empty list, so the pager shows nothing until updateDetailPageData
        // supplies pages.
        mDetailPagerAdapter = new DetailViewPagerAdapter(this, new ArrayList<>());
        mDdetailViewPager.setAdapter(mDetailPagerAdapter);
        mDdetailViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "mDdetailViewPager onPageSelected position = " + position);
                // Swiping the detail pager reports the position with false as the second argument,
                // while onItemClick passes true for the same call.
                mPresenter.onItemSelected(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void resetMap() {
        // Called before onMapReady, this does nothing.
        if (hMap == null) {
            return;
        }
        // Clearing the map and detaching every listener stops handlers installed by one page from
        // firing after the presenter moves to another page.
        hMap.clear();
        hMap.setOnMapClickListener(null);
        hMap.setOnMapLongClickListener(null);
        hMap.setOnCameraMoveStartedListener(null);
        hMap.setOnCameraMoveListener(null);
        hMap.setOnCameraIdleListener(null);
        hMap.setOnMarkerClickListener(null);
        hMap.setOnInfoWindowClickListener(null);
        hMap.setOnMyLocationButtonClickListener(null);

        hMap.setMyLocationEnabled(false);
        hMap.getUiSettings().setMyLocationButtonEnabled(false);
        hMap.getUiSettings().setZoomControlsEnabled(false);

        // Moves the camera to a fixed point at zoom 10, with no tilt and a bearing of 0.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(51.47519, -0.12634))
                .zoom(10f)
                .tilt(0f)
                .bearing(0f)
                .build();
        hMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public void onMapReady(HuaweiMap huaweiMap) {
        hMap = huaweiMap;
        // The first camera position differs from the one resetMap uses.
        hMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(51.4003, -0.1863), 10f));
        mPresenter.setHuaweiMap(hMap);
        int paddingPx = ResourceUtil.getDimenValue(R.dimen.bottom_sheet_peek_height);
        // The padding is the sheet's peek height plus 5 dp converted by ScreenUtils.dip2px, which
        // keeps the map's content and logo above the collapsed sheet.
        paddingPx =
                ScreenUtils.dip2px(this, 5f) + paddingPx;
        hMap.setPadding(0, 0, 0, paddingPx);
        hMap.getUiSettings().setZoomControlsEnabled(false);
        hMap.getUiSettings().setLogoPadding(0, 0, 0, paddingPx);
    }

    @Override
    public void updateTabNames(String[] tabNames) {
        // Clearing first makes the fragment count match tabNames.length, and fragment i is created
        // for tab index i.
        mFragments.clear();
        for (int i = 0; i < tabNames.length; i++) {
            mFragments.add(PageItemFragment.newInstance(i));
        }
        tabScrollView.setDataAndAdapter(this, mFragments, tabNames);
        tabScrollView.notifyDataSetChanged();
    }

    @Override
    public void updateItemData() {
        for (int i = 0; i < mFragments.size(); i++) {
            // Each tab's fragment is asked to refresh, not only the visible one.
            mFragments.get(i).updateData();
        }
    }

    @Override
    public void updateDetailPageData(List<BasePage> data) {
        // The adapter reports POSITION_NONE for every page, so this notify rebuilds all detail
        // pages with the new list.
        mDetailPagerAdapter.setData(data);
        mDetailPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDetailCurrentPosition(int position) {
        Log.d(TAG, "setDetailCurrentPosition position = " + position);
        // Jumps without a smooth-scroll animation.
        mDdetailViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onItemClick(int position, BasePage pagerData) {
        Log.d(TAG, "onItemClick position = " + position);
        // collapse the bottom sheet
        bottomSheetBehavior.setState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
        mPresenter.onItemSelected(position, true);
    }

    @Override
    public void onBackPressed() {
        // an expanded bottom sheet is collapsed instead of leaving the activity
        if (bottomSheetBehavior.getState() == ViewPagerBottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(ViewPagerBottomSheetBehavior.STATE_COLLAPSED);
        } else {
            // Only a sheet that is not expanded lets back leave the activity.
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("requestCode = " + requestCode + ",resultCode = " + resultCode);
        // Results are passed on to the presenter with their codes unchanged.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
