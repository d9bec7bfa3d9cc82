package com.huawei.petalmapsplatform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

/**
 * Bottom sheet behavior for a CoordinatorLayout child that holds ViewPagers.
 * Collapsed, only the peek height of the sheet shows at the bottom of the parent; expanded, the
 * whole sheet shows (its top at 0 if it is taller than the parent). The user drags the sheet
 * between the two and it settles to the nearer one, or to the one a fling points at.
 * A gesture that starts on a vertically scrollable nested-scrolling child (e.g. the RecyclerView
 * of the page shown by a ViewPager) is left to that child: its nested scroll moves the sheet
 * first when it rises, and when it is pulled down with the list at its top; then the sheet settles
 * the way it last moved.
 */
public class ViewPagerBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;

    public static final int STATE_SETTLING = 2;

    public static final int STATE_EXPANDED = 3;

    public static final int STATE_COLLAPSED = 4;

    private int peekHeight;

    private int state = STATE_COLLAPSED;

    /**
     * Top of the sheet when expanded.
     */
    private int minOffset;

    /**
     * Top of the sheet when collapsed.
     */
    private int maxOffset;

    private ViewDragHelper dragHelper;

    private WeakReference<V> viewRef;

    private BottomSheetCallback callback;

    /**
     * True for a gesture that started outside the sheet or on a scrolling child.
     */
    private boolean ignoreEvents;

    private float initialX;

    private float initialY;

    private boolean nestedScrolled;

    private int lastNestedScrollDy;

    private int settleTarget;

    private boolean settlePosted;

    /**
     * Called by the layout inflater for app:layout_behavior.
     */
    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior set on the view's CoordinatorLayout.LayoutParams.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> ViewPagerBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return (ViewPagerBottomSheetBehavior<V>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
    }

    /**
     * Height in pixels that shows while collapsed; takes effect at the next layout.
     */
    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    /**
     * Moves the sheet to STATE_EXPANDED or STATE_COLLAPSED, animated once it has been laid out.
     */
    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        V child = viewRef == null ? null : viewRef.get();
        if (child == null) {
            // The first layout puts the sheet where this state says.
            this.state = state;
            return;
        }
        settleTo(child, state);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        int parentHeight = parent.getHeight();
        minOffset = Math.max(0, parentHeight - child.getHeight());
        maxOffset = Math.max(parentHeight - peekHeight, minOffset);
        int top;
        if (state == STATE_EXPANDED) {
            top = minOffset;
        } else if (state == STATE_COLLAPSED) {
            top = maxOffset;
        } else {
            // A drag or settle in progress keeps its place.
            top = savedTop;
        }
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        viewRef = new WeakReference<>(child);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialX = event.getX();
            initialY = event.getY();
            ignoreEvents = !parent.isPointInChildBounds(child, (int) initialX, (int) initialY)
                || isOnScrollingChild(child, initialX - child.getLeft(), initialY - child.getTop());
        }
        if (ignoreEvents || dragHelper == null) {
            return false;
        }
        // The drag helper follows the motion (and catches a settling sheet); the drag itself starts
        // in captureOnVerticalMove.
        return dragHelper.shouldInterceptTouchEvent(event) || captureOnVerticalMove(child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (ignoreEvents || dragHelper == null) {
            return false;
        }
        // The down event already reached the drag helper in onInterceptTouchEvent.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            captureOnVerticalMove(child, event);
            dragHelper.processTouchEvent(event);
        }
        return true;
    }

    /**
     * Starts dragging the sheet once the finger has gone past the touch slop, more up or down than
     * sideways, so a ViewPager in the sheet still gets its horizontal swipes. The sheet is caught
     * even when the finger has already left it.
     *
     * @return whether the sheet is being dragged
     */
    private boolean captureOnVerticalMove(V child, MotionEvent event) {
        float dx = Math.abs(event.getX() - initialX);
        float dy = Math.abs(event.getY() - initialY);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE
            && dragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING
            && dy > dragHelper.getTouchSlop() && dy > dx) {
            dragHelper.captureChildView(child, event.getPointerId(0));
        }
        return dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
        View target, int axes, int type) {
        // Only a finger's vertical scroll inside this sheet moves it.
        if (type != ViewCompat.TYPE_TOUCH || directTargetChild != child
            || (axes & ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
            return false;
        }
        nestedScrolled = false;
        lastNestedScrollDy = 0;
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
        int[] consumed, int type) {
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        int top = child.getTop();
        int newTop;
        if (dy > 0) {
            // Finger moving up: the sheet rises before the list scrolls.
            newTop = Math.max(top - dy, minOffset);
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            // Finger moving down with the list at its top: the sheet goes down.
            newTop = Math.min(top - dy, maxOffset);
        } else {
            return;
        }
        if (newTop == top) {
            return;
        }
        consumed[1] = top - newTop;
        ViewCompat.offsetTopAndBottom(child, newTop - top);
        if (newTop == minOffset) {
            setStateInternal(STATE_EXPANDED);
        } else if (newTop == maxOffset) {
            setStateInternal(STATE_COLLAPSED);
        } else {
            setStateInternal(STATE_DRAGGING);
        }
        dispatchOnSlide(child, newTop);
        lastNestedScrollDy = dy;
        nestedScrolled = true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        if (type != ViewCompat.TYPE_TOUCH || !nestedScrolled) {
            return;
        }
        nestedScrolled = false;
        int targetState;
        if (lastNestedScrollDy > 0) {
            targetState = STATE_EXPANDED;
        } else if (lastNestedScrollDy < 0) {
            targetState = STATE_COLLAPSED;
        } else {
            targetState = nearerState(child.getTop());
        }
        settleTo(child, targetState);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX,
        float velocityY) {
        // A sheet caught between its states takes the fling; the list keeps still.
        return state == STATE_DRAGGING;
    }

    private int nearerState(int top) {
        return top - minOffset < maxOffset - top ? STATE_EXPANDED : STATE_COLLAPSED;
    }

    private void settleTo(View child, int targetState) {
        int top = targetState == STATE_EXPANDED ? minOffset : maxOffset;
        if (dragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            startSettling(child, targetState);
        } else {
            setStateInternal(targetState);
        }
    }

    private void startSettling(View child, int targetState) {
        settleTarget = targetState;
        setStateInternal(STATE_SETTLING);
        if (!settlePosted) {
            settlePosted = true;
            ViewCompat.postOnAnimation(child, settleRunnable);
        }
    }

    private void setStateInternal(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        V child = viewRef == null ? null : viewRef.get();
        if (child != null && callback != null) {
            callback.onStateChanged(child, state);
        }
    }

    /**
     * Reports the slide offset: 0 collapsed, 1 expanded.
     */
    private void dispatchOnSlide(View child, int top) {
        if (callback != null && maxOffset > minOffset) {
            callback.onSlide(child, (float) (maxOffset - top) / (maxOffset - minOffset));
        }
    }

    /**
     * Whether the point (in the view's own coordinates) lies on a visible nested-scrolling view
     * that can scroll vertically. Children are offset by their parent's scroll, so only the page a
     * ViewPager shows is found.
     */
    private static boolean isOnScrollingChild(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= view.getWidth()
            || y >= view.getHeight()) {
            return false;
        }
        if (ViewCompat.isNestedScrollingEnabled(view)
            && (view.canScrollVertically(1) || view.canScrollVertically(-1))) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (isOnScrollingChild(child, x + group.getScrollX() - child.getLeft(),
                    y + group.getScrollY() - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            V child = viewRef == null ? null : viewRef.get();
            if (child != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(child, this);
                return;
            }
            settlePosted = false;
            if (state == STATE_SETTLING) {
                setStateInternal(settleTarget);
            }
        }
    };

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only a settling sheet is caught by the drag helper itself, on touch down.
            return state == STATE_SETTLING && viewRef != null && child == viewRef.get();
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dispatchOnSlide(changedView, top);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // yvel is 0 below the fling threshold; then the nearer state wins.
            int targetState;
            if (yvel < 0) {
                targetState = STATE_EXPANDED;
            } else if (yvel > 0) {
                targetState = STATE_COLLAPSED;
            } else {
                targetState = nearerState(releasedChild.getTop());
            }
            int top = targetState == STATE_EXPANDED ? minOffset : maxOffset;
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
                startSettling(releasedChild, targetState);
            } else {
                setStateInternal(targetState);
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.max(minOffset, Math.min(top, maxOffset));
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return maxOffset - minOffset;
        }
    };

    /**
     * Told of the sheet's state changes and of each move.
     */
    public abstract static class BottomSheetCallback {
        /**
         * @param newState one of STATE_DRAGGING, STATE_SETTLING, STATE_EXPANDED, STATE_COLLAPSED
         */
        public abstract void onStateChanged(View bottomSheet, int newState);

        /**
         * @param slideOffset 0 when collapsed, 1 when expanded
         */
        public abstract void onSlide(View bottomSheet, float slideOffset);
    }
}
