/*
 * Covers the two-tab pager activity in each of its uses: appointment lists for shop and
 * beautician, commission by day and month, sales per salon, and second- and third-level agents.
 * open checks the screen starts with the title and both tab labels. tab picks a fragment by its
 * index in the fragment manager and returns that fragment's pull-to-refresh list. Row counts are
 * exact expectations of the server data. Several expected strings are built from today's date or
 * month, so those checks follow the day the tests run.
 */
package com.brivoza.cosmetology.ui.pager;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.home.HomeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagerActivityTest extends AppTestCase {

    @Test
    public void shopAppointmentsPageAndOpenTheirDetail() {
        HomeActivity home = login(SHOP, PASSWORD);
        click(home, R.id.shf_yuyue_layout);
        PagerActivity pager = open(home, "预约单", "进行中", "已完成");
        PullToRefreshListView going = tab(pager, 0);
        PullToRefreshListView done = tab(pager, 1);
        // The in-progress tab starts at 30 rows with both pull directions enabled, while the done
        // tab, at 16, allows only refresh from the start.
        waitFor(() -> rows(going) == 30 && rows(done) == 16);
        assertEquals(Mode.BOTH, going.getMode());
        assertEquals(Mode.PULL_FROM_START, done.getMode());
        String token = App.getInstance().currentUser.token;
        // With the token swapped for an invalid one, the next load fails with the login-expired
        // toast. The real token is put back before the retry, so later steps keep a working
        // session.
        App.getInstance().currentUser.token = "expired";
        ShadowToast.reset();
        pull(going, true);
        assertEquals("登录已过期，请重新登录", waitForToast());
        App.getInstance().currentUser.token = token;
        pull(going, true);
        // Loading more appends 2 rows, giving 32. With nothing left to load, the list drops to
        // refresh-only mode.
        waitFor(() -> rows(going) == 32);
        assertEquals(Mode.PULL_FROM_START, going.getMode());
        // Refreshing goes back to the first 30 rows and turns loading more back on.
        pull(going, false);
        waitFor(() -> rows(going) == 30);
        assertEquals(Mode.BOTH, going.getMode());

        row(done, 0).performClick();
        OrderDetailActivity detail = next(pager, OrderDetailActivity.class);
        ListView lines = detail.findViewById(R.id.detail_layout);
        StringBuilder shown = new StringBuilder();
        // The detail rows are built one by one through the adapter, so every row is read,
        // including any not laid out on screen.
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            shown.append(text(lines.getAdapter().getView(i, null, lines)));
        }
        // The service time must fall on today with any clock time. Passing the string as the
        // message shows the actual text when the match fails.
        assertTrue(shown.toString(), shown.toString().matches("预约单编号\n3\n预约单状态\n已完成\n预约项目\n肩颈舒缓SPA\n"
                + "服务类型\n到店服务\n预约服务时间\n" + LocalDate.now() + " \\d\\d:\\d\\d:\\d\\d\n美容院\n丽人坊美容院\n"
                + "美容师\n王小美\n客户\n孙小姐\n联系方式\n13900003333\n服务地址\n鼓楼区中山路88号丽人坊\n"));
    }

    @Test
    public void beauticianAppointmentsAndCommissionByDayAndMonth() {
        HomeActivity home = login(BEAUTICIAN, PASSWORD);
        ListView card = home.findViewById(R.id.home_list);
        // The beautician's home list has a single card, and its order and commission areas each
        // open the pager.
        waitFor(() -> card.getChildCount() == 1);
        card.getChildAt(0).findViewById(R.id.hli_order_layout).performClick();
        PagerActivity orders = open(home, "预约订单", "进行中", "已完成");
        waitFor(() -> rows(tab(orders, 0)) == 18 && rows(tab(orders, 1)) == 8);

        card.getChildAt(0).findViewById(R.id.hli_shouyi_layout).performClick();
        PagerActivity commission = open(home, "我的分成", "本日", "本月");
        PullToRefreshListView day = tab(commission, 0);
        PullToRefreshListView month = tab(commission, 1);
        int inMonth = 0;
        // These are day offsets from today. Only those still in the current month count toward the
        // month tab. On the 3rd of a month, offsets 0, 0, 0, -1, -1 and -2 stay in the month and
        // the rest fall in the previous one, so the month tab expects 6 of 10.
        for (int d : new int[] {0, 0, 0, -1, -1, -2, -3, -5, -6, -7}) {
            inMonth += LocalDate.now().plusDays(d).getMonth() == LocalDate.now().getMonth() ? 1 : 0;
        }
        // The count is copied into an effectively final local so the lambda below can capture it.
        int expectedMonth = inMonth;
        waitFor(() -> rows(day) == 3 && rows(month) == expectedMonth);
        // These are the expected shares of the three day rows, in list order. Each row also names
        // order 3 with an amount of 258.00 and today's date.
        String[] shares = {"0.1", "0.2", "0.15"};
        for (int i = 0; i < 3; i++) {
            assertTrue(text(row(day, i)).startsWith("订单号：\n3\n1\n订单金额：\n258.00\n分成：\n" + shares[i]
                    + "\n时间：\n" + LocalDate.now() + " "));
        }
    }

    @Test
    public void shopCommissionByDayAndMonth() {
        HomeActivity home = login(SHOP, PASSWORD);
        click(home, R.id.shf_divided_layout);
        PagerActivity commission = open(home, "我的分成", "本日", "本月");
        PullToRefreshListView day = tab(commission, 0);
        PullToRefreshListView month = tab(commission, 1);
        // The month tab must hold at least the 7 rows of today, and it may hold more from earlier
        // days of the month.
        waitFor(() -> rows(day) == 7 && rows(month) >= 7);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(row(day, 0)).startsWith("订单号：\n39\n1\n订单金额：\n298.00\n分成：\n0.1\n时间：\n"
                + LocalDate.now() + " "));
        for (int i = 0; i < rows(month); i++) {
            // Every month row must be dated in the current year and month. The YearMonth text plus
            // a dash is the prefix of each date.
            assertTrue(text(row(month, i)).contains("时间：\n" + YearMonth.now() + "-"));
        }
        pull(day, false);
        // A refresh on the day tab must show the refreshing state right away, then finish with the
        // same 7 rows.
        assertTrue(day.isRefreshing());
        waitFor(() -> !day.isRefreshing() && rows(day) == 7);
    }

    @Test
    public void salesPerSalonOpenTheSoldProducts() {
        HomeActivity home = login(SHOP, PASSWORD);
        click(home, R.id.shf_total_layout);
        PagerActivity pager = open(home, "销售额", "本日", "本月");
        PullToRefreshListView day = tab(pager, 0);
        PullToRefreshListView month = tab(pager, 1);
        waitFor(() -> rows(day) == 5 && rows(month) == 5);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            shown.append(text(row(day, i)));
        }
        // Read in order, row 0 is the column header, and each following row is one salon with its
        // sales.
        assertEquals("美容院\n销售额\n丽人坊美容院\n￥712.00\n悦颜美容会所\n￥128.00\n素颜美容工作室\n￥158.00\n"
                + "花漾美学馆\n￥268.00\n", shown.toString());

        row(day, 0).performClick();
        // Tapping the header row starts no activity.
        assertNull(shadowOf(pager).getNextStartedActivity());
        row(month, 2).performClick();
        // A month row must pass isDay as false. The true default makes a missing extra fail this
        // check.
        assertFalse(shadowOf(pager).getNextStartedActivity().getBooleanExtra("isDay", true));
        row(day, 2).performClick();
        ContainerActivity products = next(pager, ContainerActivity.class);
        // A day row opens the container activity with type 10, whose list shows the 4 products
        // that salon sold.
        assertEquals(10, products.getIntent().getIntExtra("type", 0));
        PullToRefreshListView list = products.findViewById(R.id.lf_list);
        waitFor(() -> rows(list) == 4);
        assertEquals("氨基酸洁面乳   洁面 \n￥89.0\n", text(row(list, 0)));
    }

    @Test
    public void agentsOfLevelTwoAndThree() {
        HomeActivity home = login(SHOP, PASSWORD);
        click(home, R.id.foot_my);
        click(home, R.id.huf_daili_item);
        PagerActivity pager = open(home, "我的代理", "二级代理", "三级代理");
        PullToRefreshListView two = tab(pager, 0);
        PullToRefreshListView three = tab(pager, 1);
        // Second-level agents fill the first tab and the third-level agent fills the second. In
        // these expectations each share is 5% of performance at level two (792.0 gives 39.6) and
        // 2% at level three (594.0 gives 11.88).
        waitFor(() -> rows(two) == 2 && rows(three) == 1);
        assertEquals("悦颜美容会所\n\n业绩：\n792.0\n分成：\n39.6\n", text(row(two, 0)));
        assertEquals("素颜美容工作室\n\n业绩：\n336.0\n分成：\n16.8\n", text(row(two, 1)));
        assertEquals("花漾美学馆\n\n业绩：\n594.0\n分成：\n11.88\n", text(row(three, 0)));
    }

    private static PagerActivity open(HomeActivity home, String title, String left, String right) {
        PagerActivity pager = next(home, PagerActivity.class);
        // The screen text must begin with the title, then the left and right tab labels, each
        // ending in a newline.
        assertTrue(screenText(pager).startsWith(title + "\n" + left + "\n" + right + "\n"));
        return pager;
    }

    private static PullToRefreshListView tab(PagerActivity pager, int i) {
        // The index is a position in the fragment manager's list and is used here as the tab
        // position.
        Fragment tab = pager.getSupportFragmentManager().getFragments().get(i);
        return tab.getView().findViewById(R.id.osf_list);
    }
}
