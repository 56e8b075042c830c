/*
 * Validates login-style form input (phone number, password and verification code) and returns true
 * only when the input passes. On failure it shows a short toast through ToastUtil and returns
 * false. The check methods need a Context only for that toast; checkMobile hands the format test
 * to isPhone after screening out null and empty input.
 */
package com.brivoza.lib.utils;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtil {
    /**
     * Matches exactly 11 digits that start with 1 and have 3 to 9 as the second digit, so
     * "13812345678" passes while "12812345678" and "1381234567" fail.
     */
    public static boolean isPhone(String strPhone) {
        Pattern p = Pattern
                .compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(strPhone);
        return m.matches();
    }

    /**
     * @param context
     * @param mobile
     * @return 手机号码校验
     */
    public static boolean checkMobile(Context context, String mobile) {
        boolean result = false;
        if (mobile == null || mobile.length() == 0) {
            ToastUtil.showToast(context, "手机号不能为空");
        } else {
            if (!isPhone(mobile)) {
                ToastUtil.showToast(context, "请检查手机号格式");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * @param context
     * @param pwd
     * @return 密码校验
     */
    public static boolean checkPwd(Context context, String pwd) {
        boolean result = false;
        if (pwd == null || pwd.length() == 0) {
            ToastUtil.showToast(context, "密码不能为空");
        } else {
            // Only the length is checked: any six or more characters pass, so "abcdef" returns
            // true.
            if (pwd.length() < 6) {
                ToastUtil.showToast(context, "密码不能少于6位");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * @param context
     * @param correctCode
     * @param code
     * @return 验证码校验
     */
    public static boolean checkCode(Context context, String correctCode,
                                    String code) {
        boolean result = false;
        if (correctCode == null || correctCode.length() == 0) {
            ToastUtil.showToast(context, "请先获取验证码");
        } else {
            // correctCode is known to be non-empty here, so equals is called on it; a null code
            // simply fails the comparison.
            if (!correctCode.equals(code)) {
                ToastUtil.showToast(context, "验证码错误");
            } else {
                result = true;
            }
        }
        return result;
    }

}
