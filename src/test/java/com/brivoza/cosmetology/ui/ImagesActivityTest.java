/*
 * Drives ImagesActivity end to end against the stub server. It opens the screen from the auth
 * screen to edit and from a shop's detail screen to view, adds photos through the popup's album
 * and camera choices, deletes an image, and leaves with or without saving. Helpers read the grid's
 * ImagesAdapter, wait until every cell is laid out, and send back as a key down/up pair. The
 * camera test writes a real PNG where the capture intent asked, returns the result, and checks
 * both the adapter and the image the server then serves.
 */
package com.brivoza.cosmetology.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.request.RequestConstant;
import com.brivoza.cosmetology.ui.adapter.ImagesAdapter;
import com.brivoza.cosmetology.ui.home.HomeActivity;
import com.brivoza.cosmetology.ui.login.LoginActivity;
import com.brivoza.cosmetology.ui.login.RegistTest;
import com.brivoza.lib.request.ARequest;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import static com.brivoza.cosmetology.ui.login.RegistTest.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImagesActivityTest extends AppTestCase {

    /**
     * In edit mode getCount is the image count plus the add tile (1 with no images, 3 with two),
     * while in view mode it equals the image count. getImgs holds only the paths.
     */
    static ImagesAdapter adapter(ImagesActivity images) {
        return (ImagesAdapter) ((GridView) images.findViewById(R.id.il_grid)).getAdapter();
    }

    static View cell(ImagesActivity images, int position) {
        GridView grid = images.findViewById(R.id.il_grid);
        // Cells exist only after layout, so waiting until the child count matches the adapter
        // count keeps getChildAt from returning null.
        waitFor(() -> grid.getChildCount() == grid.getAdapter().getCount());
        return grid.getChildAt(position);
    }

    static void back(Activity activity) {
        // Both halves are sent because an activity handles the back key on key-up, after a tracked
        // key-down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoIsScaledUploadedAndSaveReturnsIt() throws Exception {
        LoginActivity login = RegistTest.openAuth();
        click(login, R.id.af_license_layout);
        ImagesActivity images = next(login, ImagesActivity.class);
        // The screen shows the title followed by the save text. The count of 1 is the add tile
        // alone, and the album choice only starts an ACTION_PICK whose result is never returned.
        assertTrue(screenText(images).contains("营业执照\n保存"));
        assertEquals(1, adapter(images).getCount());
        assertEquals(Intent.ACTION_PICK, choose(images, R.id.tp_xc).getAction());

        // The camera choice is made only once external storage reads as mounted, and its
        // EXTRA_OUTPUT is where the photo file goes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent camera = choose(images, R.id.tp_zx);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(1000, 1200, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        shadowOf(images).receiveResult(camera, Activity.RESULT_OK, null);
        // One photo plus the add tile gives 2. Only the photo's path is in getImgs, at index 0.
        waitFor(() -> adapter(images).getCount() == 2);
        String path = adapter(images).getImgs().get(0);
        // The server names uploads img/upload/4_ followed by digits and .jpg.
        assertTrue(path, path.matches("img/upload/4_\\d+\\.jpg"));
        BufferedImage served = ImageIO.read(new URL(RequestConstant.IMG_START_URL + path));
        // The 1000x1200 photo is served as 500x600, halved on each side with the aspect kept.
        assertEquals(500, served.getWidth());
        assertEquals(600, served.getHeight());

        camera = choose(images, R.id.tp_zx);
        // Three bytes are not an image, so this result is received but adds nothing; the count
        // check after the next case confirms it.
        Files.write(new File(output.getPath()).toPath(), new byte[] {1, 2, 3});
        shadowOf(images).receiveResult(camera, Activity.RESULT_OK, null);
        String url = ARequest.getUrl();
        // Port 1 on localhost has no listener, so the next upload fails with a refused connection.
        ARequest.init(false, "http://127.0.0.1:1/beauty/", "http://127.0.0.1:1/beauty/");
        try {
            camera = choose(images, R.id.tp_zx);
            ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
            shadowOf(images).receiveResult(camera, Activity.RESULT_OK, null);
            // Clears earlier toasts so that waitForToast sees only the failure message, and the
            // loading dialog must be closed after the failure as well.
            ShadowToast.reset();
            assertTrue(waitForToast().contains("refused"));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The original URL is restored even if an assertion fails, because later requests and
            // tests read it back from ARequest.
            ARequest.init(false, url, url);
        }
        // Neither the broken file nor the failed upload added an image.
        assertEquals(2, adapter(images).getCount());

        // Save finishes with RESULT_OK and returns exactly the uploaded path under "data".
        click(images, R.id.mt_right_text);
        assertTrue(images.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(images).getResultCode());
        assertEquals(Collections.singletonList(path), shadowOf(images).getResultIntent().getStringArrayListExtra("data"));
    }

    /** Taps the add tile, then the popup's choice, and answers the activity that it starts. */
    static Intent choose(ImagesActivity images, int choice) {
        // Cell 0 is the add tile, because images come after it; in edit mode tapping it opens the
        // photo-source popup.
        cell(images, 0).performClick();
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(choice).performClick();
        assertFalse(popup.isShowing());
        // The started intent is returned so the caller can send a result back to that same
        // request.
        return shadowOf(images).getNextStartedActivityForResult().intent;
    }

    @Test
    public void deletingThenLeavingUnsavedAsksAndSaves() {
        LoginActivity login = RegistTest.openAuth();
        click(login, R.id.af_gc_license_layout);
        ArrayList<String> docs = new ArrayList<>(Arrays.asList("img/cert3.png", "img/cert4.png"));
        // The first visit is answered with two paths, as if they had been saved, so the second
        // visit opens with them.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", docs));
        click(login, R.id.af_gc_license_layout);
        ImagesActivity images = next(login, ImagesActivity.class);
        // The two saved images plus the add tile.
        assertEquals(3, adapter(images).getCount());
        // Cell 1 is the first image, img/cert3.png, because the add tile comes first.
        cell(images, 1).findViewById(R.id.ii_delete).performClick();
        assertEquals(Collections.singletonList("img/cert4.png"), adapter(images).getImgs());
        back(images);
        // After a change, back asks before leaving instead of finishing.
        Dialog dialog = waitForAlert();
        assertEquals("图片还未保存，是否保存后返回？", RegistTest.text(dialog, R.id.main_dialog_text_content));
        assertFalse(images.isFinishing());
        // md_left saves: the activity finishes and returns the list that remains.
        dialog.findViewById(R.id.md_left).performClick();
        assertTrue(images.isFinishing());
        assertEquals(Collections.singletonList("img/cert4.png"), shadowOf(images).getResultIntent().getStringArrayListExtra("data"));
    }

    @Test
    public void viewModeOnlyShows() {
        HomeActivity home = login(SHOP, PASSWORD);
        click(home, R.id.foot_my);
        click(home, R.id.huf_detail);
        // Opening from the shop's own detail screen puts ImagesActivity in view mode.
        ContainerActivity detail = next(home, ContainerActivity.class);
        waitForText(detail, "丽丽");
        click(detail, R.id.mdf_id_layout);
        ImagesActivity images = next(detail, ImagesActivity.class);
        assertEquals(Arrays.asList("img/cert1.png", "img/cert2.png"), adapter(images).getImgs());
        assertEquals(2, adapter(images).getCount());
        // In view mode the save text is hidden, there is no add tile, a tapped cell opens no
        // popup, and back finishes without asking.
        assertEquals(View.INVISIBLE, images.findViewById(R.id.mt_right_text).getVisibility());
        cell(images, 0).performClick();
        assertNull(shadowOf(App.getInstance()).getLatestPopupWindow());
        // Resetting here lets the null check below see only dialogs that back might show.
        ShadowDialog.reset();
        back(images);
        assertTrue(images.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
