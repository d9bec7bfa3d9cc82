/*
 * Shows a scrolling title strip kept in step with a ViewPager. The strip registers itself as the
 * pager's page-change listener, scales the titles around the current page while the pager is
 * dragged, and scrolls itself to follow. Calls must come in order: setViewPager, then
 * setDataAndAdapter to install the fragment adapter, then notifyDataSetChanged to build one
 * inflated tab per adapter page. During a swipe, onPageScrolled stores the left page index and the
 * fraction moved in mCurrentTab and mCurrentPositionOffset, which updateTextScale,
 * scrollToCurrentTab and updateTabRect read. onPageSelected then applies the final colors and
 * scale, and tab clicks move the pager and notify the OnTabSelectListener.
 */
package com.huawei.petalmapsplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.fragment.PageItemFragment;
import com.huawei.petalmapsplatform.util.ScreenUtils;

import java.util.ArrayList;

public class TabScrollView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final String TAG = "TabScrollView";
    private Context mContext;
    /** 标题容器 */
    private LinearLayout mTabsContainer;
    /** 标题区域 */
    private Rect mTabRect = new Rect();
    /** 控件对 */
    private ViewPager mViewPager;
    /** 标题数 */
    private int mTabCount;
    /** 当前位置 */
    private int mCurrentTab;
    /** 偏移 */
    private float mCurrentPositionOffset;
    /** 监听 */
    private OnTabSelectListener mListener;

    /** 颜色 */
    private int mTextSelectColor;
    private int mTextUnSelectColor;
    /** 尺寸 */
    private float mTextSize;
    /** 间隔 */
    private float textMargin;
    /** 是否居中显示 */
    private boolean scrollCenter;
    /** 缩放倍数 */
    private float scaleMultiple;
    public TabScrollView(@NonNull Context context) {
        this(context,null);
    }

    public TabScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //true-然后只在指定的区域内绘制; false-然后在整个Canvas上绘制
        setClipChildren(false);
        this.mContext = context;
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);

        //init attr
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabScrollView);
        // The default scale of 0.5 shows the selected title at 1.5 times its size.
        mTextSize = typedArray.getDimension(R.styleable.TabScrollView_textSize, ScreenUtils.sp2px(mContext,14));
        mTextSelectColor = typedArray.getColor(R.styleable.TabScrollView_textSelectColor, Color.BLACK);
        mTextUnSelectColor = typedArray.getColor(R.styleable.TabScrollView_textUnSelectColor, Color.GRAY);
        scrollCenter = typedArray.getBoolean(R.styleable.TabScrollView_scrollCenter, false);
        scaleMultiple = typedArray.getFloat(R.styleable.TabScrollView_scaleMultiple, 0.5f);
        // Applied as both left and right margin of every title; the default is 10dp in pixels.
        textMargin = typedArray.getDimension(R.styleable.TabScrollView_textMargin, ScreenUtils.dip2px(mContext,10));
        typedArray.recycle();
    }

    /** 关联ViewPager */
    public void setViewPager(ViewPager vp) {
        if (vp == null) {
            throw new IllegalStateException("viewPager can not be null.");
        }
        mViewPager = vp;
        // Removing first means repeated calls never register this view twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
    }
    /** 关联数据 */
    public void setDataAndAdapter(FragmentActivity activity, ArrayList<PageItemFragment> fragments, String[] titles){
        // Needs setViewPager to have been called first, since mViewPager is used directly; it only
        // sets the adapter and builds no tabs.
        InnerFragmentPagerAdapter adapter = new InnerFragmentPagerAdapter(activity.getSupportFragmentManager(),fragments,titles);
        mViewPager.setAdapter(adapter);
    }

    /** 更新标题 */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // Requires an adapter on the pager; each page needs a title, because getPageTitle(i) is
        // turned into a String for every index.
        mTabCount = mViewPager.getAdapter().getCount();
        for (int i = 0; i < mTabCount; i++) {
            View tabView = View.inflate(mContext, R.layout.layout_tab, null);
            addTabView(i, mViewPager.getAdapter().getPageTitle(i).toString(), tabView);
        }
        updateTabStyles();
    }

    /** 更新标题样式 */
    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            View tabView = mTabsContainer.getChildAt(i);
            TextView tv_tab_title =  tabView.findViewById(R.id.textView);
            int color = i == mCurrentTab ? mTextSelectColor : mTextUnSelectColor;
            tv_tab_title.setTextColor(color);
            // mTextSize already holds pixels, so it is applied as PX to avoid a second scaling.
            tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
    }

    /** 添加标题View */
    private void addTabView(int position, String tabTitle, View tabView) {
        TextView tv_tab_title = tabView.findViewById(R.id.textView);
        if (tv_tab_title != null) {
            if (tabTitle != null)
                tv_tab_title.setText(tabTitle);

            // The cast relies on the title's parent in layout_tab giving it margin-capable layout
            // params.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tv_tab_title.getLayoutParams();
            marginLayoutParams.leftMargin = (int) textMargin;
            marginLayoutParams.rightMargin = (int) textMargin;
            tv_tab_title.setLayoutParams(marginLayoutParams);
        }

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read when the click happens; it is compared with the pager's own
                // current item, not mCurrentTab.
                int position = mTabsContainer.indexOfChild(v);
                if (position != -1) {
                    if (mViewPager.getCurrentItem() != position) {
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                        // Moving the pager fires the page callbacks, which rescale, scroll and
                        // recolor the strip.
                        mViewPager.setCurrentItem(position);
                    }else {
                        if (mListener != null) {
                            mListener.onTabReselect(position);
                        }
                    }

                }
            }
        });

        // Each tab wraps its width and fills the strip's height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        /** 每一个Tab的布局参数 */
        mTabsContainer.addView(tabView, position, lp);
    }

    /** 设置点击监听 */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    /** 标题选择监听 */
    public interface OnTabSelectListener {
        void onTabSelect(int position);
        void onTabReselect(int position);
    }

    /** ViewPage. */
    static class InnerFragmentPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<PageItemFragment> fragments;
        private String[] titles;


        public InnerFragmentPagerAdapter(FragmentManager fm, ArrayList<PageItemFragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // titles must have at least as many entries as fragments.
            return titles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The body is empty, so the superclass does not detach a page that leaves the offscreen
         * range.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever the adapter
            // reports a data change.
            return POSITION_NONE;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs for every frame of a swipe, so scaling and scrolling track the finger continuously.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        updateTextScale(mCurrentTab);
        scrollToCurrentTab();
    }

    @Override
    public void onPageSelected(int position) {
        // Fixes the final colors and full scale once the pager settles on a page.
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /** 控制放大效果 */
    private void updateTextScale(int position) {
        //centre
        View _centre_tabView = mTabsContainer.getChildAt(position);
        TextView _centre_tv_tab_title = _centre_tabView.findViewById(R.id.textView);
        if (_centre_tv_tab_title != null) {
            // With scaleMultiple 0.5 and offset 0.4 the centre title scales to 1.3 and the next to
            // 1.2; at offset 0 they are 1.5 and 1.0, so the extra scale moves from one to the
            // other.
            float _centre_tv_scaleX = 1.0f + scaleMultiple * (1 - mCurrentPositionOffset);
            _centre_tv_tab_title.setScaleX(_centre_tv_scaleX);
            _centre_tv_tab_title.setScaleY(_centre_tv_scaleX);

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) _centre_tv_tab_title.getLayoutParams();
            // Scaling does not change getWidth(), so half the extra visual width is added to each
            // margin to keep neighbours from overlapping: width 100, scale 0.5, offset 0.4 gives
            // 100*0.5*0.6/2 = 15 on top of textMargin.
            marginLayoutParams.leftMargin = (int) (textMargin + _centre_tv_tab_title.getWidth() * scaleMultiple * (1 - mCurrentPositionOffset) / 2.0);
            marginLayoutParams.rightMargin = (int) (textMargin + _centre_tv_tab_title.getWidth() * scaleMultiple * (1 - mCurrentPositionOffset) / 2.0);
            _centre_tv_tab_title.setLayoutParams(marginLayoutParams);
        }

        //next
        if(position<mTabCount-1){
            View next_tabView = mTabsContainer.getChildAt(position+1);
            TextView next_tv_tab_title = next_tabView.findViewById(R.id.textView);
            if (next_tv_tab_title != null) {
                float next_scaleX = 1.0f + scaleMultiple * mCurrentPositionOffset;
                next_tv_tab_title.setScaleX(next_scaleX);
                next_tv_tab_title.setScaleY(next_scaleX);

                ViewGroup.MarginLayoutParams marginLayoutParams_next = (ViewGroup.MarginLayoutParams) next_tv_tab_title.getLayoutParams();
                marginLayoutParams_next.leftMargin = (int) (textMargin + next_tv_tab_title.getWidth() * (scaleMultiple * mCurrentPositionOffset) / 2.0);
                marginLayoutParams_next.rightMargin = (int) (textMargin + next_tv_tab_title.getWidth() * (scaleMultiple * mCurrentPositionOffset) / 2.0);
                next_tv_tab_title.setLayoutParams(marginLayoutParams_next);
            }

        }
    }

    /** 控制滑动效果 */
    private void scrollToCurrentTab() {
        if (mTabCount <= 0) {
            return;
        }

        // The scroll target moves across the current tab in step with the swipe: left 300, width
        // 100 and offset 0.5 give 300+50 = 350.
        int offset = (int) (mCurrentPositionOffset * mTabsContainer.getChildAt(mCurrentTab).getWidth());
        int newScrollX = mTabsContainer.getChildAt(mCurrentTab).getLeft() + offset;
        // Centering is skipped only when resting exactly on the first tab, which leaves the strip
        // at its left edge.
        if (scrollCenter&&(mCurrentTab > 0 || offset > 0)) {
            // Continuing the example with width 1000 and no padding, 350-500 = -150; with a tab
            // rect from 350 to 460, half its width, 55, is added, giving -95.
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            updateTabRect();
            newScrollX += mTabRect.width() / 2 ;
        }
        // HorizontalScrollView clamps this to the child's scroll range, so negative targets such
        // as -95 become 0.
        scrollTo(newScrollX, 0);
    }
    /** 更新标题选择区域 */
    private void updateTabRect() {
        // Tab bounds are interpolated toward the next tab during a swipe; the last tab keeps its
        // own bounds.
        View currentTabView = mTabsContainer.getChildAt(mCurrentTab);
        float left = currentTabView.getLeft();
        float right = currentTabView.getRight();
        if (mCurrentTab < mTabCount - 1) {
            View nextTabView = mTabsContainer.getChildAt(mCurrentTab + 1);
            // With left 300, width 100, right 400, next width 120 and offset 0.5, the rect runs
            // from 350 to 460.
            left = left + mCurrentPositionOffset * currentTabView.getWidth();
            right = right + mCurrentPositionOffset * nextTabView.getWidth();
        }
        mTabRect.left = (int) left;
        mTabRect.right = (int) right;
    }

    /** 更新标题选择状态 */
    private void updateTabSelection(int position) {
        // Sets the full scale 1+scaleMultiple and the matching widened margins on the selected
        // title and resets all others to scale 1 and plain textMargin.
        for (int i = 0; i < mTabCount; i++) {
            View tabView = mTabsContainer.getChildAt(i);
            boolean isSelect = i==position;
            TextView tv_tab_title = tabView.findViewById(R.id.textView);
            if(isSelect){
                //textSize 放大
                tv_tab_title.setTextColor(mTextSelectColor);
                tv_tab_title.setScaleX(1+scaleMultiple);
                tv_tab_title.setScaleY(1+scaleMultiple);

                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tv_tab_title.getLayoutParams();
                // The width used here is the unscaled width, so each side gains
                // width*scaleMultiple/2, e.g. 100*0.5/2 = 25 pixels.
                marginLayoutParams.leftMargin = (int) (textMargin+ tv_tab_title.getWidth() * scaleMultiple / 2.0);
                marginLayoutParams.rightMargin = (int) (textMargin+ tv_tab_title.getWidth() * scaleMultiple / 2.0);
                tv_tab_title.setLayoutParams(marginLayoutParams);
            }else {
                //textSize 恢复
                tv_tab_title.setTextColor(mTextUnSelectColor);
                tv_tab_title.setScaleX(1);
                tv_tab_title.setScaleY(1);

                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tv_tab_title.getLayoutParams();
                marginLayoutParams.leftMargin = (int) textMargin;
                marginLayoutParams.rightMargin = (int) textMargin;
                tv_tab_title.setLayoutParams(marginLayoutParams);
            }
        }
    }

}
