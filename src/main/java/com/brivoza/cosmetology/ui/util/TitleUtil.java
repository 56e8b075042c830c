/*
 * Fills a title bar that already sits in the activity's layout (ids mt_back, mt_title,
 * mt_right_text) with a back button, a title and an optional right-hand text action. The two short
 * overloads pass null for the parts they leave out. One gives a bar with only a back button and
 * the other a bar with only the right text.
 */
package com.brivoza.cosmetology.ui.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivoza.cosmetology.ui.R;

public class TitleUtil {

    public static void initTitle(Activity activity, String title, String rightText,
                                 View.OnClickListener backListener, View.OnClickListener rightListener) {
        ImageButton back = (ImageButton) activity.findViewById(R.id.mt_back);
        TextView t = (TextView) activity.findViewById(R.id.mt_title);
        TextView r = (TextView) activity.findViewById(R.id.mt_right_text);

        if(backListener != null){
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(backListener);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the other
            // views don't shift when it is hidden.
            back.setVisibility(View.INVISIBLE);
        }

        // A null title keeps the text already in the layout.
        if(title != null){
            t.setText(title);
        }

        if(rightText != null){
            r.setVisibility(View.VISIBLE);
            r.setText(rightText);
            // The right text can be visible without any click listener.
            if(rightListener != null){
                r.setOnClickListener(rightListener);
            }
        } else {
            r.setVisibility(View.INVISIBLE);
        }

    }

    public static void initTitle(Activity activity, String title, View.OnClickListener backListener){
        initTitle(activity, title, null, backListener, null);
    }

    public static void initTitle(Activity activity, String title, String rightText, View.OnClickListener rightListener){
        initTitle(activity, title, rightText, null, rightListener);
    }
}
