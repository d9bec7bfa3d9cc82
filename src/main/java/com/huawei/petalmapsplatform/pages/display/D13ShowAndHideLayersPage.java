/*
 * Page with one switch that shows or hides three circles. buildCustomizationLayout inflates a row
 * with a label and a switch, adds it to the given layout and makes that layout visible. The first
 * switch change creates the circles. Later changes set all three to the switch's checked state.
 * destroy removes the circles and empties the list, so the next switch change creates them again.
 */
package com.huawei.petalmapsplatform.pages.display;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ResourceUtil;
import com.huawei.uikit.hwswitch.widget.HwSwitch;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;


public class D13ShowAndHideLayersPage extends DisplayBasePage {
    /**
     * Either empty or holding the three circles this page added; the switch listener uses its size
     * to decide between creating and toggling.
     */
    private List<Circle> mCircleList = new ArrayList<>();

    @Override
    public int getPageId() {
        return 9;
    }

    @Override
    public String getPageTitle() {
        return ResourceUtil.getStringValue(R.string.show_hide_layers_page_title);
    }

    @Override
    public String getPageDescr() {
        return ResourceUtil.getStringValue(R.string.show_hide_layers_page_descr);
    }


    @Override
    public void buildCustomizationLayout(LinearLayout layout) {
        // The row is inflated with no parent, so it only shows once addView below attaches it to
        // layout.
        LinearLayout singleLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.single_button_layout, null);
        HwTextView textView = singleLayout.findViewById(R.id.single_button_textview);
        HwSwitch hwSwitch = singleLayout.findViewById(R.id.single_button_swtich);
        textView.setText("Add layer");
        hwSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A non-empty list means the circles already exist. A change to checked shows all
                // three, and a change to unchecked hides them.
                if (mCircleList.size() > 0) {
                    for (Circle circle : mCircleList) {
                        circle.setVisible(isChecked);
                    }
                } else {
                    // The first change creates the circles whatever isChecked is. They have radii
                    // of 10000, 3000 and 8000 meters and share colours, stroke width and z-index.
                    Circle circle1 = mHuaweiMap.addCircle(new CircleOptions()
                            .center(new LatLng(51.47519, -0.12634))
                            .radius(10000)
                            .fillColor(ResourceUtil.getColor(R.color.circle_fill))
                            .strokeWidth(20f)
                            .strokeColor(ResourceUtil.getColor(R.color.circle_stroke))
                            .zIndex(15));
                    Circle circle2 = mHuaweiMap.addCircle(new CircleOptions()
                            .center(new LatLng(51.37519, -0.22634))
                            .radius(3000)
                            .fillColor(ResourceUtil.getColor(R.color.circle_fill))
                            .strokeWidth(20f)
                            .strokeColor(ResourceUtil.getColor(R.color.circle_stroke))
                            .zIndex(15));
                    Circle circle3 = mHuaweiMap.addCircle(new CircleOptions()
                            .center(new LatLng(51.57519, -0.01634))
                            .radius(8000)
                            .fillColor(ResourceUtil.getColor(R.color.circle_fill))
                            .strokeWidth(20f)
                            .strokeColor(ResourceUtil.getColor(R.color.circle_stroke))
                            .zIndex(15));
                    mCircleList.add(circle1);
                    mCircleList.add(circle2);
                    mCircleList.add(circle3);
                }
            }
        });
        layout.setVisibility(View.VISIBLE);
        // The row is added with fixed sizes of 370 by 80.
        layout.addView(singleLayout, new ConstraintLayout.LayoutParams(370,80));
    }

    @Override
    public void destroy() {
        // Removing each circle before clear takes them off the map. Clearing alone would only drop
        // the references and leave the shapes drawn.
        for (Circle circle : mCircleList) {
            circle.remove();
        }
        mCircleList.clear();
    }
}
