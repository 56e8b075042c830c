/*
 * Tests CheckUtil. isPhone just answers true or false. checkMobile, checkPwd and checkCode return
 * false and show a toast naming the problem, and the tests read that toast through ShadowToast.
 */
package com.brivoza.lib.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Asserts both halves of a refusal: the false result and the latest toast's exact text.
     */
    private static void refused(boolean result, String message) {
        assertFalse(result);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneIsElevenDigitsAfter13To19() {
        // Every accepted number has 11 digits, starts with 1, and has a second digit from 3 to 9.
        for (String ok : new String[] {"13800000001", "14512345678", "15900000000", "18612345678", "17012345678", "19912345678"}) {
            assertTrue(ok, CheckUtil.isPhone(ok));
        }
        // The rejected cases are: second digit 2, ten digits, twelve digits, a letter, and an
        // empty string.
        for (String bad : new String[] {"12812345678", "1380000000", "138000000012", "1380000000a", ""}) {
            assertFalse(bad, CheckUtil.isPhone(bad));
        }
    }

    @Test
    public void checksToastWhatIsWrong() {
        refused(CheckUtil.checkMobile(context, null), "手机号不能为空");
        refused(CheckUtil.checkMobile(context, "23800000001"), "请检查手机号格式");
        assertTrue(CheckUtil.checkMobile(context, "13800000001"));
        refused(CheckUtil.checkPwd(context, ""), "密码不能为空");
        refused(CheckUtil.checkPwd(context, "12345"), "密码不能少于6位");
        assertTrue(CheckUtil.checkPwd(context, "123456"));
        // The first argument is the code that was sent and the second is the code the user typed.
        // A null sent code gives the "get a code first" message before any comparison is made.
        refused(CheckUtil.checkCode(context, null, "123456"), "请先获取验证码");
        refused(CheckUtil.checkCode(context, "123456", "123465"), "验证码错误");
        assertTrue(CheckUtil.checkCode(context, "123456", "123456"));
    }
}
