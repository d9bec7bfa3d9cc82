/*
 * Feeds detail pages to a ViewPager, each showing a BasePage's title and description, and recycles
 * page layouts. destroyItem stores removed layouts in a queue of weak references, and
 * instantiateItem takes from the front of that queue or inflates a new layout. Each layout carries
 * its ViewHolder as its tag. Because getItemPosition returns POSITION_NONE, every page is rebuilt
 * after notifyDataSetChanged, so setData followed by a notify shows the new data.
 */
package com.huawei.petalmapsplatform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.pages.BasePage;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * DetailViewPagerAdapter.java
 *
 */
public class DetailViewPagerAdapter extends PagerAdapter {
    /**
     * Weak references let recycled layouts be reclaimed; a cleared reference yields null, and
     * initView then inflates a fresh layout.
     */
    private List<WeakReference<LinearLayout>> viewList;

    private List<BasePage> mDetailPageData;

    private LayoutInflater mInflater;

    /**
     * constructor
     *
     * @param context      context
     * @param detailData detail data
     */
    public DetailViewPagerAdapter(Context context, List<BasePage> detailData) {
        mDetailPageData = detailData;
        viewList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDetailPageData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE forces the pager to destroy and recreate every page whenever
        // notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = null;
        // The front of the queue is reused and removed, so each parked layout is handed out only
        // once.
        if (viewList.size() > 0) {
            if (viewList.get(0) != null) {
                v = initView(viewList.get(0).get(), position);
                viewList.remove(0);
            }
        } else {
            v = initView(null, position);
        }
        container.addView(v);
        // The page object is the view itself, which is what isViewFromObject compares against.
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
            // Inflated without a parent; the container attaches it in instantiateItem.
            rootview = (LinearLayout) mInflater.inflate(R.layout.detail_fragment_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.titleTextView = rootview.findViewById(R.id.title_name);
            viewHolder.noteTextView = rootview.findViewById(R.id.note_message);
            rootview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rootview.getTag();
        }
        // A position past the end of the data leaves whatever text the recycled layout already
        // had.
        if (mDetailPageData != null && position < mDetailPageData.size()) {
            BasePage data = mDetailPageData.get(position);
            viewHolder.titleTextView.setText(data.getPageTitle());
            viewHolder.noteTextView.setText(data.getPageDescr());
        }
        return rootview;
    }

    /**
     * Set the data to be displayed on the interface
     *
     * @param data Data displayed on the interface
     */
    public void setData(List<BasePage>data) {
        // Only swaps the list reference without notifying, so callers must call
        // notifyDataSetChanged afterwards, as MainActivity does.
        mDetailPageData = data;
    }

    private class ViewHolder {
        HwTextView titleTextView;
        HwTextView noteTextView;
    }
}
