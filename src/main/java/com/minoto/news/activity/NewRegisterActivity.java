/*
 * Registration screen: the user asks for an SMS code for the typed mobile number, enters that code
 * and a password twice, ticks the agreement box, and submits. xUtils annotations wire up the views
 * and click handlers. Sending the code calls RequestUtils directly, while registration goes
 * through the presenter, which calls back onRegisterSuccess. The send-code label gets its
 * countdown listener before the request is made, but the countdown only starts after the server
 * reports success.
 */
package com.minoto.news.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.minoto.news.R;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.NewRegisterActivityContract;
import com.minoto.news.mvp.presenter.NewRegisterActivityPresenter;
import com.minoto.news.view.CountdownTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NewRegisterActivity extends BaseMvpActivity<NewRegisterActivityPresenter> implements NewRegisterActivityContract.View {

    @ViewInject(R.id.ed_mobile)
    EditText edMobile;
    @ViewInject(R.id.ed_verify_code)
    private EditText edVerifyCode;
    @ViewInject(R.id.ed_psw)
    private EditText edPsw;
    @ViewInject(R.id.ed_psw_again)
    private EditText edPswAgain;
    @ViewInject(R.id.tv_seng_code)
    CountdownTextView mTvSendCode;

    @ViewInject(R.id.login_pricary_select)
    private CheckBox cbSelect;

    @Event(value = R.id.tv_seng_code)
    private void sendCodeClick(View view) {
        toSendSMSCode();
    }

    @Event(value = R.id.tv_login_pricary)
    private void privacyClick(View view) {
        NavigationHelper.getInstance().startWebviewActivity("https://www.news-app.example/privacy-agreement");
    }

    @Event(value = R.id.tv_login_user_unify)
    private void userPrivacyClick(View view) {
        NavigationHelper.getInstance().startWebviewActivity("https://www.news-app.example/vipServiceAgreement.html");
    }

    @Event(value = R.id.btnRegister)
    private void registerClick(View view) {
        // The agreement box is checked first, so no field is checked and nothing is sent until it
        // is ticked.
        if(!cbSelect.isChecked()){
            showToast(getString(R.string.pricacy_not_check_hint));
            return;
        }
        // Fields are checked top to bottom, and only the first empty one is reported, using its
        // hint text as the message. The fields are tested and sent trimmed.
        if(TextUtils.isEmpty(edMobile.getText().toString().trim())){
            showToast(edMobile.getHint().toString());
            return;
        }
        if(TextUtils.isEmpty(edVerifyCode.getText().toString().trim())){
            showToast(edVerifyCode.getHint().toString());
            return;
        }
        if(TextUtils.isEmpty(edPsw.getText().toString().trim())){
            showToast(edPsw.getHint().toString());
            return;
        }
        if(TextUtils.isEmpty(edPswAgain.getText().toString().trim())){
            showToast(edPswAgain.getHint().toString());
            return;
        }
        // Unlike the checks above, this compares the untrimmed text. So "abc " and "abc" are
        // rejected as different here, even though both would be sent trimmed as "abc".
        if(!edPsw.getText().toString().equals(edPswAgain.getText().toString())){
            showToast(getResources().getString(R.string.psw_not_match_hint));// 密码不一致，请重新校验
            return;
        }
        // The form does not collect the third argument and always sends an empty string.
        mPresenter.registerAccount(edMobile.getText().toString().trim(),edPsw.getText().toString().trim(),"",edVerifyCode.getText().toString().trim());
}

    /**
     * 倒计时发送验证码
     */
    private void toSendSMSCode() {
        final String sendAgain = getResources().getString(R.string.verify_again);
        // Each tick shows the "send again" text followed by the remaining count and "(s)", so a
        // count of 59 appears as that text plus "59(s)". On completion only the bare text is shown
        // again.
        mTvSendCode.setListener(new CountdownTextView.OnCountDownListener() {
            @Override
            public void onCountDown(int time) {
                mTvSendCode.setText(sendAgain + String.valueOf(time) + "(s)");
            }

            @Override
            public void onComplete() {
                mTvSendCode.setText(sendAgain);
            }
        });
        sendSMSCode();
    }

    /**
     * 发送验证码
     */
    private void sendSMSCode() {
        sendSMS();
    }

    private void sendSMS() {
        // The number is sent untrimmed, with no local empty check, so an empty number still makes
        // a request. The server's failure message is shown as it comes back.
        RequestUtils.sendCode(edMobile.getText().toString(), new HttpCallBack<String>() {
            @Override
            public void success(String code, String message) {
                // The countdown starts only here, so a failed request leaves the label text
                // unchanged.
                startCountDown();
                showToast(getResources().getString(R.string.send_success));
            }

            @Override
            public void failure(String code, String message) {
                showToast(message);
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        mTvSendCode.setSetText(false);
        // The total of 60 is the first count the listener renders in front of "(s)".
        mTvSendCode.setTotalTime(60);
        mTvSendCode.start();
    }

    @Override
    public void onRegisterSuccess() {
        showToast(getResources().getString(R.string.resigter_success_hint));
        // After the success toast the screen closes itself.
        finish();
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_new_register;
    }
}
