package com.huawei.petalmapsplatform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.TextureMapView;

import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does in the job tests: start, a tab, an item, a button; and waits for
 * work done on other threads.
 */
final class AppDriver {
    private AppDriver() {
    }

    /**
     * Starts MainActivity, with the first page attached. Route tests start the route service
     * replacement (RouteService.start()) first.
     */
    static MainActivity start() throws InterruptedException {
        return StartApp.startMainActivity();
    }

    /**
     * Starts the app and opens item {@code item} of tab {@code tab}.
     */
    static MainActivity open(int tab, int item) throws InterruptedException {
        MainActivity activity = start();
        tapTab(activity, tab);
        tapItem(activity, item);
        return activity;
    }

    /**
     * Taps the tab at {@code tab} in the sheet's tab strip.
     */
    static void tapTab(MainActivity activity, int tab) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabScrollView)).getChildAt(0);
        tabs.getChildAt(tab).performClick();
        idle();
    }

    /**
     * Taps the row at {@code item} in the current tab's list (bound by the list's own adapter).
     */
    static void tapItem(MainActivity activity, int item) {
        ViewPager pager = activity.findViewById(R.id.item_view_pager);
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        RecyclerView list = tab.findViewById(R.id.item_recycle);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(item));
        adapter.bindViewHolder(holder, item);
        holder.itemView.performClick();
        idle();
    }

    /**
     * Clicks the page's control button labelled {@code text}.
     */
    static void tapButton(MainActivity activity, String text) {
        for (Button button : StartApp.buttons(activity)) {
            if (text.contentEquals(button.getText())) {
                button.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static Button button(MainActivity activity, String text) {
        for (Button button : StartApp.buttons(activity)) {
            if (text.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * The map stand-in's state behind the main map view.
     */
    static HuaweiMap map(MainActivity activity) {
        return ((TextureMapView) activity.findViewById(R.id.map)).getMap();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until {@code done} holds, for at most ten seconds (work on RxJava's io
     * threads, the route service and the search replacement answer through it).
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            idle();
        }
    }
}
