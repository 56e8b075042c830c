package com.brivoza.lib.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Once a code is sent, the "get code" view counts down 60 seconds and can't be clicked; then its
 * own text and click come back.
 */
public class CodeTimer extends CountDownTimer {
    private TextView view;
    private CharSequence text;

    public CodeTimer(TextView view) {
        super(60 * 1000, 1000);
        this.view = view;
    }

    public void startTimer() {
        text = view.getText();
        view.setClickable(false);
        view.setEnabled(false);
        view.setText("60秒");
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        view.setText(text);
        view.setEnabled(true);
        view.setClickable(true);
    }
}
