/*
 * Tests product chat messages built by ProductMessageContentView.getInstance from an image URL, a
 * name and a price. A message sent with sendTo to the logged-in shop raises the home screen's
 * unread badge and appears in the conversation list with its price. A message sent to another
 * account leaves the badge alone. The last test round-trips the content through encode and the
 * byte-array constructor, then through a Parcel and CREATOR.
 */
package com.brivoza.cosmetology.ui.view;

import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.home.ConversationListActivity;
import com.brivoza.cosmetology.ui.home.HomeActivity;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChatTest extends AppTestCase {

    /**
     * The image URL is the request image prefix plus a relative path, and the test expects getImg
     * to give back exactly this full string.
     */
    private static final String IMG = RequestConstant.IMG_START_URL + "img/product1.png";

    @Test
    public void productMessageToShopIsCountedAndListedWithTemplate() {
        HomeActivity home = login(SHOP, PASSWORD);
        TextView unread = home.findViewById(R.id.shf_msg_num);
        // SHOP is also the logged-in account, so this message counts as incoming. Both the number
        // badge ("1") and the dot are expected to show.
        ProductMessageContentView.getInstance(IMG, "玻尿酸补水面膜", "128").sendTo(SHOP);
        waitFor(() -> unread.getVisibility() == View.VISIBLE);
        assertEquals("1", unread.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.shf_point).getVisibility());

        click(home, R.id.shf_kefu_layout);
        ConversationListActivity list = next(home, ConversationListActivity.class);
        // The list shows the price with a "￥" prefix, so "128" appears as "￥128".
        waitForText(list, "￥128");
        String text = screenText(list);
        assertTrue(text.contains("会话列表") && text.contains("丽人坊美容院") && text.contains("玻尿酸补水面膜"));
        // Opening the conversation list is expected to clear the unread count, making the badge
        // INVISIBLE.
        waitFor(() -> unread.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void otherUsersAreNamedFromTheServerAndNotCounted() {
        HomeActivity home = login(SHOP, PASSWORD);
        // This message goes to a different account. The list is expected to show that user's name
        // fetched from the server, and the shop's badge stays invisible.
        ProductMessageContentView.getInstance(IMG, "轻透防晒乳", "158").sendTo(BEAUTICIAN);
        click(home, R.id.shf_kefu_layout);
        ConversationListActivity list = next(home, ConversationListActivity.class);
        waitForText(list, "王小美");
        assertTrue(screenText(list).contains("￥158"));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.shf_msg_num).getVisibility());
    }

    @Test
    public void productContentSurvivesEncodingAndParcel() {
        ProductMessageContentView sent = ProductMessageContentView.getInstance(IMG, "面膜", "9.9");
        ProductMessageContentView received = new ProductMessageContentView(sent.encode());
        assertEquals("面膜", received.getName());
        assertEquals(IMG, received.getImg());
        assertEquals("9.9", received.getPrice());

        Parcel parcel = Parcel.obtain();
        received.writeToParcel(parcel, 0);
        // The Parcel must be rewound to position 0 after writing; otherwise createFromParcel would
        // start reading after the written data.
        parcel.setDataPosition(0);
        ProductMessageContentView copy = ProductMessageContentView.CREATOR.createFromParcel(parcel);
        assertEquals("9.9", copy.getPrice());
        assertEquals("面膜", copy.getName());

        // Only the price is given, inside a "content" object. The missing name is expected to come
        // back as null rather than fail the decode.
        ProductMessageContentView partial = new ProductMessageContentView(
                "{\"content\":{\"price\":\"1\"}}".getBytes(StandardCharsets.UTF_8));
        assertEquals("1", partial.getPrice());
        assertNull(partial.getName());
    }
}
