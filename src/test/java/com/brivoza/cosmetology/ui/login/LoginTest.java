/*
 * Exercises the login screen against the test server. It covers local password checks, server
 * refusals, reaching home as shop and as beautician, and the remembered phone and saved password.
 * It also covers a failed connection and the forgotten-password flow. The helpers refusal,
 * forgotForm, resetPassword and submit each work on a fresh LoginActivity: they fill in fields,
 * click, and return the toast that answers, and RegistTest reuses start and submit. The reset test
 * changes a real account's password, so its finally block sets it back.
 */
package com.brivoza.cosmetology.ui.login;

import android.widget.CheckBox;
import android.widget.EditText;

import com.brivoza.cosmetology.App;
import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.R;
import com.brivoza.cosmetology.ui.home.HomeActivity;
import com.brivoza.lib.request.ARequest;
import com.brivoza.lib.utils.MD5Util;
import com.brivoza.lib.utils.ShareProferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {
    /**
     * This is a second shop account. The forgotten-password test changes its password and must
     * restore it to PASSWORD, which other tests log in with.
     */
    static final String SHOP2 = "13800000005";

    static LoginActivity start() {
        // setup() runs the activity through create, start and resume, so its views are ready to
        // type into.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    public static String text(LoginActivity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** Submits the login form and waits for the toast that answers it. */
    static String refusal(String phone, String password) {
        LoginActivity login = start();
        type(login, R.id.lf_uname, phone);
        type(login, R.id.lf_pwd, password);
        ShadowToast.reset();
        click(login, R.id.lf_login);
        String toast = waitForToast();
        // A refusal keeps the user on the login screen: the activity does not finish and no new
        // activity is started.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        return toast;
    }

    @Test
    public void startShowsFormAndFillsInRememberedPhone() {
        LoginActivity login = start();
        String screen = screenText(login);
        // The screen text is passed as the message, so a failure shows what the screen actually
        // held.
        assertTrue(screen, screen.contains("登录\n注册\n账号") && screen.contains("忘记密码？"));
        assertEquals("", text(login, R.id.lf_uname));
        ((CheckBox) login.findViewById(R.id.lf_savepwd)).setChecked(false);
        login(SHOP, PASSWORD);
        login = start();
        assertEquals(SHOP, text(login, R.id.lf_uname));
        assertEquals("", text(login, R.id.lf_pwd));
    }

    @Test
    public void passwordCheckedLocally() {
        assertEquals("密码不能为空", refusal(SHOP, ""));
        // An empty password is checked before length, and five characters is one short of the
        // six-character minimum.
        assertEquals("密码不能少于6位", refusal(SHOP, "12345"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        assertEquals("密码错误", refusal(SHOP, "654321"));
    }

    @Test
    public void customerRefused() {
        assertEquals("非商家用户，请使用用户客户端", refusal(CUSTOMER, PASSWORD));
        // A refused customer login leaves no signed-in user.
        assertNull(App.getInstance().currentUser);
    }

    @Test
    public void unreachableServerToastsAndClosesLoading() {
        // The base URL is shared by the whole process, so it is saved here and restored in
        // finally; otherwise later tests would keep using the failing address.
        String old = ARequest.getUrl();
        try {
            // Points both base URLs at local port 1, where the test expects the connection to
            // fail.
            ARequest.init(false, "http://127.0.0.1:1/beauty/", "http://127.0.0.1:1/beauty/");
            LoginActivity login = start();
            type(login, R.id.lf_uname, SHOP);
            type(login, R.id.lf_pwd, PASSWORD);
            ShadowToast.reset();
            click(login, R.id.lf_login);
            assertNotNull(waitForToast());
            assertNotNull(ShadowDialog.getLatestDialog());
            // The loading dialog must have been shown, and then dismissed once the request failed.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(login.isFinishing());
        } finally {
            ARequest.init(false, old, old);
        }
    }

    @Test
    public void shopAndBeauticianReachHome() {
        HomeActivity home = login(SHOP, PASSWORD);
        assertEquals(2, App.getInstance().currentUser.userType);
        waitForText(home, "丽人坊美容院");
        home = login(BEAUTICIAN, PASSWORD);
        assertEquals(BEAUTICIAN, App.getInstance().currentUser.telephone);
        waitForText(home, "王小美");
    }

    @Test
    public void savedPasswordKeepsHashAndLengthAndLogsInWithIt() {
        login(BEAUTICIAN, PASSWORD);
        // What is stored is the MD5 hash of the password, together with its length.
        assertEquals(MD5Util.MD5(PASSWORD), ShareProferenceUtil.getUserPwd(App.getInstance()));
        assertEquals(6, ShareProferenceUtil.getPwdLength(App.getInstance()));
        LoginActivity login = start();
        // The field is filled with zeros of the stored length, 6, and not with the password, yet
        // logging in from this form must still reach home.
        assertEquals("000000", text(login, R.id.lf_pwd));
        assertTrue(((CheckBox) login.findViewById(R.id.lf_savepwd)).isChecked());
        click(login, R.id.lf_login);
        // Login finishes the activity first, and only then is HomeActivity's start read from the
        // queue.
        waitFor(login::isFinishing);
        next(login, HomeActivity.class);
        assertEquals(BEAUTICIAN, App.getInstance().currentUser.telephone);
    }

    @Test
    public void forgotPasswordSetsNewPasswordThatLogsIn() {
        try {
            LoginActivity login = forgotForm(SHOP2, "abcdef");
            // The checks run in this order. Submitting before asking for a code is refused. Next
            // comes a wrong code, the real one with a digit appended. Then the right code resets
            // the password and returns to the login form.
            click(login, R.id.gf_done);
            assertEquals("请先获取验证码", waitForToast());
            click(login, R.id.gf_getcode);
            String code = RegistTest.code(login);
            assertEquals("验证码错误", submit(login, R.id.gf_code, code + "1", R.id.gf_done));
            assertEquals("密码重置成功", submit(login, R.id.gf_code, code, R.id.gf_done));
            waitForText(login, "记住密码");
            // The old password no longer works, and the new one does.
            assertEquals("密码错误", refusal(SHOP2, PASSWORD));
            login(SHOP2, "abcdef");
            // An unknown phone is refused with a not-registered message.
            assertEquals("该手机号未注册", resetPassword("13900000000", "abcdef"));
        } finally {
            // Runs even when an assertion fails, putting SHOP2 back on PASSWORD.
            assertEquals("密码重置成功", resetPassword(SHOP2, PASSWORD));
        }
    }

    static LoginActivity forgotForm(String phone, String password) {
        // Opens the forgotten-password form from a fresh login screen and fills in the phone and
        // the new password, leaving the code to the caller.
        LoginActivity login = start();
        click(login, R.id.lf_fget_pwd);
        waitForText(login, "找回密码");
        type(login, R.id.gf_mobile, phone);
        type(login, R.id.gf_newpwd, password);
        return login;
    }

    public static String resetPassword(String phone, String password) {
        // Does a whole reset in one call: it asks for a code, reads it from the form, submits it
        // and returns the answering toast.
        LoginActivity login = forgotForm(phone, password);
        click(login, R.id.gf_getcode);
        return submit(login, R.id.gf_code, RegistTest.code(login), R.id.gf_done);
    }

    /** Types the text, clicks the button and waits for the toast that answers. */
    static String submit(LoginActivity login, int field, String text, int button) {
        type(login, field, text);
        // Clearing toasts before the click ensures the returned toast answers this click and not
        // an earlier one.
        ShadowToast.reset();
        click(login, button);
        return waitForToast();
    }
}
