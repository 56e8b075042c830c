/*
 * Covers the salon's order management screen and its detail views. Each tab pages its own orders,
 * the pickup tab shows only pickup orders, and a switch back to a tab is not overwritten by an
 * older tab's late response. The finished-order, refund and pickup details each show their own
 * parts and link to logistics or evaluations. The last test parses a detail JSON directly to check
 * that pipe-separated product fields split into one product per position.
 */
package com.brivoza.cosmetology.ui.salon;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.request.bean.ProductList;
import com.brivoza.cosmetology.request.bean.SalonOrderDetail;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.WebViewActivity;
import com.brivoza.lib.request.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 1600dp-tall screen lets the lists lay out more rows at once, so more of them appear in the
 * screen text the assertions read.
 */
@Config(qualifiers = "h1600dp")
public class SalonOrderFragmentTest extends AppTestCase {

    private ContainerActivity open() {
        var home = login(SHOP, PASSWORD);
        click(home, R.id.shf_order_layout);
        ContainerActivity a = next(home, ContainerActivity.class);
        // open waits for a known row of the first tab, so each test starts with that tab already
        // loaded.
        waitForText(a, "收货人：孙小姐");
        return a;
    }

    /**
     * showTab clicks a tab by its label and waits for a row known to belong to that tab, so the
     * returned text reflects the new tab's data.
     */
    private static String showTab(ContainerActivity a, String tab, String row) {
        clickText(a, tab);
        waitForText(a, row);
        return screenText(a);
    }

    @Test
    public void tabsPageTheirOwnOrdersAndLastTabOnlyPickup() {
        ContainerActivity a = open();
        String first = screenText(a);
        // The first tab shows delivery and pickup orders together, and its list allows only
        // refresh from the start.
        assertTrue(first.contains("订单管理") && first.contains("自提订单") && first.contains("自提人：吴女士"));
        PullToRefreshListView list = a.findViewById(R.id.om_list);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

        String shipped = showTab(a, "已发货", "收货人：何女士");
        assertFalse(shipped.contains("收货人：孙小姐"));
        View tabs = a.findViewById(R.id.om_titlelayout);
        // After the switch, the tab tagged 2 must have the main color and the tab tagged 0 the
        // title color.
        assertEquals(a.getColor(R.color.main_color), ((TextView) tabs.findViewWithTag(2)).getCurrentTextColor());
        assertEquals(a.getColor(R.color.title_color), ((TextView) tabs.findViewWithTag(0)).getCurrentTextColor());
        String pickup = showTab(a, "自提订单", "自提人：张女士");
        assertTrue(pickup.contains("到店自提"));
        // Pickup orders show neither the home-delivery mode nor a recipient line.
        assertFalse(pickup.contains("送货到家") || pickup.contains("收货人："));
        assertTrue(showTab(a, "进行中", "收货人：孙小姐").contains("收货人：刘女士"));

        // Switching to the finished tab and straight back, then waiting 1.5 seconds, checks that a
        // late finished-tab response never lands in the in-progress list.
        clickText(a, "已完成");
        clickText(a, "进行中");
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(screenText(a).contains("收货人：张女士"));
        // The finished tab mixes delivery and pickup orders.
        assertTrue(showTab(a, "已完成", "收货人：张女士").contains("自提人：吴女士"));
    }

    @Test
    public void doneOrderDetailOpensEvaluationAndLogistics() {
        ContainerActivity a = open();
        showTab(a, "已完成", "收货人：张女士");
        clickText(a, "收货人：张女士");
        waitForText(a, "查看物流");
        String detail = screenText(a);
        assertTrue(detail.contains("已完成") && detail.contains("送货到家") && detail.contains("玻尿酸补水面膜"));
        // The order number must be OI followed by eight digits and then 63012. (?s) lets .* cross
        // the newlines in the screen text.
        assertTrue(detail.matches("(?s).*OI\\d{8}63012.*"));

        clickText(a, "查看物流");
        // Logistics opens the web view activity with a tracking URL that carries the carrier code
        // and the waybill number.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.kuaidi100.com/index_all.html?type=shunfeng&postid=SF1000063012", web.getDataString());

        clickText(a, "查看评价");
        waitForText(a, "面膜很好用，补水效果明显，店员服务热情。");
        // The rating bar's progress holds the star mark, 5 here. The second mark row is visible,
        // and the grid holds one evaluation picture.
        assertEquals(5, ((RatingBar) a.findViewById(R.id.pf_rt1)).getProgress());
        assertEquals(View.VISIBLE, a.findViewById(R.id.pf_pj2).getVisibility());
        assertEquals(1, ((GridView) a.findViewById(R.id.pf_grid)).getAdapter().getCount());
    }

    @Test
    public void refundOrderDetailShowsTheRefundWithItsPictures() {
        ContainerActivity a = open();
        showTab(a, "已完成", "收货人：张女士");
        clickText(a, "收货人：刘女士");
        waitForText(a, "退款状态：");
        String detail = screenText(a);
        assertTrue(detail.contains("已同意\n") && detail.contains("退货退款\n") && detail.contains("商品与描述不符")
                && detail.contains("187.00") && detail.contains("洁面乳包装破损，申请退货退款") && detail.contains("氨基酸洁面乳"));
        ViewGroup pictures = a.findViewById(R.id.tk_imglayout);
        // The refund shows two pictures, and the second one must finish loading into a bitmap.
        assertEquals(2, pictures.getChildCount());
        waitFor(() -> ((ImageView) pictures.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void pickupDetailHasNoLogisticsAndEvaluationShowsItsMarks() {
        ContainerActivity a = open();
        showTab(a, "已完成", "收货人：张女士");
        clickText(a, "自提人：吴女士");
        waitForText(a, "查看评价");
        String detail = screenText(a);
        // The pickup detail shows the pickup store address in place of logistics and a delivery
        // address.
        assertTrue(detail.contains("到点自提") && detail.contains("自提店铺南京市鼓楼区中山路88号"));
        assertFalse(detail.contains("查看物流") || detail.contains("收货地址："));

        clickText(a, "查看评价");
        waitForText(a, "自提很方便，防晒不油腻。");
        assertEquals(4, ((RatingBar) a.findViewById(R.id.pf_rt1)).getProgress());
        assertEquals(View.VISIBLE, a.findViewById(R.id.pf_pj2).getVisibility());
        // The pickup evaluation shows its second mark row but leaves the third INVISIBLE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.pf_pj3).getVisibility());
    }

    @Test
    public void detailProductsComeFromPipeJoinedLists() {
        // Each pipe-joined field holds one value per product, while couponId is read as a single
        // string with its comma intact.
        SalonOrderDetail d = (SalonOrderDetail) JsonParser.parseJsonObject(SalonOrderDetail.class,
                "{\"productId\":\"3|7\",\"productName\":\"面膜|精华\",\"price\":\"58.0|99.5\","
                        + "\"headerImg\":\"img/p3.png|img/p7.png\",\"count\":\"1|2\",\"couponId\":\"95,94\"}");
        ArrayList<ProductList.Product> list = d.getPList();
        ProductList.Product p = list.get(1);
        assertEquals(2, list.size());
        assertEquals("面膜", list.get(0).productName);
        assertEquals("95,94", d.couponId);
        // The second product's fields line up by index, and headerImg gains the image base URL
        // prefix.
        assertEquals("7 精华 99.5 2 " + RequestConstant.IMG_START_URL + "img/p7.png",
                p.productId + " " + p.productName + " " + p.price + " " + p.count + " " + p.headerImg);
    }
}
