/*
 * Robolectric tests that drive real screens until a message dialog opens, then check its title,
 * message, button texts and what a button click does. shownDialog hands back the newest dialog
 * once it exists and is not a LoadingDialog. texts flattens the dialog's four text views into one
 * string, so a single assertion covers the whole layout. One test opens a one-button dialog from
 * the settings update check. The other opens a two-button dialog from ImagesActivity's back
 * button.
 */
package com.brivoza.cosmetology.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.ImagesActivity;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.lib.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogUtilTest extends AppTestCase {

    /**
     * The latest dialog can be a LoadingDialog, so the wait holds until the newest dialog is some
     * other kind; otherwise the loading dialog could be returned in place of the message dialog.
     */
    private static Dialog shownDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Title, message and the two buttons' texts, "-" for a hidden one. */
    private static String texts(Dialog d) {
        StringBuilder sb = new StringBuilder();
        // The fixed order is title, content, left button, right button, each followed by a bar.
        // For example, a dialog whose right button is hidden ends in "|好|-|".
        for (int id : new int[] {R.id.main_dialog_text_title, R.id.main_dialog_text_content, R.id.md_left, R.id.md_right}) {
            TextView v = d.findViewById(id);
            sb.append(v.getVisibility() == View.VISIBLE ? v.getText() : "-").append('|');
        }
        return sb.toString();
    }

    @Test
    public void oneButtonDialogOfVersionCheckHidesCancelAndRunsOk() {
        var home = login(SHOP, PASSWORD);
        click(home, R.id.huf_setting_item);
        ContainerActivity settings = next(home, ContainerActivity.class);
        click(settings, R.id.sf_update);
        Dialog d = shownDialog();
        assertEquals("提示|有新版本可更新，版本：1.1是否马上更新|好|-|", texts(d));
        // With only one button shown, the divider between the buttons is expected to be GONE
        // rather than merely invisible.
        assertEquals(View.GONE, d.findViewById(R.id.md_devider).getVisibility());
        // In this dialog the left button is the only one and carries the confirm text. Clicking it
        // is expected to close the dialog and start the action, which shows the download toast.
        d.findViewById(R.id.md_left).performClick();
        assertFalse(d.isShowing());
        assertEquals("开始下载", waitForToast());
    }

    @Test
    public void twoButtonDialogOfUnsavedImagesCancelsWithoutSaving() {
        // The activity is built straight from an Intent with one image path and isUpload set to
        // true. With these extras, pressing back is expected to ask before leaving.
        Intent intent = new Intent(App.getInstance(), ImagesActivity.class).putExtra("title", "身份证")
                .putExtra("type", "3").putExtra("isUpload", true)
                .putStringArrayListExtra("urls", new ArrayList<>(Collections.singletonList("img/cert1.png")));
        ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class, intent).setup().get();
        click(images, R.id.mt_back);
        Dialog d = shownDialog();
        assertEquals("提示|图片还未保存，是否保存后返回？|保存|取消|", texts(d));
        assertEquals(View.VISIBLE, d.findViewById(R.id.md_devider).getVisibility());
        // The right button is the cancel choice. The activity is expected to finish with
        // RESULT_CANCELED, so nothing is saved.
        d.findViewById(R.id.md_right).performClick();
        assertFalse(d.isShowing());
        assertTrue(images.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(images).getResultCode());
    }
}
