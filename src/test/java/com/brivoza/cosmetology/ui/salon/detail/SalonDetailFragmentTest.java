/*
 * Follows the shop's salon management flow. The list must show the other salons with their totals
 * but not the shop's own salon. A salon's detail shows its products, rating and picture. Its
 * beautician tab lists that salon's beauticians and keeps product rows away even after a refresh.
 * Tapping a beautician starts the second container activity, and its order list must be limited to
 * that beautician.
 */
package com.brivoza.cosmetology.ui.salon.detail;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.ContainerActivity2;
import com.brivoza.cosmetology.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SalonDetailFragmentTest extends AppTestCase {

    @Test
    public void otherSalonsOpenTheirSalesAndBeauticians() {
        var home = login(SHOP, PASSWORD);
        click(home, R.id.shf_meirongyuan_layout);
        ContainerActivity a = next(home, ContainerActivity.class);
        waitForText(a, "悦颜美容会所");
        String list = screenText(a);
        assertTrue(list.contains("美容院管理") && list.contains("素颜美容工作室") && list.contains("花漾美学馆"));
        assertFalse(list.contains("丽人坊美容院"));
        // The list must show the salons' sales totals and their appointment and order counts.
        assertTrue(list.contains("总销售额：792") && list.contains("预约单：8单") && list.contains("订单：4单"));

        clickText(a, "悦颜美容会所");
        waitForText(a, "￥268.00");
        assertTrue(screenText(a).contains("美容院详情") && screenText(a).contains("￥128.00"));
        assertEquals("悦颜美容会所", ((TextView) a.findViewById(R.id.sd_name)).getText().toString());
        // The rating bar's progress shows the salon's rating, 4, and the picture must replace the
        // default placeholder.
        assertEquals(4, ((RatingBar) a.findViewById(R.id.sd_ratingbar)).getProgress());
        ImageView picture = a.findViewById(R.id.sd_img);
        waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.defaault_img);
        clickText(a, "美容师");
        waitForText(a, "李婷");
        // The beautician tab shows its count in parentheses, and the product rows must be gone.
        assertTrue(screenText(a).contains("(8)"));
        assertFalse(screenText(a).contains("￥128.00"));
        // Refreshing the beautician list and waiting 1.5 seconds checks that the refresh reloads
        // beauticians only, with no product rows coming back.
        pull(a.findViewById(R.id.sd_list), false);
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(screenText(a).contains("李婷") && !screenText(a).contains("￥128.00"));

        clickText(a, "李婷");
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ContainerActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(2, intent.getIntExtra("beautId", 0));
        // Robolectric does not launch the started intent by itself, so it is built into an
        // activity here. The order list it opens must show only this beautician's orders.
        ContainerActivity2 orders = Robolectric.buildActivity(ContainerActivity2.class, intent).setup().get();
        waitForText(orders, "订单列表");
        waitFor(() -> screenText(orders).contains("服务地址："));
        assertTrue(screenText(orders).contains("李婷") && !screenText(orders).contains("王小美"));
    }
}
