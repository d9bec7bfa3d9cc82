/*
 * Shows route steps one per ViewPager page: a road icon chosen from the step's action, the road
 * name, and "Drive " followed by the distance text. Page layouts are recycled through a queue of
 * weak references filled by destroyItem and drained from the front by instantiateItem. Each layout
 * keeps its ViewHolder as its tag. setData notifies on its own, and because getItemPosition
 * returns POSITION_NONE, every page is rebuilt for the new steps.
 */
package com.huawei.petalmapsplatform.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.huawei.petalmapsplatform.MainApplication;
import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.bean.Step;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.widget.HwImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RouteWithPointAdapter extends PagerAdapter {
    /**
     * Starts empty, so the pager has no pages until setData runs.
     */
    private List<Step> mStepListData = new ArrayList<>();

    /**
     * Layouts removed by destroyItem wait here for reuse; a reference the garbage collector
     * cleared makes initView inflate a fresh layout.
     */
    private List<WeakReference<LinearLayout>> viewList = new ArrayList<>();

    private LayoutInflater mInflater;

    public RouteWithPointAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mStepListData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces every page to be recreated on notifyDataSetChanged, so setData refreshes visible
        // pages too.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = null;
        // Reuses the oldest parked layout and removes it so it is not handed out twice.
        if (viewList.size() > 0) {
            if (viewList.get(0) != null) {
                v = initView(viewList.get(0).get(), position);
                viewList.remove(0);
            }
        } else {
            v = initView(null, position);
        }
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        LinearLayout layout = (LinearLayout) object;
        container.removeView(layout);
        viewList.add(new WeakReference<>(layout));
    }

    private View initView(LinearLayout rootview, int position)
    {
        ViewHolder viewHolder;
        if (rootview == null) {
            // Inflated without a parent; instantiateItem attaches it to the container.
            rootview = (LinearLayout) mInflater.inflate(R.layout.item_route_with_way_point, null);
            viewHolder = new ViewHolder();
            viewHolder.img_road_icon = rootview.findViewById(R.id.img_road_icon);
            viewHolder.txtv_title = rootview.findViewById(R.id.txtv_title);
            viewHolder.txtv_message = rootview.findViewById(R.id.txtv_message);
            rootview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rootview.getTag();
        }
        // Out-of-range positions keep the recycled layout's earlier content.
        if (mStepListData != null && position < mStepListData.size()) {
            Step stepData = mStepListData.get(position);
            viewHolder.img_road_icon.setImageResource(getResourceId(stepData.getAction()));
            viewHolder.txtv_title.setText(stepData.getRoadName());
            // The label is built from a fixed English prefix and the step's distance text.
            viewHolder.txtv_message.setText("Drive " + stepData.getDistanceText());
        }
        return rootview;
    }

    public void setData(List<Step> data) {
        // Stores the caller's list itself, not a copy, then notifies so the pager rebuilds its
        // pages.
        mStepListData = data;
        notifyDataSetChanged();
    }

    public Step getStepData(int position) {
        // Reads straight from the list, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return mStepListData.get(position);
    }

    private int getResourceId(String action) {
        if (TextUtils.isEmpty(action)) {
            return R.drawable.nav_guide_default;
        }
        // Hyphens become underscores to form a drawable name; for example, an action of
        // "turn-left" looks up "road_book_turn_left".
        String fileName = "road_book_" + action.replaceAll("-", "_");
        int drawId = MainApplication.getApplication()
                .getResources().getIdentifier(fileName, "drawable",
                        MainApplication.getApplication().getPackageName());
        // getIdentifier returns 0 when no drawable of that name exists, so unknown actions fall
        // back to the default guide icon, as empty actions do.
        return drawId > 0 ? drawId : R.drawable.nav_guide_default;
    }

    private class ViewHolder {
        HwImageView img_road_icon;

        HwTextView txtv_title;

        HwTextView txtv_message;
    }
}
