/*
 * Toggles one of three shapes on the map, a circle, a rectangle polygon and a polyline, from three
 * option buttons. Turning a shape on first clears the map and drops every tracked shape, so at
 * most one shape is shown at a time. Pressing the same button again removes that shape. All three
 * shapes use the dash pattern list filled in init and emptied in destroy.
 */
package com.huawei.petalmapsplatform.pages.manipulation;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptor;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.Cap;
import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.CustomCap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.PatternItem;
import com.huawei.hms.maps.model.Polygon;
import com.huawei.hms.maps.model.PolygonOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;
import com.huawei.hms.maps.model.RoundCap;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ConstantsUtil;
import com.huawei.petalmapsplatform.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * Implement a page that shows how to add a circle, polygon, polyline shape.
 *
 */
public class M5ShapesPage extends ManipulationBasePage {
    private static final String TAG = M5ShapesPage.class.getSimpleName();
    /**
     * Shared stroke pattern given to all three shapes; filled in init and cleared in destroy.
     */
    private List<PatternItem> mPatternItems = new ArrayList<>();

    /**
     * Each shape field is non-null exactly while that shape is on the map, which drives the
     * toggles below.
     */
    private Circle mCircle;

    private Polygon mPolygon;

    private Polyline mPolyline;

    private static final LatLng LONDON = new LatLng(51.5007432, -0.1257438);

    private static final LatLng LONDON1 = new LatLng(51.4642537217472, -0.0021476122771959955);

    private static final LatLng LONDON2 = new LatLng(51.57505705659181, -0.14039223706343437);

    private static final LatLng LONDON3 = new LatLng(51.378045641901956, -0.18662636654494685);

    private static final LatLng LONDON4 = new LatLng(51.61373191434969, -0.3335685008375958);

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.shapes_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.shapes_page_descr);
    }

    @Override
    public List<String> getControlNames() {
        List<String> controlNames = new ArrayList<>();
        controlNames.add("Circle");
        controlNames.add("Polygon");
        controlNames.add("Polyline");
        return controlNames;
    }


    @Override
    public void buttonClickListener(int position) {
        Log.d(TAG, "buttonClickListener  position= " + position);
        switch (position){
            // A second press on the same button removes the circle; otherwise it replaces whatever
            // shape is shown.
            case BUTTON_POSITION_FIRST:
                // Toggle circle visibility.
                if (mCircle != null) {
                    mCircle.remove();
                    mCircle = null;
                } else {
                    // clear removes everything from the map, and removeAllGraphics then nulls the
                    // fields, so the other buttons start again from their add branch.
                    mHuaweiMap.clear();
                    removeAllGraphics();

                    // Radius is in metres, so the circle spans 10 km around LONDON; z-index 18
                    // puts it above a polygon drawn at 10.
                    mCircle = mHuaweiMap.addCircle((new CircleOptions())
                            .center(LONDON)
                            .radius(10000)
                            .fillColor(Color.CYAN)
                            .strokeWidth(10f)
                            .strokeColor(Color.RED)
                            .zIndex(18f)
                            .strokePattern(mPatternItems));
                }
                break;
            case BUTTON_POSITION_SECOND:
                //create and update polygon graphic.
                if (mPolygon != null) {
                    mPolygon.remove();
                    mPolygon = null;
                } else {
                    mHuaweiMap.clear();
                    removeAllGraphics();
                    // Rectangle built by createRectangle around LONDON, clickable so that the
                    // listener below receives taps.
                    mPolygon = mHuaweiMap.addPolygon(
                            new PolygonOptions()
                                    .addAll(createRectangle(LONDON,0.1d,0.1d))
                                    .fillColor(Color.GREEN)
                                    .strokeColor(Color.RED)
                                    .strokeWidth(20)
                                    .visible(true)
                                    .zIndex(10)
                                    .geodesic(true)
                                    .clickable(true)
                                    .strokePattern(mPatternItems)
                                    .strokeJointType(2)
                    );
                    mHuaweiMap.setOnPolygonClickListener(
                            new HuaweiMap.OnPolygonClickListener() {
                                @Override
                                public void onPolygonClick(Polygon polygon) {
                                    Log.i(TAG,"addPolygon and onPolygonClick start ");
                                }
                            }
                    );
                }
                break;
            case BUTTON_POSITION_THIRD:
                //  create and update polyline graphic.
                if (mPolyline != null) {
                    mPolyline.remove();
                    mPolyline = null;

                } else {
                    mHuaweiMap.clear();
                    removeAllGraphics();
                    Cap endRoundCap = new RoundCap();
                    Log.i(TAG, "the endRoundCap is: " + endRoundCap);
                    // Line through the five points in the listed order, ending in a round cap.
                    mPolyline = mHuaweiMap.addPolyline(
                            new PolylineOptions()
                                    .add(LONDON, LONDON1, LONDON2, LONDON3, LONDON4)
                                    .color(Color.RED)
                                    .pattern(mPatternItems)
                                    .endCap(endRoundCap));
                    Log.i(TAG,"set the Cap start ");
                    // The factory gets the context before loading drawables by resource id.
                    BitmapDescriptorFactory.setContext(mContext);
                    BitmapDescriptor chevron = BitmapDescriptorFactory.fromResource(R.drawable.avocado);
                    Log.i(TAG,"chevron is" + chevron);
                    // The start cap uses the drawable with a reference stroke width of 180.
                    CustomCap cap = new CustomCap(BitmapDescriptorFactory.fromResource(R.drawable.avocado), 180f);
                    mPolyline.setStartCap(cap);
                    Log.i(TAG,"set the JointType start ");
                    mPolyline.setJointType(1);
                    Log.i(TAG,"set the JointType end ");
                    Cap startCap = mPolyline.getStartCap();
                    Log.i(TAG, "the startCap is: " + startCap);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Corners in the order south-west, south-east, north-east, north-west. For LONDON with 0.1
     * both ways, latitude runs 51.4007432 to 51.6007432 and longitude -0.2257438 to -0.0257438.
     */
    private List<LatLng> createRectangle(LatLng center, double halfWidth, double halfHeight) {
        return Arrays.asList(new LatLng(center.latitude - halfHeight, center.longitude - halfWidth),
                new LatLng(center.latitude - halfHeight, center.longitude + halfWidth),
                new LatLng(center.latitude + halfHeight, center.longitude + halfWidth),
                new LatLng(center.latitude + halfHeight, center.longitude - halfWidth));
    }


    @Override
    public void init(Context context, HuaweiMap hMap) {
        super.init(context, hMap);
        // Added on every init and removed in destroy, so the list stays at these three items only
        // when each init is followed by destroy.
        mPatternItems.add(new PatternItem(0, 200f));
        mPatternItems.add(new PatternItem(1, 10f));
        mPatternItems.add(new PatternItem(2, 10f));
        // Zoom 10 keeps the 10 km circle and all the polyline points in view.
        hMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LONDON, 10));
    }

    @Override
    public void destroy() {
        // Release resources
        mPatternItems.clear();

        removeAllGraphics();
    }

    /**
     * Removes each tracked shape still present and nulls its field, leaving the map without shapes
     * from this page.
     */
    private void removeAllGraphics() {
        if (mCircle != null) {
            mCircle.remove();
            mCircle = null;
        }

        if (mPolygon != null) {
            mPolygon.remove();
            mPolygon = null;
        }

        if (mPolyline != null) {
            mPolyline.remove();
            mPolyline = null;
        }
    }

    @Override
    public int getControlType() {
        return ConstantsUtil.BUTTON_TYPE_OPTION;
    }

    @Override
    public int getPageId() {
        return 5;
    }
}
