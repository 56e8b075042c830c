/*
 * Drives the home screen's three tabs and its back-key handling. Each tab, whether chosen by a
 * footer click or by paging, sets the title text and swaps the title's text and background colours
 * between white and MAIN. The first tab shows white text on MAIN, and the other two show MAIN text
 * on white. The check button appears only for the shop account and opens ContainerActivity with
 * type 4. A single back press only shows a hint, and the screen closes only on a second press that
 * follows soon after.
 */
package com.brivoza.cosmetology.ui.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestCase {
    /**
     * This is the accent colour the title swaps with white, compared as a packed ARGB int against
     * getCurrentTextColor and ColorDrawable.getColor.
     */
    private static final int MAIN = 0xFFE8457C;

    @Test
    public void tabsSetTitleColoursAndPage() {
        HomeActivity home = login(SHOP, PASSWORD);
        ViewPager pager = home.findViewById(R.id.home_pager);
        assertTitle(home, "美业", Color.WHITE, MAIN);
        click(home, R.id.foot_message);
        assertTitle(home, "消息", MAIN, Color.WHITE);
        assertEquals(1, pager.getCurrentItem());
        click(home, R.id.foot_my);
        assertTitle(home, "我的", MAIN, Color.WHITE);
        assertEquals(2, pager.getCurrentItem());
        // Setting the page directly, without the footer, must also restore the first tab's title,
        // so the title follows the pager rather than the clicks.
        pager.setCurrentItem(0);
        assertTitle(home, "美业", Color.WHITE, MAIN);

        assertEquals(View.VISIBLE, home.findViewById(R.id.home_check).getVisibility());
        click(home, R.id.home_check);
        assertEquals(4, next(home, ContainerActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void backTwiceWithinASecondLeaves() {
        HomeActivity home = login(BEAUTICIAN, PASSWORD);
        assertEquals(View.GONE, home.findViewById(R.id.home_check).getVisibility());
        ShadowToast.reset();
        back(home);
        assertEquals("再按一次退出美业", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // 1100 ms is past the one-second window, so the next press counts as a first press again
        // and only repeats the hint.
        shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ShadowToast.reset();
        back(home);
        assertEquals("再按一次退出美业", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // This third press comes straight after the second, inside the window, so it shows no
        // toast and finishes the activity.
        back(home);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    private static void back(HomeActivity home) {
        // Both halves of the key press are sent, so the activity sees a complete press whether it
        // reacts on down or on up.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void assertTitle(HomeActivity home, String text, int textColour, int background) {
        TextView title = home.findViewById(R.id.home_title);
        assertEquals(text, title.getText().toString());
        assertEquals(textColour, title.getCurrentTextColor());
        assertEquals(background, ((ColorDrawable) title.getBackground()).getColor());
    }
}
