/*
 * Checks that RadioTextTitle, given two titles and then a ViewPager, builds exactly one title
 * child and one indicator-line child for each title.
 */
package com.brivoza.cosmetology.ui.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.brivoza.cosmetology.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RadioTextTitleTest {

    @Test
    public void titlesThenPagerShowEachTabOnce() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RadioTextTitle title = new RadioTextTitle(a, null);
        title.setTitles(new String[] {"本日", "本月"});
        // The pager is set after the titles. The counts of 2 make sure that calling setViewPager
        // does not add a second set of children.
        title.setViewPager(new ViewPager(a));
        assertEquals(2, ((ViewGroup) title.findViewById(R.id.alr_title_layout)).getChildCount());
        assertEquals(2, ((ViewGroup) title.findViewById(R.id.alr_line_layout)).getChildCount());
    }
}
