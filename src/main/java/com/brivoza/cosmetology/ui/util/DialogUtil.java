/*
 * Builds and shows a modal dialog from the main_dialog layout with a title, a message and up to
 * two buttons. Each button is shown only when its text is non-null. Tapping a button dismisses the
 * dialog and then runs the caller's listener, if one was given. The shorter overload gives a
 * one-button dialog by passing null for the cancel text and cancel listener.
 */
package com.brivoza.cosmetology.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brivoza.cosmetology.ui.R;

public class DialogUtil {

    public static void showAlertDialog(Context context, String title,
                                       String message, String okText, String cancelText,
                                       final View.OnClickListener okClick, final View.OnClickListener cancelClick, boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        // Android needs window features requested before setContentView, so this call must stay
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.main_dialog);

        TextView okBtn = (TextView) dialog.findViewById(R.id.md_left);
        TextView cancelBtn = (TextView) dialog.findViewById(R.id.md_right);
        View devider = dialog.findViewById(R.id.md_devider);

        // A null or empty title leaves the title view with whatever text the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            TextView titleTv = (TextView) dialog.findViewById(R.id.main_dialog_text_title);
            titleTv.setText(title);

        }

        TextView content = (TextView) dialog.findViewById(R.id.main_dialog_text_content);
        content.setText(message);

        // With null cancel text the right button is hidden, and so is the divider, because a
        // single button has nothing to separate.
        if (cancelText != null) {
            cancelBtn.setText(cancelText);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelClick != null) {
                        cancelClick.onClick(v);
                    }
                }
            });
        } else {
            cancelBtn.setVisibility(View.GONE);
            devider.setVisibility(View.GONE);
        }

        if (okText != null) {
            okBtn.setText(okText);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so it closes even when
                    // okClick is null.
                    dialog.dismiss();
                    if (okClick != null) {
                        okClick.onClick(v);
                    }
                }
            });
        } else {
            okBtn.setVisibility(View.GONE);
            devider.setVisibility(View.GONE);
        }
        // A non-cancelable dialog can be closed only through its buttons, not with the back key.
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void showAlertDialog(Context context, String title,
                                       String message, String okText,
                                       View.OnClickListener okClick,
                                       boolean cancelable) {
        // The cancel text is null, so only the left button and no divider are shown.
        showAlertDialog(context, title, message, okText, null, okClick, null, cancelable);
    }
}
