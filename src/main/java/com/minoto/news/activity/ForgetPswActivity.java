/*
 * Resets a password in two steps: request an SMS code, then submit the mobile number, code and new
 * password. The code request goes straight to RequestUtils.sendCode, not through the presenter.
 * Only when that request succeeds does a 60-step countdown start on the send button. The reset
 * itself goes through the presenter's resetPsw, which calls back onSetSuccess to show a toast and
 * close the screen.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.minoto.news.R;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.ResetPswActivityContract;
import com.minoto.news.mvp.presenter.ResetPswActivityPresenter;
import com.minoto.news.view.CountdownTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ForgetPswActivity extends BaseMvpActivity<ResetPswActivityPresenter>
        implements ResetPswActivityContract.View  {

    @ViewInject(R.id.ed_mobile)
    EditText edMobile;

    @ViewInject(R.id.tv_seng_code)
    CountdownTextView mTvSendCode;

    @ViewInject(R.id.ed_verify_code)
    private EditText edVerifyCode;

    @ViewInject(R.id.ed_psw)
    private EditText edPsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getResources().getString(R.string.forget_psw_title));
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_reset_psw;
    }

    @Event(R.id.tv_seng_code)
    private void sendCodeClick(View v) {
        toSendSMSCode();
    }

    /**
     * Fields are checked in order: mobile, then verify code, then password. The first one that is
     * empty after trimming shows its own hint and stops the submit. The presenter takes the values
     * in the order mobile, password, code, which differs from the order they are read here.
     */
    @Event(R.id.register)
    private void registerClick(View v) {
        String mobile = edMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(edMobile.getHint().toString());
            return;
        }

        String verifyCode = edVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(edVerifyCode.getHint().toString());
            return;
        }

        String psw = edPsw.getText().toString().trim();
        if (TextUtils.isEmpty(psw)) {
            showToast(edPsw.getHint().toString());
            return;
        }

        mPresenter.resetPsw(mobile, psw, verifyCode);
    }


    /**
     * 验证码发送处理以及倒计时处理
     */
    private void toSendSMSCode() {
        String sendAgain = getResources().getString(R.string.verify_again);
        // Each tap installs this listener again before sending. Every tick shows the retry label
        // followed by the remaining count, for example the label then "59(s)". On completion the
        // plain retry label comes back.
        mTvSendCode.setListener(new CountdownTextView.OnCountDownListener() {
            @Override
            public void onCountDown(int time) {
                mTvSendCode.setText(sendAgain + time + "(s)");
            }

            @Override
            public void onComplete() {
                mTvSendCode.setText(sendAgain);

            }
        });
        sendSMSCode();
    }

    private void sendSMSCode() {
        sendSMS();
    }


    private void sendSMS() {
        // The mobile number is sent untrimmed here, unlike in registerClick. Nothing checks it for
        // emptiness before the request.
        RequestUtils.sendCode(edMobile.getText().toString(), new HttpCallBack<String>() {
            @Override
            public void success(String data, String msg) {
                // The countdown starts only when the server reports success. On failure the
                // server's message is shown and the button stays as it was, so the user can
                // request again at once.
                startCountDown();
                showToast(getResources().getString(R.string.send_success));
            }

            @Override
            public void failure(String code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 验证码倒计时
     */
    private void startCountDown() {
        mTvSendCode.setSetText(false);
        // The countdown length is 60. The text for each tick comes from the listener set in
        // toSendSMSCode, which labels it in seconds.
        mTvSendCode.setTotalTime(60);
        mTvSendCode.start();
    }


    @Override
    public void onSetSuccess() {
        showToast(getResources().getString(R.string.modify_success_hint));
        finish();
    }


}
