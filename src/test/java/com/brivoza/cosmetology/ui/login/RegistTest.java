/*
 * Walks the merchant registration path from the login screen. It covers the registration form, its
 * agreement page, and the certification form that a new phone reaches after a correct code. The
 * verification code is read by reflection from the shown fragment's private code field once the
 * code request has answered. Certification answers are checked both on screen and on the server:
 * cert posts the phone to salonAuthInfo and returns the record it keeps.
 */
package com.brivoza.cosmetology.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.brivoza.cosmetology.AppTestCase;
import com.brivoza.cosmetology.ui.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import static com.brivoza.cosmetology.ui.login.LoginTest.start;
import static com.brivoza.cosmetology.ui.login.LoginTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistTest extends AppTestCase {
    /**
     * This is the phone the registration tests use: registerChecks and openAuth both submit it.
     */
    static final String NEW_PHONE = "13988880001";

    /** The code that the shown form got from common/getValidCode (what the SMS would tell). */
    static String code(LoginActivity login) {
        // The form is whichever fragment currently occupies login_main, so this must be called
        // while the form that requested the code is shown.
        Fragment form = login.getSupportFragmentManager().findFragmentById(R.id.login_main);
        // The field stays null until the code request answers, so the test polls for it.
        waitFor(() -> field(form, "code") != null);
        return (String) field(form, "code");
    }

    static Object field(Object o, String name) {
        try {
            // getDeclaredField sees only fields declared on the fragment's own class, not
            // inherited ones.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become test failures instead of checked exceptions.
            throw new AssertionError(e);
        }
    }

    static LoginActivity registForm(String phone) {
        LoginActivity login = start();
        // Registration opens from the right-hand text of the login title bar.
        click(login, R.id.mt_right_text);
        waitForText(login, "请使用手机号注册商家账号");
        type(login, R.id.rf_mobile, phone);
        return login;
    }

    /** Registers a new phone up to the certification form. */
    public static LoginActivity openAuth() {
        LoginActivity login = registForm(NEW_PHONE);
        click(login, R.id.rf_getcode);
        type(login, R.id.rf_code, code(login));
        click(login, R.id.rf_commit);
        waitForText(login, "请填写法人信息");
        return login;
    }

    @Test
    public void registerChecksCodeThenOpensCertification() {
        LoginActivity login = registForm(NEW_PHONE);
        // Before any code has been requested, committing is refused whatever code is typed.
        assertEquals("请先获取验证码", submit(login, R.id.rf_code, "123456", R.id.rf_commit));
        click(login, R.id.rf_getcode);
        String code = code(login);
        assertEquals("验证码错误", submit(login, R.id.rf_code, code + "1", R.id.rf_commit));
        type(login, R.id.rf_code, code);
        click(login, R.id.rf_commit);
        waitForText(login, "认证信息\n提交\n请填写法人信息");
    }

    @Test
    public void registerRefusesBadAndRegisteredPhones() {
        LoginActivity login = registForm("");
        assertEquals("手机号不能为空", submit(login, R.id.rf_mobile, "", R.id.rf_commit));
        // This is an 11-digit number the format check still rejects. The next line shows the same
        // check also runs on the get-code button, here with a 10-digit number.
        assertEquals("请检查手机号", submit(login, R.id.rf_mobile, "12345678901", R.id.rf_commit));
        assertEquals("请检查手机号", submit(login, R.id.rf_mobile, "1381234567", R.id.rf_getcode));
        login = registForm(SHOP);
        click(login, R.id.rf_getcode);
        // For an already registered phone the code still arrives, and the refusal comes only at
        // commit.
        assertEquals("该手机号已注册", submit(login, R.id.rf_code, code(login), R.id.rf_commit));
    }

    @Test
    public void agreementLinkOpensAgreement() {
        LoginActivity login = registForm(NEW_PHONE);
        click(login, R.id.rf_toagreement);
        waitForText(login, "用户协议\n欢迎使用本应用");
        // Back from the agreement returns to registration, and back again returns to login.
        click(login, R.id.mt_back);
        waitForText(login, "注册\n请使用手机号注册商家账号");
        click(login, R.id.mt_back);
        waitForText(login, "登录\n注册\n账号");
    }

    @Test
    public void certificationChecksFieldsAndSendsFilingNumbersAndDocuments() {
        LoginActivity login = openAuth();
        assertEquals("请输入法人姓名", submit(login, R.id.af_fname, "", R.id.mt_right_text));
        type(login, R.id.af_fname, "张三");
        assertEquals("请输入您的身份证号！", submit(login, R.id.af_id, "", R.id.mt_right_text));
        // A 17-digit ID is refused, while the 18-digit one typed next passes, and the phone check
        // comes last.
        assertEquals("身份证号码错误，请求检查您的输入！", submit(login, R.id.af_id, "32010219880101123", R.id.mt_right_text));
        type(login, R.id.af_id, "320102198801011234");
        assertEquals("请输入您的联系电话！", submit(login, R.id.af_mobile, "", R.id.mt_right_text));

        click(login, R.id.af_id_layout);
        Intent images = shadowOf(login).getNextStartedActivity();
        assertEquals("身份证", images.getStringExtra("title"));
        ArrayList<String> docs = new ArrayList<>(Arrays.asList("img/cert1.png", "img/cert2.png"));
        // Plays the images screen returning two document paths under data, as if they had been
        // picked there.
        shadowOf(login).receiveResult(images, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", docs));

        click(login, R.id.af_filing_layout);
        waitForText(login, "备案号\n确定");
        // Only the first and third filing numbers are filled in; the second stays blank.
        type(login, R.id.rf_record1, "A1");
        type(login, R.id.rf_record3, "C3");
        click(login, R.id.mt_right_text);
        waitForText(login, "请填写法人信息");
        click(login, R.id.af_id_layout);
        // Reopening the ID documents passes the earlier result back as urls, so the choice
        // survived the trip through the filing form.
        assertEquals(docs, shadowOf(login).getNextStartedActivity().getStringArrayListExtra("urls"));

        type(login, R.id.af_mobile, "13988880002");
        click(login, R.id.mt_right_text);
        Dialog dialog = waitForAlert();
        assertEquals("申请提交成功", text(dialog, R.id.main_dialog_text_title));
        assertEquals("审核通过后我们将电话联系您", text(dialog, R.id.main_dialog_text_content));
        JSONObject cert = cert(NEW_PHONE);
        assertEquals("张三", cert.optString("personName"));
        // The blank middle number is dropped, leaving A1 and C3 joined by a comma in that order.
        assertEquals(Arrays.asList("A1", "C3"), Arrays.asList(cert.optString("cpbaStr").split(",")));
        assertEquals("img/cert1.png,img/cert2.png", cert.optString("certUrls"));
        // The dialog's left button returns to the login form.
        dialog.findViewById(R.id.md_left).performClick();
        waitForText(login, "记住密码");
    }

    /** Waits until the app shows one of its alerts (DialogUtil) and returns it. */
    public static Dialog waitForAlert() {
        // Requiring the content text view tells the app's alerts apart from other dialogs, such as
        // the loading dialog, that may be the latest one shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_text_content) != null);
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** What the server keeps of a phone's certification (salonAuthInfo, asked without a token). */
    static JSONObject cert(String phone) {
        try {
            // The base comes from the cosmetology.api.url system property and is joined directly
            // to salonAuthInfo, so it must end with a slash.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("cosmetology.api.url") + "salonAuthInfo").openConnection();
            // With output enabled, writing the form body sends the request as a POST.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("telephone=" + phone).getBytes(StandardCharsets.UTF_8));
            }
            // The \A delimiter makes next() return the whole response body as one token.
            String answer = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            // Only the res object of the JSON answer is returned. If it is missing, the call
            // throws, and that becomes an assertion failure.
            return new JSONObject(answer).getJSONObject("res");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
