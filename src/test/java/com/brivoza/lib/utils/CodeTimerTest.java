/*
 * On LoginActivity's forgot-password screen, clicking the get-code button with a phone number
 * typed starts a countdown. The button shows "60秒", is neither clickable nor enabled, counts down
 * once a second, and comes back usable when the countdown ends.
 */
package com.brivoza.lib.utils;

import android.os.Looper;
import android.widget.TextView;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CodeTimerTest extends AppTestCase {

    @Test
    public void getCodeCountsDownUnclickableThenComesBack() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(a, R.id.lf_fget_pwd);
        // The forgot-password views are awaited until findViewById finds them, because they need
        // not be attached right after the click.
        waitFor(() -> a.findViewById(R.id.gf_getcode) != null);
        TextView getCode = a.findViewById(R.id.gf_getcode);
        type(a, R.id.gf_mobile, SHOP);
        getCode.performClick();
        waitFor(() -> getCode.getText().toString().equals("60秒"));
        assertFalse(getCode.isClickable() || getCode.isEnabled());

        // Advancing the main looper's clock by one second is expected to tick the label from 60 to
        // 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // Sixty more seconds runs past the remaining 59, so the countdown has ended. The label
        // returns to the get-code text and the button is clickable and enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable() && getCode.isEnabled());
    }
}
