/*
 * After the shop logs in, checks the home banner: it shows one dot per image, the selected dot
 * matches the pager's page, and the pager moves on by itself.
 */
package com.brivoza.lib.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.home.HomeActivity;
import com.brivoza.lib.R;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BannerViewTest extends AppTestCase {

    /**
     * Returns the index of the dot whose ColorDrawable has the selected color, or -1 if none has
     * it. The assertion inside the loop fails as soon as a second dot is also selected.
     */
    private static int selected(LinearLayout dots) {
        int selectColor = dots.getResources().getColor(R.color.banner_position_select);
        int found = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (((ColorDrawable) dots.getChildAt(i).getBackground()).getColor() == selectColor) {
                assertEquals(-1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void shopHomeBannerShowsADotPerImageAndPlaysOn() {
        HomeActivity home = login(SHOP, PASSWORD);
        LinearLayout dots = home.findViewById(R.id.banner_position_layout);
        waitFor(() -> dots.getChildCount() == 3);
        ViewPager pager = home.findViewById(R.id.banner_viewpager);
        int first = pager.getCurrentItem();
        // The pager position maps to an image by modulo the image count of 3. Any start position
        // that is a multiple of 3 therefore means the first image.
        assertEquals(0, first % 3);
        assertEquals(0, selected(dots));

        // Five idle seconds are expected to advance exactly one page. The position becomes first +
        // 1 and dot 1 is selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(first + 1, pager.getCurrentItem());
        assertEquals(1, selected(dots));
    }
}
