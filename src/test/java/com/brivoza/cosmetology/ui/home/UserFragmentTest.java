/*
 * Checks the my tab for both account kinds. The shop sees its name, an avatar that loads as a
 * 96-pixel-wide bitmap, and four items that each open a screen with a type extra. For the
 * beautician, the detail item opens nothing. Clicking the avatar shows a popup with camera,
 * gallery and cancel buttons. These lead to a capture intent with an output location, a pick
 * intent for images, or just closing the popup, and choose presses one of them by its label.
 */
package com.brivoza.cosmetology.ui.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.pager.PagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserFragmentTest extends AppTestCase {

    @Test
    public void shopSeesItsNameAndOpensEveryItem() {
        HomeActivity home = login(SHOP, PASSWORD);
        click(home, R.id.foot_my);
        assertEquals("丽人坊美容院", ((TextView) home.findViewById(R.id.huf_name)).getText().toString());
        ImageView avatar = home.findViewById(R.id.huf_image);
        // The avatar is filled in asynchronously, so the test waits for a bitmap of the served
        // width rather than whatever is shown first.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 96);

        assertOpens(home, R.id.huf_daili_item, PagerActivity.class, 6);
        assertOpens(home, R.id.huf_tixian_item, ContainerActivity.class, 2);
        assertOpens(home, R.id.huf_setting_item, ContainerActivity.class, 3);
        assertOpens(home, R.id.huf_detail, ContainerActivity.class, 7);
    }

    @Test
    public void beauticianHasNoDetailAndAvatarOffersCameraOrGallery() {
        HomeActivity home = login(BEAUTICIAN, PASSWORD);
        assertEquals("王小美", ((TextView) home.findViewById(R.id.huf_name)).getText().toString());
        // For a beautician the detail item does nothing, so no start is queued.
        click(home, R.id.huf_detail);
        assertNull(shadowOf(home).getNextStartedActivity());

        // Storage is marked as mounted before the camera choice, since the capture intent is
        // expected to carry an output location.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        choose(home, "拍照");
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        choose(home, "相册选择");
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());

        // Cancel only closes the popup. The same PopupWindow is returned so its state can be
        // checked after the click.
        PopupWindow popup = choose(home, "取消");
        assertFalse(popup.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private static PopupWindow choose(HomeActivity home, String choice) {
        click(home, R.id.huf_image);
        // Takes the most recent popup the application has shown, which is the one the avatar click
        // just opened.
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup buttons = popup.getContentView().findViewById(R.id.main_layout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            // Buttons are matched by their label. If none matches, nothing is clicked, and the
            // caller's later checks fail.
            if (((TextView) button).getText().toString().equals(choice)) {
                button.performClick();
            }
        }
        return popup;
    }

    private static void assertOpens(HomeActivity home, int item, Class<?> screen, int type) {
        click(home, item);
        // Each click must start exactly one activity, and a missing type extra reads as 0.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getIntExtra("type", 0));
    }
}
