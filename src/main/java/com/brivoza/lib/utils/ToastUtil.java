/*
 * Shows a short-duration toast with the given text; CheckUtil reports validation failures through
 * it.
 */
package com.brivoza.lib.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * @param context
     * @param text
     *            显示提示
     */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
