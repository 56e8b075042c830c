/*
 * Tests the discount-code check screen opened from home. A valid code verifies once, clears the
 * input, and is then reported as already used. Blank input is refused on the device with no
 * loading dialog. An unknown or used code shows the server's message after a loading dialog and
 * keeps the typed code. check clears toasts, types a code, presses the button and returns the
 * toast that follows.
 */
package com.brivoza.cosmetology.ui.salon;

import android.app.Dialog;
import android.widget.EditText;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.lib.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CheckFragmentTest extends AppTestCase {

    private ContainerActivity open() {
        var home = login(SHOP, PASSWORD);
        click(home, R.id.home_check);
        ContainerActivity check = next(home, ContainerActivity.class);
        // The test waits until the code field exists before typing, since the screen's content may
        // not be in place as soon as the activity starts.
        waitFor(() -> check.findViewById(R.id.hc_code) != null);
        assertTrue(screenText(check).contains("验证优惠码"));
        return check;
    }

    private static String check(ContainerActivity a, String code) {
        ShadowToast.reset();
        type(a, R.id.hc_code, code);
        click(a, R.id.hc_check_btn);
        return waitForToast();
    }

    @Test
    public void goodCodeIsUsedUp() {
        ContainerActivity a = open();
        // Either code may already be used by an earlier run in this JVM.
        String good = null;
        // The candidates are tried in order until one verifies. If every candidate is already
        // used, good stays null and the assertion below fails.
        for (String code : new String[] {"ZT7765", "ZT3391"}) {
            if (check(a, code).equals("验证成功")) {
                good = code;
                break;
            }
        }
        assertNotNull(good);
        // A successful check empties the field, and checking the same code again gets the
        // already-used message.
        assertEquals("", ((EditText) a.findViewById(R.id.hc_code)).getText().toString());
        assertEquals("该验证码已使用", check(a, good));
    }

    @Test
    public void emptyRefusedAndWrongOrUsedCodeShowsServerMessageAfterLoading() {
        ContainerActivity a = open();
        Dialog before = ShadowDialog.getLatestDialog();
        // Input of only spaces counts as empty, and the unchanged latest dialog shows that no
        // loading dialog opened for it.
        assertEquals("请输入验证码", check(a, "   "));
        assertSame(before, ShadowDialog.getLatestDialog());

        // These steps are done inline rather than through check, so the loading dialog can be
        // caught while the request is still pending.
        ShadowToast.reset();
        type(a, R.id.hc_code, "ZZ0000");
        click(a, R.id.hc_check_btn);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        // The unknown-code message arrives only after the request, and by then the loading dialog
        // must be closed.
        assertEquals("验证码无效", waitForToast());
        assertFalse(loading.isShowing());
        assertEquals("该验证码已使用", check(a, "ZT1001"));
        // After the server rejects a code the typed code stays in the field, unlike after a
        // success.
        assertEquals("ZT1001", ((EditText) a.findViewById(R.id.hc_code)).getText().toString());
    }
}
