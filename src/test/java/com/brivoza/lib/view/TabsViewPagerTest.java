/*
 * Tests TabsViewPager with progress enabled. Each page gets a ProgressView, and showNetFail,
 * showEmpty and showMainView change only the current page's view. Clicking a title switches pages,
 * and the OnPageListener hears retries and finished page scrolls. setTitles, setViews,
 * setProgressEnable and the listener are all set before showViews builds the pages.
 */
package com.brivoza.lib.view;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivoza.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsViewPagerTest {
    /**
     * Listener calls are recorded in order, so one list comparison checks both the order and the
     * positions.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Each page view from getViews holds its ProgressView under main_viewpager_progress once
     * progress is enabled.
     */
    private static ProgressView progress(TabsViewPager tabs, int page) {
        return (ProgressView) tabs.getViews().get(page).findViewById(R.id.main_viewpager_progress);
    }

    private static String failText(ProgressView p) {
        return ((TextView) p.findViewById(R.id.custom_progress_fail_text)).getText().toString();
    }

    @Test
    public void titlesSwitchPagesAndEachPageShowsItsProgressState() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TabsViewPager tabs = new TabsViewPager(a, null);
        tabs.setTitles(new String[] {"甲", "乙"});
        tabs.setViews(new ArrayList<>(Arrays.asList(new TextView(a), new TextView(a))));
        tabs.setProgressEnable(true);
        tabs.setPageChangeListener(new TabsViewPager.OnPageListener() {
            public void onScrollDone(int position) {
                heard.add("done " + position);
            }

            public void onFailViewClick(int position) {
                heard.add("retry " + position);
            }
        });
        tabs.showViews();
        a.setContentView(tabs);

        // Only the current page, index 0, gets the network-failure text. A later line shows that
        // page 0 keeps this text after showEmpty is applied to page 1.
        tabs.showNetFail();
        ProgressView first = progress(tabs, 0);
        assertEquals("网络未连接，请检查网络设置", failText(first));
        // Clicking the failed page is expected to switch it to loading and to report
        // onFailViewClick(0), recorded as "retry 0".
        first.performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.custom_progress_loading).getVisibility());

        // Title items are tagged with their Integer index. Idling 200 ms lets the page change
        // finish so that onScrollDone(1) fires.
        a.findViewById(R.id.custom_viewpager_title_layout).findViewWithTag(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList("retry 0", "done 1"), heard);
        assertEquals(1, tabs.getCurrentIndex());
        TextView second = a.findViewById(R.id.custom_viewpager_title_layout).findViewWithTag(1)
                .findViewById(R.id.custom_viewpager_teile_text);
        // The newly selected title is expected to use the select color.
        assertEquals(a.getColor(R.color.custom_viewpager_title_select_color), second.getCurrentTextColor());

        tabs.showEmpty();
        assertEquals("暂无数据", failText(progress(tabs, 1)));
        assertEquals("网络未连接，请检查网络设置", failText(first));
        tabs.showMainView();
        // showMainView hides the current page's progress view completely (GONE).
        assertEquals(View.GONE, progress(tabs, 1).getVisibility());
    }

    @Test
    public void failureShowsAgainAfterMainViewAndRetryWithoutListenerIsSafe() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        TabsViewPager tabs = new TabsViewPager(a, null);
        tabs.setTitles(new String[] {"甲"});
        tabs.setViews(new ArrayList<>(Arrays.asList(new TextView(a))));
        tabs.setProgressEnable(true);
        tabs.showViews();
        a.setContentView(tabs);
        tabs.showMainView();
        tabs.showNetFail();
        assertEquals(View.VISIBLE, progress(tabs, 0).getVisibility());
        assertEquals("网络未连接，请检查网络设置", failText(progress(tabs, 0)));
        progress(tabs, 0).performClick();
    }
}
