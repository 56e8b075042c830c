/*
 * Drives the withdrawal screen opened from the home screen's my tab. One test submits a valid
 * amount and checks three things: a success dialog appears, the total reloads lower by that
 * amount, and the input is cleared. The other test checks that empty, below-minimum and
 * over-balance amounts are refused by toast without any request. The shared helpers open the
 * screen, read the loaded balance, and type an amount then press commit. balance must run before
 * any withdraw call, because its wait also needs the initial loading dialog to be closed.
 */
package com.brivoza.cosmetology.ui.my;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class QuXianFragmentTest extends AppTestCase {

    @Test
    public void withdrawalIsSubmittedAndTheBalanceReloadsLower() {
        ContainerActivity screen = openWithdraw();
        // The balance is read only after the initial load. The reloaded total can then be compared
        // exactly: from 500.0, a withdrawal of 100 must show 400.0.
        double before = balance(screen);
        withdraw(screen, "100");
        waitFor(() -> screenText(ShadowDialog.getLatestDialog()).startsWith("申请提交成功\n"));
        Dialog done = ShadowDialog.getLatestDialog();
        // The success dialog is closed with its left button before the reloaded total is checked,
        // and it must no longer be showing.
        done.findViewById(R.id.md_left).performClick();
        assertFalse(done.isShowing());
        TextView total = screen.findViewById(R.id.mqf_total);
        waitFor(() -> Double.parseDouble(total.getText().toString()) == before - 100);
        // A successful submit must leave the amount field empty.
        assertEquals("", ((EditText) screen.findViewById(R.id.mqf_input)).getText().toString());
    }

    @Test
    public void under100OrOverTheBalanceIsRefusedWithoutARequest() {
        ContainerActivity screen = openWithdraw();
        double before = balance(screen);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Both the empty string and 99 fall below the minimum of 100, so they get the same toast.
        withdraw(screen, "");
        assertEquals("最少可提现100元", ShadowToast.getTextOfLatestToast());
        withdraw(screen, "99");
        assertEquals("最少可提现100元", ShadowToast.getTextOfLatestToast());
        // The loading dialog from the initial load stays closed, which shows that no request
        // started for the refused amounts.
        assertFalse(loading.isShowing());
        // Casting to int truncates the balance, so adding 1 gives the smallest whole amount above
        // it. A balance of 523.5 gives 524, which must be refused as more than the balance.
        withdraw(screen, String.valueOf((int) before + 1));
        assertEquals("余额不足！", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
        // The latest dialog is still the one from the initial load, so none of the three refused
        // amounts opened a new dialog.
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    private static ContainerActivity openWithdraw() {
        HomeActivity home = login(SHOP, PASSWORD);
        click(home, R.id.foot_my);
        click(home, R.id.huf_tixian_item);
        ContainerActivity screen = next(home, ContainerActivity.class);
        assertTrue(screenText(screen).startsWith("提现\n"));
        return screen;
    }

    private static double balance(ContainerActivity screen) {
        TextView total = screen.findViewById(R.id.mqf_total);
        // The total counts as loaded only once its text differs from 0.0 and the latest dialog is
        // closed, so this helper needs a nonzero balance.
        waitFor(() -> !total.getText().toString().equals("0.0") && !ShadowDialog.getLatestDialog().isShowing());
        return Double.parseDouble(total.getText().toString());
    }

    private static void withdraw(ContainerActivity screen, String amount) {
        // The toast record is cleared first, so the latest toast afterwards can only come from
        // this attempt.
        ShadowToast.reset();
        type(screen, R.id.mqf_input, amount);
        click(screen, R.id.mqf_commit);
    }

    private static String screenText(Dialog dialog) {
        // A null dialog reads as empty text, so a startsWith condition inside a wait is simply
        // false until a dialog exists.
        return dialog == null ? "" : text(dialog.getWindow().getDecorView());
    }
}
