/*
 * Checks the shared title bar in LoginActivity as the user moves from the login screen to the
 * register screen and back. On each screen it checks the title text, the back button's visibility
 * and the right-hand text's visibility.
 */
package com.brivoza.cosmetology.ui.util;

import android.view.View;
import android.widget.TextView;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class TitleUtilTest extends AppTestCase {

    /**
     * The title text is awaited first because the screen switch need not show at once. The
     * visibilities are compared as View constants such as View.INVISIBLE.
     */
    private static void assertTitle(LoginActivity a, String title, int back, int right) {
        waitFor(() -> ((TextView) a.findViewById(R.id.mt_title)).getText().toString().equals(title));
        assertEquals(back, a.findViewById(R.id.mt_back).getVisibility());
        assertEquals(right, a.findViewById(R.id.mt_right_text).getVisibility());
    }

    @Test
    public void sharedTitleBarShowsEachScreensBackAndRightText() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On the login screen the back button is INVISIBLE, not GONE, so it keeps its space in the
        // bar. The right-hand text is the link that opens registration.
        assertTitle(a, "登录", View.INVISIBLE, View.VISIBLE);
        assertEquals("注册", ((TextView) a.findViewById(R.id.mt_right_text)).getText().toString());
        click(a, R.id.mt_right_text);
        assertTitle(a, "注册", View.VISIBLE, View.INVISIBLE);
        click(a, R.id.mt_back);
        assertTitle(a, "登录", View.INVISIBLE, View.VISIBLE);
    }
}
