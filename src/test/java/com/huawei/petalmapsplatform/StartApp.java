package com.huawei.petalmapsplatform;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import routeservice.RouteService;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its host does: the route service replacement on loopback, then MainActivity
 * under Robolectric on a phone-sized screen. Prints what the screen shows and writes
 * target/start.png of the window.
 * Left out of the default test run; start it with
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        RouteService.start();
        MainActivity activity = startMainActivity();
        System.out.println("Tabs: " + tabNames(activity));
        System.out.println("Items: " + itemTitles(activity));
        System.out.println("Page: " + pageTitle(activity));
        for (Button button : buttons(activity)) {
            System.out.println("Button: " + button.getText() + (button.isSelected() ? " (selected)" : ""));
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Builds MainActivity and idles the main looper until a page has put its buttons up (at most
     * five seconds).
     */
    static MainActivity startMainActivity() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (buttons(activity).isEmpty() && System.currentTimeMillis() < end);
        return activity;
    }

    /**
     * The titles of the tabs shown by the TabScrollView.
     */
    static List<String> tabNames(MainActivity activity) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabScrollView)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        return names;
    }

    /**
     * The item titles of the current tab, each bound by the tab's own list adapter.
     */
    static List<String> itemTitles(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.item_view_pager);
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        RecyclerView list = tab.findViewById(R.id.item_recycle);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    /**
     * The title on the detail pager's current page.
     */
    static String pageTitle(MainActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getPaddingLeft() == pager.getScrollX()) {
                return ((TextView) page.findViewById(R.id.title_name)).getText().toString();
            }
        }
        return null;
    }

    /**
     * The buttons the attached page has put in the control panel.
     */
    static List<Button> buttons(MainActivity activity) {
        List<Button> buttons = new ArrayList<>();
        collectButtons(activity.findViewById(R.id.control_root_view), buttons);
        return buttons;
    }

    private static void collectButtons(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), buttons);
            }
        }
    }
}
