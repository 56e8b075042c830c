/*
 * Shows a full-screen popup with one button per choice and reports the index of the tapped choice
 * to a listener. The constructor builds everything: it inflates the container, adds the buttons in
 * array order, and makes the popup focusable so the back key can close it. showAtBottom then
 * places the finished popup over an activity.
 */
package com.brivoza.lib.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brivoza.lib.R;

public class SelectPopwindow extends PopupWindow {
    public SelectPopwindow(Context context, String[] selectNames,
                           int[] images, final OnSelectItemClick onSelectItemClick) {
        View view = View.inflate(context, R.layout.select_popwindow, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout linearLayout = (LinearLayout) view
                .findViewById(R.id.main_layout);
        // One params object is shared by every button: full width, 130 px tall, with a 45 px
        // margin on the left, top and right.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 130);
        layoutParams.setMargins(45, 45, 45, 0);
        // 初始化并添加布局和监听事件
        for (int i = 0; i < selectNames.length; i++) {
            Button button = (Button) View.inflate(context, R.layout.select_p_btn,
                    null);
            // images is indexed alongside selectNames, so it must have at least as many entries.
            button.setBackgroundResource(images[i]);
            button.setText(selectNames[i]);
            // The tag holds the button's index, which the click handler reads back; for example,
            // the third button reports 2.
            button.setTag(i);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener a click does nothing, and the popup is not dismissed
                    // either.
                    if (onSelectItemClick != null) {
                        dismiss();
                        onSelectItemClick.onItemClick((Integer) v.getTag());
                    }
                }
            });
            button.setLayoutParams(layoutParams);
            linearLayout.addView(button);
        }

        // 监听返回
        this.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable作为背景
        ColorDrawable dw = new ColorDrawable(0x70000000);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Focus on both the window and its content view lets the key listener above receive the
        // back key.
        this.setFocusable(true);
        this.getContentView().setFocusable(true);
        this.getContentView().setFocusableInTouchMode(true);
    }

    public void showAtBottom(Activity activity) {
        // The popup is anchored to the activity's content view, and Gravity.BOTTOM with zero
        // offsets places it at the bottom edge.
        this.showAtLocation((View) activity.getWindow().getDecorView()
                        .findViewById(android.R.id.content), Gravity.BOTTOM, 0,
                0);
    }

    public interface OnSelectItemClick {
        public void onItemClick(int position);
    }

}
