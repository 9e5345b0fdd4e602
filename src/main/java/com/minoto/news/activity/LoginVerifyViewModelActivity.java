/*
 * Second step of email login: shows the email passed in and sends a verification code to it, both
 * on open and on each tap of the send button. On confirm it calls loginType3 with the email, the
 * typed code and the password passed in. The view model reports a sent code through
 * getEmailRespond, which starts a 60-second countdown on the button. The screen closes itself when
 * a "close_login" event arrives on the event bus.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.minoto.news.R;
import com.minoto.news.base.BaseViewModelActivity;
import com.minoto.news.config.Constant;
import com.minoto.news.config.EventType;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.util.TextUtil;
import com.minoto.news.view.CountdownTextView;
import com.minoto.news.viewModel.LoginVerifyViewModel;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginVerifyViewModelActivity extends BaseViewModelActivity<LoginVerifyViewModel> {

    private String email = "";
    private String passWord = "";

    @ViewInject(R.id.tv_email)
    private TextView tvEmail;

    @ViewInject(R.id.tv_seng_code)
    private CountdownTextView tvSendCode;

    @ViewInject(R.id.ed_code)
    private EditText edCode;

    /**
     * Runs on the main thread. Only "close_login" has an effect, and all other event types are
     * ignored. Delivery depends on isRegisterEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType eventType) {
        switch (eventType.getEventType()) {
            case "close_login":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void initDataListener() {
        viewModel.getEmailRespond().observe(this, s -> {
            Log.d("短信测试", "getEmailRespond: ");
            // The countdown starts only after the view model answers, so a send that never reports
            // back leaves the button label unchanged.
            startCountDown();
            showToast(getResources().getString(R.string.send_success));
        });

        viewModel.getUsers().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo strings) {
            }
        });
    }

    @Override
    public void initData() {
        email = getIntent().getStringExtra(Constant.KEY_EMAIL);
        passWord = getIntent().getStringExtra(Constant.KEY_PASS_WORK);
        tvEmail.setText(email);
        toSendSMSCode();
    }

    @Event(R.id.tv_seng_code)
    private void sendCode(View view) {
        toSendSMSCode();
    }

    private void toSendSMSCode() {
        String sendAgain = getResources().getString(R.string.verify_again);
        // The listener is set again before each send. It labels the button with the verify_again
        // text followed by the remaining time and "(s)", then shows the plain text when the
        // countdown completes.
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
        // With no email extra nothing is sent.
        if (!TextUtil.isEmpty(email)) {
            viewModel.sendEmail(email);
        }
    }

    private void startCountDown() {
        tvSendCode.setSetText(false);
        tvSendCode.setTotalTime(60);
        tvSendCode.start();
    }

    @Event(R.id.tv_confirm)
    private void confirmClick(View view) {
        // An empty code does nothing and shows no message.
        if (!TextUtil.isEmpty(edCode.getText().toString())) {
            viewModel.loginType3(email, edCode.getText().toString(), passWord);
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_login_verify;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
