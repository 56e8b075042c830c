/*
 * Checks the message tab's paged list and the age text shown on each row. The first test loads a
 * page of thirty rows, then pulls for more and pulls again. It then pulls the other way and
 * watches the row count. The second test feeds a hand-built answer straight to the fragment and
 * compares each row's time text. Short ages use elapsed time, and ages of a day or more use
 * byCalendar.
 */
package com.brivoza.cosmetology.ui.home;

import android.view.View;
import android.widget.TextView;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.request.bean.MessageList;
import com.brivoza.cosmetology.ui.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class MessageFragmentTest extends AppTestCase {

    @Test
    public void pagesPullDownAndUpAndShowEmptyView() {
        HomeActivity home = login(SHOP, PASSWORD);
        click(home, R.id.foot_message);
        PullToRefreshListView list = home.findViewById(R.id.msg_list_layout);
        View empty = list.getRootView().findViewById(R.id.lf_nodata_view);
        // The first page holds thirty rows, and its first message is kept when more pages are
        // added.
        waitFor(() -> rows(list) == 30);
        assertEquals("客户张女士预约了面部补水护理", row(list, 0, R.id.message));

        // pull(list, true) adds the next page: six more rows follow the first thirty, which stay
        // unchanged.
        pull(list, true);
        waitFor(() -> rows(list) == 36);
        assertEquals("客户张女士预约了面部补水护理", row(list, 0, R.id.message));
        assertEquals("订单（编号63014）已发货", row(list, 30, R.id.message));
        assertEquals(View.GONE, empty.getVisibility());

        // A further pull of the same kind brings no rows, so the list stays at 36 and, being
        // non-empty, keeps the empty view hidden.
        pull(list, true);
        waitFor(() -> !list.isRefreshing());
        assertEquals(36, rows(list));
        assertEquals(View.GONE, empty.getVisibility());

        // Pulling the other way reloads from the start, back to a single page of 30.
        pull(list, false);
        waitFor(() -> rows(list) == 30);
    }

    @Test
    public void agesByElapsedTimeThenByCalendar() {
        HomeActivity home = login(SHOP, PASSWORD);
        PullToRefreshListView list = home.findViewById(R.id.msg_list_layout);
        waitFor(() -> rows(list) == 30);
        MessageFragment fragment = null;
        // Keeps the last MessageFragment among the attached fragments. If none is attached,
        // fragment stays null and the call below fails.
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            fragment = f instanceof MessageFragment ? (MessageFragment) f : fragment;
        }
        LocalDateTime now = LocalDateTime.now();
        // There is one time per age rule. 20 s ago and one hour ahead both read as just now, 150 s
        // floors to 2 minutes, and 7230 s floors to 2 hours. 23 h 50 m gives 23 hours, and the
        // last three times are a day or more old.
        LocalDateTime[] times = {now.minusSeconds(20), now.plusHours(1), now.minusSeconds(150),
                now.minusSeconds(7230), now.minusHours(23).minusMinutes(50), now.minusDays(2).minusHours(1),
                now.minusDays(40), LocalDateTime.of(now.getYear() - 2, 1, 1, 12, 0)};
        MessageList answer = new MessageList();
        answer.res = new ArrayList<>();
        for (LocalDateTime t : times) {
            MessageList.Message m = new MessageList.Message();
            m.createTime = t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            answer.res.add(m);
        }
        // Hands the list answer directly to the fragment's callback without the server, so the
        // rows hold exactly these eight times in order.
        fragment.onSuccess(100, answer);
        String[] expected = {"刚刚", "刚刚", "2分钟前", "2小时前", "23小时前",
                byCalendar(now, times[5]), byCalendar(now, times[6]), "2年前"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], row(list, i, R.id.time));
        }
    }

    /** From one day on, the first calendar field (year, month, day) that differs gives the text. */
    private static String byCalendar(LocalDateTime now, LocalDateTime t) {
        // Fields are compared, not durations. So 40 days back from 10 January lands in the
        // previous December and reads one year ago, and 2 days 1 hour back from 00:30 falls three
        // dates earlier and reads three days ago.
        return now.getYear() != t.getYear() ? now.getYear() - t.getYear() + "年前"
                : now.getMonthValue() != t.getMonthValue() ? now.getMonthValue() - t.getMonthValue() + "月前"
                : now.getDayOfMonth() - t.getDayOfMonth() + "天前";
    }

    private static String row(PullToRefreshListView list, int i, int id) {
        return ((TextView) row(list, i).findViewById(id)).getText().toString();
    }
}
