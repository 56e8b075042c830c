/*
 * Checks the shop's beautician list. It must show only that shop's beauticians, with order counts
 * and salon name, and replace the default avatar with a loaded picture. Tapping a beautician must
 * start the second container activity with type 1 and that beautician's id, here 3.
 */
package com.brivoza.cosmetology.ui.pager;

import android.content.Intent;
import android.widget.ImageView;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.ContainerActivity2;
import com.brivoza.cosmetology.ui.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BeautListTest extends AppTestCase {

    @Test
    public void beauticiansOfTheShopOpenTheirOrders() {
        var home = login(SHOP, PASSWORD);
        click(home, R.id.shf_meirongshi_layout);
        ContainerActivity a = next(home, ContainerActivity.class);
        waitForText(a, "赵雪");
        String text = screenText(a);
        assertTrue(text.contains("美容师\n") && text.contains("王小美") && text.contains("陈静"));
        assertTrue(text.contains("预约单(26)") && text.contains("丽人坊美容院"));
        // A beautician who belongs to another salon must not appear in this shop's list.
        assertFalse(text.contains("李婷"));
        ImageView avatar = a.findViewById(R.id.mli_img);
        // The avatar counts as loaded once its drawable no longer comes from the default
        // placeholder resource.
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.defaault_img);

        clickText(a, "陈静");
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ContainerActivity2.class.getName(), intent.getComponent().getClassName());
        // A missing extra would read as the default 0, so each check also proves its extra is
        // present.
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(3, intent.getIntExtra("beautId", 0));
    }
}
