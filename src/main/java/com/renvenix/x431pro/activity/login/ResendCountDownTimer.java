/*
 * Counts down 60 seconds in one-second ticks for FindPasswordActivity's get-code button. On each
 * tick it disables the button and shows the remaining seconds. When the countdown ends, it
 * re-enables the button with the resend label.
 */
package com.renvenix.x431pro.activity.login;

import android.os.CountDownTimer;

import com.renvenix.x431.europro4.R;

/**
 * 重新发送倒计时
 *
 */
final class ResendCountDownTimer extends CountDownTimer {
    final FindPasswordActivity activity;

    ResendCountDownTimer(FindPasswordActivity findPasswordActivity) {
        super(60 * 1000, 1000);
        activity = findPasswordActivity;
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setEnabled(true);
        activity.getCodeButton.setText(activity.getString(R.string.set_verify_resend));
        if (activity.countDownTimer != null) {
            activity.countDownTimer.cancel();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.getCodeButton.setEnabled(false);
        // Integer division truncates, so 59400 ms left shows 59.
        int secondsRemaining = (int) (millisUntilFinished / 1000);
        activity.getCodeButton.setText(activity.getString(R.string.set_verify_send, String.valueOf(secondsRemaining)));
    }
}
