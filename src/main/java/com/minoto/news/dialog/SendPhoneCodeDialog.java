/*
 * Asks for an SMS verification code for the given mobile number. The send button requests a code
 * for that number through RequestUtils, and only a successful request starts a 60-second countdown
 * on the button. The confirm button passes the typed code to the listener after closing the
 * dialog, and the close icon only closes it.
 */
package com.minoto.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minoto.news.R;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.util.AppUtil;
import com.minoto.news.view.CountdownTextView;

/**
 * SMS-code check before the CVV is shown: shows the mobile, sends the code to it through
 * sendPhoneCodeInLogin and hands the typed code to the listener.
 */
public class SendPhoneCodeDialog extends Dialog {

    public interface OnClickListener {
        void onConfirmClick(String code);
    }

    private final String mobile;
    private final CountdownTextView tvSendCode;
    private final EditText edCode;

    public SendPhoneCodeDialog(Context context, String mobile, final OnClickListener listener) {
        super(context, R.style.dialog_custom);
        this.mobile = mobile;
        setContentView(R.layout.dialog_send_phone_code);
        tvSendCode = (CountdownTextView) findViewById(R.id.tv_seng_code);
        edCode = (EditText) findViewById(R.id.ed_code);
        ((TextView) findViewById(R.id.tv_phone_number)).setText(mobile);

        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before dismiss() and passed on with its surrounding spaces
                // trimmed; it can be empty if nothing was typed.
                String code = edCode.getText().toString().trim();
                dismiss();
                if (listener != null) {
                    listener.onConfirmClick(code);
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void sendCode() {
        final String sendAgain = getContext().getString(R.string.verify_again);
        // The countdown listener is set again on every send. Each tick shows the again-text
        // followed by the seconds left, for example the again-text then "42(s)", and when the
        // count ends it shows the plain again-text.
        tvSendCode.setListener(new CountdownTextView.OnCountDownListener() {
            @Override
            public void onCountDown(int time) {
                tvSendCode.setText(sendAgain + time + "(s)");
            }

            @Override
            public void onComplete() {
                tvSendCode.setText(sendAgain);
            }
        });
        // The false argument is passed through to sendPhoneCodeInLogin unchanged. On failure the
        // server's message is toasted and the button is left untouched, with no countdown started.
        RequestUtils.sendPhoneCodeInLogin(mobile, false, new HttpCallBack<String>() {
            @Override
            public void success(String result, String msg) {
                AppUtil.showToast(getContext().getString(R.string.send_success));
                // Both values are set before start(), so the countdown run uses a total of 60
                // seconds.
                tvSendCode.setSetText(false);
                tvSendCode.setTotalTime(60);
                tvSendCode.start();
            }

            @Override
            public void failure(String code, String msg) {
                AppUtil.showToast(msg);
            }
        });
    }
}
