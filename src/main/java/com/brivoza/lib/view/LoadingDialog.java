package com.brivoza.lib.view;

import android.app.Dialog;
import android.content.Context;

import com.brivoza.lib.R;

/**
 * The "loading" box shown while a request is under way.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.loading_dialog);
    }
}
