/*
 * Lets a signed-in user reset their password with an SMS code. The mobile field is locked and
 * filled from the stored user. The send-code button asks the server for a code, and only on
 * success starts a 60-step countdown shown in the button's own text. Submit checks the three
 * fields and hands them to the presenter, which calls back onSetSuccess when the reset succeeds.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.minoto.news.R;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.dao.UserDao;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.ResetPswActivityContract;
import com.minoto.news.mvp.presenter.ResetPswActivityPresenter;
import com.minoto.news.view.CountdownTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 重置密码
 */
public class ResetPswActivity extends BaseMvpActivity<ResetPswActivityPresenter> implements ResetPswActivityContract.View {

    /**
     * Filled only from the stored user and then disabled, so both the code request and the reset
     * use that number.
     */
    @ViewInject(R.id.ed_mobile)
    EditText edMobile;
    /**
     * Both the send-code tap target and the countdown display; mOnCountDownListener writes its
     * text while counting.
     */
    @ViewInject(R.id.tv_seng_code)
    CountdownTextView mTvSendCode;
    @ViewInject(R.id.ed_psw)
    private EditText edPsw;
    @ViewInject(R.id.ed_verify_code)
    private EditText edVerifyCode;

    @Override
    protected int getRootView() {
        return R.layout.activity_reset_psw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getResources().getString(R.string.modify_psw_title));

        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // If no user is stored, the field stays empty, and submit stops at the first check and
        // shows the mobile hint.
        edMobile.setEnabled(false);

        UserInfo info = UserDao.getInstance().getUser();
        if (info != null) {
            edMobile.setText(info.getUsername());
        }

    }

    @Event(R.id.tv_seng_code)
    private void sendCodeClick(View view) {
        toSendSMSCode();
    }


    @Event(R.id.tv_register)
    private void registerClick(View view) {
        // Checks run in field order and stop at the first empty field, using that field's hint as
        // the message. They test the trimmed text, and the presenter receives the trimmed text.
        if (TextUtils.isEmpty(edMobile.getText().toString().trim())) {
            showToast(edMobile.getHint().toString());
            return;

        } else if (TextUtils.isEmpty(edVerifyCode.getText().toString().trim())) {
            showToast(edVerifyCode.getHint().toString());
            return;
        } else if (TextUtils.isEmpty(edPsw.getText().toString().trim())) {
            showToast(edPsw.getHint().toString());
            return;
        }
        mPresenter.resetPsw(edMobile.getText().toString().trim(), edPsw.getText().toString().trim(), edVerifyCode.getText().toString().trim());
    }



    // 发送验证码
    CountdownTextView.OnCountDownListener mOnCountDownListener = new CountdownTextView.OnCountDownListener() {
        @Override
        public void onCountDown(int time) {
            // The count is appended after sendAgain, so tick value 42 shows sendAgain followed by
            // "42(s)".
            mTvSendCode.setText(sendAgain + time + "(s)");
        }

        @Override
        public void onComplete() {
            mTvSendCode.setText(sendAgain);
        }
    };

    String sendAgain;


    private void toSendSMSCode() {
        // Resolved and the listener attached before the request goes out, so sendAgain is set
        // before any tick can arrive.
        sendAgain = getResources().getString(R.string.verify_again);
        mTvSendCode.setListener(mOnCountDownListener);
        sendSMSCode();
    }

    private void sendSMSCode() {
        sendSMS();
    }

    // 发送短信验证码
    private void sendSMS() {
        // The raw field text is sent here untrimmed, while the reset call trims it.
        RequestUtils.sendCode(edMobile.getText().toString(), new HttpCallBack<String>() {
            @Override
            public void success(String result, String msg) {
                // The countdown starts only after the server accepts; on failure the button text
                // is unchanged and the server message is toasted.
                startCountDown();
                showToast(getResources().getString(R.string.send_success));
            }

            @Override
            public void failure(String result, String msg) {
                showToast(msg);
            }
        });
    }

    private void startCountDown() {
        mTvSendCode.setSetText(false);
        // Counted from 60, shown by the listener with an "(s)" suffix.
        mTvSendCode.setTotalTime(60);
        mTvSendCode.start();
    }

    /**
     * Presenter callback after a successful reset; finishing returns to the previous screen.
     */
    @Override
    public void onSetSuccess() {
        showToast(getResources().getString(R.string.modify_success_hint));
        finish();
    }
}
