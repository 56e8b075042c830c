/*
 * Tests SlideScrollView holding two pages. After resetWidth, the first page is expected to take
 * the screen width and a fixed fraction of the screen height. A drag released past the midpoint
 * snaps to the second page; one released short of it snaps back to the first.
 */
package com.brivoza.lib.view;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlideScrollViewTest {

    /**
     * The touch events both sit at (0,0) and carry no movement; the drag distance comes only from
     * scrollTo between DOWN and UP. Idling the looper and calling computeScroll lets the snap
     * scroll reach its end before the caller reads getScrollX.
     */
    private static void drag(SlideScrollView view, int toX) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.scrollTo(toX, 0);
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.computeScroll();
    }

    @Test
    public void doublePageSnapsToTheNearerSideAndFirstPageTakesScreenWidth() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        int width = a.getResources().getDisplayMetrics().widthPixels;
        int height = a.getResources().getDisplayMetrics().heightPixels;
        SlideScrollView view = new SlideScrollView(a, null);
        LinearLayout pages = new LinearLayout(a);
        pages.addView(new View(a), new LinearLayout.LayoutParams(10, 10));
        pages.addView(new View(a), new LinearLayout.LayoutParams(width, 10));
        view.addView(pages);
        a.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        // Before this call, the first page was only 10 by 10 pixels. resetWidth is called after
        // the view is attached and is expected to resize it.
        view.resetWidth();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(width, pages.getChildAt(0).getWidth());
        // The int cast truncates the result. For example, a height of 800 gives 177.
        assertEquals((int) (height * 0.22222222F), pages.getChildAt(0).getHeight());

        // Half the width plus 10 is just past the middle, so the view snaps to width, the start of
        // the second page. Half minus 10 snaps back to 0.
        drag(view, width / 2 + 10);
        assertEquals(width, view.getScrollX());
        drag(view, width / 2 - 10);
        assertEquals(0, view.getScrollX());
    }
}
