/*
 * Exercises the settings screen opened from the my tab. It covers cache size and clearing, the
 * about page, the service phone call, the version check, password change, feedback and logging
 * out. Each test logs in through open, which keeps the home activity and the intent home used to
 * start settings, so the logout test can hand the settings result back to home. submit clears
 * earlier toasts, clicks one button and returns the toast that follows. The password test restores
 * its account's password in a finally block, so later logins with PASSWORD still work.
 */
package com.brivoza.cosmetology.ui.my.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.ContainerActivity;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.home.HomeActivity;
import com.brivoza.cosmetology.ui.login.LoginActivity;
import com.brivoza.cosmetology.ui.login.LoginTest;
import com.brivoza.cosmetology.ui.login.RegistTest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static com.brivoza.cosmetology.ui.login.RegistTest.waitForAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestCase {
    /**
     * This is the only account whose password this file changes; the change is undone in the
     * password test's finally block.
     */
    static final String BEAUTICIAN2 = "13800000004";
    private HomeActivity home;
    /**
     * This holds the intent that opened settings, captured with peek so that next can still take
     * the started activity. Later it is the request against which home receives the settings
     * result.
     */
    private Intent opened;

    /**
     * open waits for the settings title, so callers get a screen whose layout is in place before
     * they click items by id.
     */
    private ContainerActivity open(String phone, String password) {
        home = login(phone, password);
        click(home, R.id.foot_my);
        click(home, R.id.huf_setting_item);
        opened = shadowOf(home).peekNextStartedActivity();
        ContainerActivity settings = next(home, ContainerActivity.class);
        waitForText(settings, "设置");
        return settings;
    }

    /**
     * Toasts are reset before the click, so the returned text belongs to this button press and not
     * to an earlier step.
     */
    private static String submit(Activity activity, int button) {
        ShadowToast.reset();
        click(activity, button);
        return waitForToast();
    }

    @Test
    public void settingsShowCacheSizeAboutAndCall() throws Exception {
        // The loader is a process-wide singleton: bind it to this test's app, as a fresh start does.
        ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(App.getInstance()));
        // A 5000-byte file is planted in the image disk cache directory. This makes the shown size
        // nonzero and gives clearing something to delete.
        File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"))) {
            out.write(new byte[5000]);
        }
        ContainerActivity settings = open(SHOP, PASSWORD);
        // The expected size is the sum of every regular file under the app cache directory,
        // integer-divided by 1024. If the planted 5000 bytes were alone, that would give 4, shown
        // as 4KB.
        long size = Files.walk(StorageUtils.getCacheDirectory(settings).toPath())
                .filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
        TextView cache = settings.findViewById(R.id.sf_cache_size);
        assertEquals(size / 1024 + "KB", cache.getText().toString());
        // Clearing must reset the label to 0M, not 0KB, and delete the planted file.
        click(settings, R.id.sf_clearcache);
        assertEquals("0M", cache.getText().toString());
        assertFalse(new File(dir, "a.jpg").exists());

        // The about page must show version number 1.0. Its back button must then return to the
        // settings list, recognised by its service phone entry.
        click(settings, R.id.sf_about);
        waitForText(settings, "关于我们");
        assertTrue(screenText(settings).contains("版本号：1.0"));
        click(settings, R.id.mt_back);
        waitForText(settings, "客服电话");

        click(settings, R.id.sf_telphone);
        // The phone entry is checked as a started intent with the call action and a tel: URI; no
        // call is placed.
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void versionCheckOffersServerVersion() {
        ContainerActivity settings = open(BEAUTICIAN, PASSWORD);
        click(settings, R.id.sf_update);
        Dialog dialog = waitForAlert();
        // The update dialog must name the version the server reports, 1.1.
        assertEquals("有新版本可更新，版本：1.1是否马上更新", RegistTest.text(dialog, R.id.main_dialog_text_content));
        // Taking the update with the left button must report that the download has started.
        dialog.findViewById(R.id.md_left).performClick();
        assertEquals("开始下载", waitForToast());
    }

    @Test
    public void changePasswordChecksAndChangesIt() {
        try {
            ContainerActivity settings = open(BEAUTICIAN2, PASSWORD);
            click(settings, R.id.sf_changepwd);
            waitForText(settings, "修改密码");
            type(settings, R.id.srf_oldpwd, PASSWORD);
            type(settings, R.id.srf_newpwd1, "abcdef");
            type(settings, R.id.srf_newpwd2, "abcdeg");
            // Mismatched new passwords are refused. The second field is then corrected, so the
            // next submit can fail only on the wrong old password.
            assertEquals("两次密码不一致，请重新输入", submit(settings, R.id.srf_commit));
            type(settings, R.id.srf_newpwd2, "abcdef");
            type(settings, R.id.srf_oldpwd, "654321");
            assertEquals("原密码错误", submit(settings, R.id.srf_commit));
            type(settings, R.id.srf_oldpwd, PASSWORD);
            // With the old password right and both new ones equal, the change succeeds and the
            // screen returns to the settings list.
            assertEquals("密码修改成功", submit(settings, R.id.srf_commit));
            waitForText(settings, "客服电话");
            // Logging in with the new password shows the change reached the server.
            login(BEAUTICIAN2, "abcdef");
        } finally {
            // The reset runs even when an assertion above fails, putting the account back on
            // PASSWORD for later tests.
            assertEquals("密码重置成功", LoginTest.resetPassword(BEAUTICIAN2, PASSWORD));
        }
    }

    @Test
    public void feedbackNeedsContentAndTakesChosenType() {
        ContainerActivity settings = open(BEAUTICIAN, PASSWORD);
        click(settings, R.id.sf_suggest);
        waitForText(settings, "意见反馈");
        click(settings, R.id.ssf_select);
        // The type chooser is a popup window, found as the latest one the application shadow
        // recorded.
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup types = popup.getContentView().findViewById(R.id.sp_layout);
        // A type is chosen by giving focus to child 1 of the popup list. The assertion below shows
        // that focus is what the ok button takes as the chosen type.
        assertTrue(types.getChildAt(1).requestFocus());
        popup.getContentView().findViewById(R.id.sp_ok).performClick();
        assertEquals("界面问题", ((TextView) settings.findViewById(R.id.ssf_type)).getText().toString());
        // A chosen type without content is refused with a prompt for content. Only after text is
        // typed does the submit go through and return to settings.
        assertEquals("请输入您的意见！", submit(settings, R.id.ssf_commit));
        type(settings, R.id.ssf_content, "希望增加夜间模式");
        assertEquals("感谢您的意见和建议", submit(settings, R.id.ssf_commit));
        waitForText(settings, "客服电话");
    }

    @Test
    public void logOutReturnsToLogin() {
        ContainerActivity settings = open(SHOP, PASSWORD);
        click(settings, R.id.sf_loginout);
        LoginActivity login = next(settings, LoginActivity.class);
        // Logout clears the current user, finishes settings and opens login with the phone number
        // just used already filled in.
        assertNull(App.getInstance().currentUser);
        assertTrue(settings.isFinishing());
        assertEquals(SHOP, LoginTest.text(login, R.id.lf_uname));
        // Robolectric does not deliver results between activities by itself. The settings result
        // code is therefore handed to home against the recorded intent, and home must finish on
        // it.
        shadowOf(home).receiveResult(opened, shadowOf(settings).getResultCode(), null);
        assertTrue(home.isFinishing());
    }
}
