/*
 * Puts detail fragments directly into a container activity and checks them. The beautician detail
 * must show only that beautician's orders and day and month commission, reappear after the
 * activity is recreated, switch tabs with the right colors, and finish on back. The logistics list
 * must show its entries, and back must remove it. show builds and sets up the activity, then
 * commits the fragment into the main layout in a back-stack transaction named caller, so back has
 * something to pop.
 */
package com.brivoza.cosmetology.ui.salon.detail;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.ContainerActivity2;
import com.brivoza.cosmetology.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BeautDetailFragmentTest extends AppTestCase {

    private static <T extends FragmentActivity> ActivityController<T> show(Class<T> container, Intent intent, Fragment fragment) {
        // setup takes the activity through create, start and resume before the fragment
        // transaction is committed.
        ActivityController<T> c = Robolectric.buildActivity(container, intent).setup();
        c.get().getSupportFragmentManager().beginTransaction().addToBackStack("caller")
                .replace(R.id.my_main_layout, fragment).commit();
        return c;
    }

    @Test
    public void beauticianDetailShowsOrdersAndDayAndMonthCommissionOfThatBeautician() {
        login(SHOP, PASSWORD);
        // beautId 1 selects the beautician whose orders and commission the detail loads.
        Intent intent = new Intent(App.getInstance(), ContainerActivity2.class).putExtra("beautId", 1);
        ActivityController<ContainerActivity2> c = show(ContainerActivity2.class, intent, new BeautDetailFragment());
        waitFor(() -> screenText(c.get()).contains("王小美") && screenText(c.get()).contains("258.00"));
        // Recreating the activity rebuilds it with the same intent, and the same name and amount
        // must load again in the new instance.
        ContainerActivity2 a = c.recreate().get();
        waitFor(() -> screenText(a).contains("王小美") && screenText(a).contains("258.00"));
        // A leading newline lets every label be matched as a whole line between two newlines, even
        // the first line.
        String text = "\n" + screenText(a);
        assertTrue(text.contains("\n本日\n") && text.contains("\n本月\n") && text.contains("\n分成明细\n"));
        assertTrue(text.contains("\n3\n"));
        // Other beauticians and other order numbers must be absent, so the lists are filtered to
        // this beautician.
        for (String other : new String[] {"陈静", "赵雪", "\n27\n", "\n39\n"}) {
            assertFalse(other, text.contains(other));
        }

        // The month tab is the title view tagged 1. Clicking it must move the pager to page 1 and
        // give the tab the main color.
        TextView month = a.findViewById(R.id.om_title).findViewWithTag(1);
        month.performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(a.getResources().getColor(R.color.main_color), month.getCurrentTextColor());
        TextView right = a.findViewById(R.id.sbd_title_right);
        right.performClick();
        // The right title text must end up white after it is clicked.
        waitFor(() -> right.getCurrentTextColor() == Color.WHITE);
        click(a, R.id.sbd_back);
        // The back button must finish the whole activity, not just pop the fragment.
        assertTrue(a.isFinishing());
    }

    @Test
    public void logisticsListShowsEntriesAndBackReturnsToCaller() {
        login(SHOP, PASSWORD);
        ContainerActivity a = show(ContainerActivity.class, new Intent(App.getInstance(), ContainerActivity.class),
                new WuliuFragment()).get();
        waitForText(a, "2015-05-14 23:23");
        assertTrue(screenText(a).contains("物流信息") && screenText(a).contains("2015-05-14 23:21"));
        click(a, R.id.mt_back);
        // Back pops the caller transaction, removing the logistics entries and leaving the back
        // stack empty.
        waitFor(() -> !screenText(a).contains("2015-05-14 23:21"));
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
    }
}
