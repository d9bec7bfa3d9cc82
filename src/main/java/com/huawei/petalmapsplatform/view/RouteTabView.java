/*
 * Shows a horizontally scrolling row of route tabs. Each tab is inflated from layout_tab_route
 * with a time line and a distance line, and vertical divider lines are drawn between neighbouring
 * tabs. Tabs are built by setTabView or appended by addNewTab. Both go through addTabView, which
 * fills the texts, wires a click handler and inserts the view into mTabsContainer, and then
 * through updateTabStyles, which applies colors and widths to every tab. mCurrentPosition is the
 * shared selection index. selectTabWidthIndex and tab clicks update it and recolor the tabs, and
 * clicks also notify the OnTabSelectListener. mTabCount must equal the container's child count,
 * because every loop reads children by index up to it.
 */
package com.huawei.petalmapsplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.petalmapsplatform.R;
import com.huawei.petalmapsplatform.util.ScreenUtils;

import java.util.List;

public class RouteTabView extends HorizontalScrollView{
    private static final String TAG = "RouteTabView";
    /**
     * Kept for inflating tab layouts and for converting the default divider padding from dp.
     */
    private Context mContext;
    /** 标题容器 */
    private final LinearLayout mTabsContainer;
    /** 标题数 */
    private int mTabCount;
    /** 当前位置 */
    private int mCurrentPosition;
    /** 画笔 */
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 监听 */
    private OnTabSelectListener mListener;
    /** 颜色 */
    private int mTextSelectColor;
    private int mTextUnSelectColor;
    private int mDividerColor;
    /** 尺寸 */
    private float mTabWidth;
    private float mDividerWidth;
    private float mDividerPadding;

    public RouteTabView(@NonNull Context context) {
        this(context,null);
    }

    public RouteTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RouteTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //true-然后只在指定的区域内绘制; false-然后在整个Canvas上绘制
        setClipChildren(false);
        this.mContext = context;
        // A HorizontalScrollView takes a single direct child, so every tab goes into this
        // LinearLayout, which lays its children out horizontally by default.
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);
        mDividerPaint.setAntiAlias(true);

        //init attr
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RouteTabView);
        // A divider width of 0 by default means no dividers are drawn until one is set.
        mTextSelectColor = typedArray.getColor(R.styleable.RouteTabView_tabTextSelectColor, Color.BLACK);
        mTextUnSelectColor = typedArray.getColor(R.styleable.RouteTabView_tabTextUnSelectColor, Color.GRAY);
        mDividerColor = typedArray.getColor(R.styleable.RouteTabView_tabDividerColor, Color.WHITE);
        mDividerWidth = typedArray.getDimension(R.styleable.RouteTabView_tabDividerWidth, 0);
        // The divider is inset by this many pixels from both the top and the bottom: with a height
        // of 120px and padding of 30px, the line runs from y=30 to y=90.
        mDividerPadding = typedArray.getDimension(R.styleable.RouteTabView_tabDividerPadding, ScreenUtils.dip2px(mContext,10));
        typedArray.recycle();

    }

    /** 设置tab */
    public void setTabView(List<RouteTabModel> list) {
        // Clearing resets mTabCount and mCurrentPosition to 0, so after a rebuild the first tab
        // gets the selected color; list must not be null.
        clearTabView();
        mTabCount = list.size();
        for (int i = 0; i < mTabCount; i++) {
            // Inflated without a parent; updateTabStyles assigns the layout params afterwards.
            View view = View.inflate(mContext, R.layout.layout_tab_route, null);
            addTabView(i, list.get(i), view);
        }
        updateTabStyles();
    }

    /** 添加tab */
    public void addNewTab(RouteTabModel model){
        View view = View.inflate(mContext, R.layout.layout_tab_route, null);
        // Index mTabCount appends at the end; the count is raised only after insertion so the
        // index matches the new child.
        addTabView(mTabCount, model, view);
        mTabCount++;
        // Restyles every tab, not only the new one, so width and colors stay consistent.
        updateTabStyles();
    }

    /** 清空tab */
    public void clearTabView(){
        mTabsContainer.removeAllViews();
        mTabCount = 0;
        mCurrentPosition = 0;
    }

    /** 更新标题样式 */
    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            //1. tab 样式处理
            View tabView = mTabsContainer.getChildAt(i);
            tabView.setBackground(null);
            //2. text color
            TextView txt_time = tabView.findViewById(R.id.txtv_time);
            TextView txt_distance = tabView.findViewById(R.id.txtv_distance);
            // Only the tab at mCurrentPosition gets the selected color; all others get the
            // unselected one.
            int color = i == mCurrentPosition ? mTextSelectColor : mTextUnSelectColor;
            txt_time.setTextColor(color);
            txt_distance.setTextColor(color);
            //3. layoutParams
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // mTabWidth is not read from attributes and starts at 0, which means wrap content; a
            // positive value gives a fixed pixel width truncated to int, e.g. 120.7 becomes 120.
            if(mTabWidth>0){
                params = new LinearLayout.LayoutParams( (int)mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            tabView.setLayoutParams(params);
        }
    }


    /** 选择标题 */
    public void selectTabWidthIndex(int index){
        // Out-of-range requests are ignored, and unlike a click this path only recolors and does
        // not call the listener.
        if(mTabCount<=0){
            return;
        }
        if(index>(mTabCount-1) ){
            return;
        }
        mCurrentPosition = index;
        updateTabSelection(index);
    }

    /** 更新标题选择状态 */
    private void updateTabSelection(int position) {
        // Touches only text colors; layout params and backgrounds set by updateTabStyles stay as
        // they are.
        for (int i = 0; i < mTabCount; i++) {
            View tabView = mTabsContainer.getChildAt(i);
            boolean isSelect = i==position;
            int color = isSelect ? mTextSelectColor : mTextUnSelectColor;
            TextView txt_time = tabView.findViewById(R.id.txtv_time);
            TextView txt_distance = tabView.findViewById(R.id.txtv_distance);
            txt_time.setTextColor(color);
            txt_distance.setTextColor(color);
        }
    }

    /** 添加标题View */
    private void addTabView(int position, RouteTabModel model, View tabView) {
        String time = model.getTime();
        String distance = model.getDistance();
        TextView txt_time = tabView.findViewById(R.id.txtv_time);
        TextView txt_distance = tabView.findViewById(R.id.txtv_distance);

        txt_time.setText(time);
        txt_distance.setText(distance);

        // The index is looked up when the click happens instead of being captured, so it stays
        // right after tabs shift; the listener runs before mCurrentPosition changes, which is how
        // select and reselect are told apart.
        tabView.setOnClickListener(v -> {
            int clickedPosition = mTabsContainer.indexOfChild(v);
            if (clickedPosition != -1) {
                if (mCurrentPosition != clickedPosition) {
                    if (mListener != null) {
                        mListener.onTabSelect(clickedPosition);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onTabReselect(clickedPosition);
                    }
                }

            }
            updateTabSelection(clickedPosition);
            mCurrentPosition = clickedPosition;
        });

        // Inserting at position keeps child order equal to model order.
        mTabsContainer.addView(tabView, position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing in layout previews and when there are no tabs.
        if (isInEditMode() || mTabCount <= 0) {
            return;
        }
        if(mDividerWidth>0){
            mDividerPaint.setStrokeWidth(mDividerWidth);
            mDividerPaint.setColor(mDividerColor);
            // Only the first mTabCount-1 tabs get a line, so no divider follows the last tab; x is
            // left padding plus the tab's right edge, e.g. padding 8 and right edge 200 give
            // x=208.
            for (int i = 0; i < mTabCount - 1; i++) {
                View tabView = mTabsContainer.getChildAt(i);
                canvas.drawLine(getPaddingLeft() + tabView.getRight(), mDividerPadding, getPaddingLeft() + tabView.getRight(), getHeight() - mDividerPadding, mDividerPaint);
            }
        }

    }


    /** 标题选择监听 */
    public interface OnTabSelectListener {
        /**
         * Called when a tab other than the current one is clicked.
         */
        void onTabSelect(int position);
        /**
         * Called when the already selected tab is clicked again.
         */
        void onTabReselect(int position);
    }
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }


    /** setAttr */
    public void setTabWidth(float tabWidth) {
        // Width and text colors affect layout and views, so these setters restyle at once; the
        // divider setters below only redraw.
        this.mTabWidth = tabWidth;
        updateTabStyles();
    }
    public void setTextUnSelectColor(int textUnSelectColor) {
        this.mTextUnSelectColor = textUnSelectColor;
        updateTabStyles();
    }
    public void setTextSelectColor(int textSelectColor) {
        this.mTextSelectColor = textSelectColor;
        updateTabStyles();
    }
    public void setDividerColor(int dividerColor) {
        this.mDividerColor = dividerColor;
        invalidate();
    }
    public void setDividerWidth(float dividerWidth) {
        this.mDividerWidth = dividerWidth;
        invalidate();
    }
    public void setDividerPadding(float dividerPadding) {
        this.mDividerPadding = dividerPadding;
        invalidate();
    }

    /** getAttr */
    public float getTabWidth() {
        return mTabWidth;
    }
    public int getDividerColor() {
        return mDividerColor;
    }
    public float getDividerWidth() {
        return mDividerWidth;
    }
    public float getDividerPadding() {
        return mDividerPadding;
    }
    public int getTextSelectColor() {
        return mTextSelectColor;
    }
    public int getTextUnSelectColor() {
        return mTextUnSelectColor;
    }
    public int getTabCount(){
        return mTabCount;
    }



    /**
     * Holds the two strings for one tab; they are copied into the TextViews when the tab is added,
     * so later setter calls do not change a tab already shown.
     */
    public static class RouteTabModel{
        private String time;
        private String distance;

        public RouteTabModel(String time, String distance) {
            this.time = time;
            this.distance = distance;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }


}
