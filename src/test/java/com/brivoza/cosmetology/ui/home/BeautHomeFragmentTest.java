/*
 * Logs in as a beautician and checks the single card on the home list. It waits for the list to
 * fill, then compares the card's name, order count, earnings and rating, and checks the signed-in
 * user's balance. Clicking the order area and then the earnings area each starts PagerActivity,
 * and pagerType reads back which page type was asked for.
 */
package com.brivoza.cosmetology.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.pager.PagerActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BeautHomeFragmentTest extends AppTestCase {

    @Test
    public void cardShowsTotalsAndOpensOrdersAndEarnings() {
        HomeActivity home = login(BEAUTICIAN, PASSWORD);
        ListView list = home.findViewById(R.id.home_list);
        // The card arrives after the home data loads, so reading children before the list holds
        // exactly one would find nothing.
        waitFor(() -> list.getChildCount() == 1);
        View card = list.getChildAt(0);
        assertEquals("丽人坊美容院", text(card, R.id.hli_name));
        assertEquals("26", text(card, R.id.hli_ordernum));
        assertEquals("473", text(card, R.id.hli_shouyi));
        assertEquals(5f, ((RatingBar) card.findViewById(R.id.hli_ratingbar)).getRating(), 0.01f);
        assertEquals(860.0, App.getInstance().currentUser.balance, 0.001);

        card.findViewById(R.id.hli_order_layout).performClick();
        assertEquals(PagerActivity.TYPE_E_ORDER, pagerType(home));
        card.findViewById(R.id.hli_shouyi_layout).performClick();
        assertEquals(PagerActivity.TYPE_E_DIVIDED, pagerType(home));
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static int pagerType(HomeActivity home) {
        // Takes the next activity start not yet consumed, so each click must be followed by
        // exactly one call here.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PagerActivity.class.getName(), intent.getComponent().getClassName());
        // A missing extra reads as 0.
        return intent.getIntExtra(PagerActivity.TYPE, 0);
    }
}
