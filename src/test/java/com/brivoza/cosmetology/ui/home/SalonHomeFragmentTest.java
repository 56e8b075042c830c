/*
 * Logs in as the shop and checks the salon home page: its money totals, its banner and the tiles
 * below. The banner's pages are gathered as distinct views while the pager fills, and each one is
 * clicked. Exactly one of those clicks starts a VIEW intent for a link. Each tile must then start
 * a given screen with a given type extra, which assertOpens checks one click at a time.
 */
package com.brivoza.cosmetology.ui.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.pager.PagerActivity;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SalonHomeFragmentTest extends AppTestCase {

    @Test
    public void totalsBannerAndTiles() {
        HomeActivity home = login(SHOP, PASSWORD);
        TextView total = home.findViewById(R.id.shf_total_money);
        // The totals arrive from the server, so the test waits for the formatted total before
        // reading the divided amount.
        waitFor(() -> total.getText().toString().equals("4133.00"));
        assertEquals("1111", ((TextView) home.findViewById(R.id.shf_divided_money)).getText().toString());

        ViewPager banner = home.findViewById(R.id.shf_banner).findViewById(R.id.banner_viewpager);
        Set<View> items = new HashSet<>();
        // The pager need not hold every page as a child at once, so views are added to a set on
        // each poll until three distinct ones have been seen.
        waitFor(() -> {
            for (int i = 0; i < banner.getChildCount(); i++) {
                items.add(banner.getChildAt(i));
            }
            return items.size() == 3;
        });
        for (View item : items) {
            item.performClick();
        }
        // Only one banner item carries a link. Its click yields the VIEW intent, and the queue is
        // empty afterwards, so the other two start nothing.
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/activity/open", link.getDataString());
        assertNull(shadowOf(home).getNextStartedActivity());

        assertOpens(home, R.id.shf_total_layout, PagerActivity.class, 3);
        assertOpens(home, R.id.shf_divided_layout, PagerActivity.class, 4);
        assertOpens(home, R.id.shf_yuyue_layout, PagerActivity.class, 5);
        assertOpens(home, R.id.shf_order_layout, ContainerActivity.class, 6);
        assertOpens(home, R.id.shf_meirongyuan_layout, ContainerActivity.class, 8);
        assertOpens(home, R.id.shf_meirongshi_layout, ContainerActivity.class, 9);
        // The conversation list gets no type, and this passes because a missing extra reads as 0.
        assertOpens(home, R.id.shf_kefu_layout, ConversationListActivity.class, 0);
    }

    private static void assertOpens(HomeActivity home, int tile, Class<?> screen, int type) {
        click(home, tile);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", 0));
    }
}
