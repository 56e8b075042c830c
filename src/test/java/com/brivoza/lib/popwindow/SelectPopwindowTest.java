/*
 * Opens the avatar chooser popup from the home screen and checks its choice buttons. It then
 * checks that both the back key and the cancel choice close it, and that cancel starts no
 * activity.
 */
package com.brivoza.lib.popwindow;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.home.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectPopwindowTest extends AppTestCase {

    @Test
    public void avatarChoicesShowAsButtonsAndBackOrCancelCloseThem() {
        HomeActivity home = login(SHOP, PASSWORD);
        click(home, R.id.huf_image);
        // The popup is not reachable through the activity, so it is taken as the application's
        // latest popup window.
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof SelectPopwindow && popup.isShowing());
        LinearLayout choices = popup.getContentView().findViewById(R.id.main_layout);
        // The layout holds three children. Index 1 is the album choice, and index 2 is used below
        // as cancel.
        assertEquals(3, choices.getChildCount());
        assertEquals("相册选择", ((Button) choices.getChildAt(1)).getText().toString());

        // The main looper is idled so that pending UI work runs before the content view takes
        // focus. The test requires that focus is granted before it sends the back key.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.getContentView().requestFocus());
        popup.getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(popup.isShowing());

        // The same popup object is expected to show again, so the chooser is reused rather than
        // rebuilt.
        click(home, R.id.huf_image);
        assertTrue(popup.isShowing());
        choices.getChildAt(2).performClick();
        assertFalse(popup.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
