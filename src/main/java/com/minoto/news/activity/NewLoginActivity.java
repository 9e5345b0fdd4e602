/*
 * Login screen with two modes kept in isLoinPhone: a phone number with a verification code, or an
 * account with a password. Two tap targets flip the mode, and bindLoginModeUi swaps the label
 * colours, the account hint and which input row is shown. Login first requires the privacy
 * checkbox, then checks the fields for the current mode and calls the matching presenter method.
 * loginSuccess stores the token, the user as JSON and the user record, then closes the screen and
 * posts "login_success". Sending a code starts a 60-second countdown on the button only after the
 * server confirms.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.minoto.news.R;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.config.EventType;
import com.minoto.news.dao.UserDao;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.NewLoginActivityContract;
import com.minoto.news.mvp.presenter.NewLoginActivityPresenter;
import com.minoto.news.util.AppUtil;
import com.minoto.news.util.GsonUtil;
import com.minoto.news.util.TextUtil;
import com.minoto.news.view.CountdownTextView;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录界面入口
 */
public class NewLoginActivity extends BaseMvpActivity<NewLoginActivityPresenter> implements NewLoginActivityContract.View {

    @ViewInject(R.id.login_phone)
    private TextView tvLoginPhone;

    @ViewInject(R.id.login_account)
    private TextView tvLoginAccount;

    @ViewInject(R.id.tv_seng_code)
    CountdownTextView mTvSendCode;

    @ViewInject(R.id.ed_account)
    private EditText edAccount;


    @ViewInject(R.id.ed_verify_code)
    private EditText edCode;

    @ViewInject(R.id.ed_password)
    private EditText edPassword;

    /**
     * Tracks whether the password is shown as plain text; it starts false, so the first tap in
     * seePsw shows the password.
     */
    private boolean firstSee = false;

    /**
     * 登录方式 唯一标识。验证码登录 密码登录
     */
    private boolean isLoinPhone = true;

    @ViewInject(R.id.input_verify_code_view)
    private View inputVerifyCodeView;

    @ViewInject(R.id.input_psw_view)
    private View inputPswView;

    @ViewInject(R.id.login_pricary_select)
    private CheckBox cbSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the base setup runs here. bindLoginModeUi isn't called, so the input rows keep the
        // layout's own visibility until the mode is first toggled.
        super.onCreate(savedInstanceState);


    }

    /**
     * 登录模块点击
     */
    @Event(R.id.login_module_click)
    private void click(View view) {
        // Same toggle as loginModeChange2: both flip the mode, so each tap on either target
        // switches it back and forth.
        isLoinPhone = !isLoinPhone;
        bindLoginModeUi();
    }

    /**
     * 切换登录方式
     */
    @Event(R.id.login_phone)
    private void loginModeChange2(View view) {
        isLoinPhone = !isLoinPhone;
        bindLoginModeUi();
    }

    @Event(R.id.register_phone)
    private void registerClick(View view) {
        NavigationHelper.getInstance().startNewRegisterActivity();

    }

    @Override
    public void toast(String text) {
        super.toast(text);
    }

    /**
     * 看密码
     */
    @Event(R.id.rl_password_see)
    private void seePsw(View view) {
        // firstSee is true while the password is shown: the text class with the visible-password
        // variation, else the text class with the password variation (masked). The cursor is moved
        // to the end after each switch.
        firstSee = !firstSee;
        edPassword.requestFocus();
        if (firstSee) {
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            edPassword.setSelection(edPassword.getText().toString().length());
        } else {
            edPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edPassword.setSelection(edPassword.getText().toString().length());
        }
    }

    @Event(R.id.sure_password_tv)
    private void forgetPsw(View view) {
        NavigationHelper.getInstance().startForgetPswActivity();

    }

    /**
     * 用户协议
     */
    @Event(R.id.text_privacy_user)
    private void userPrivacyClick(View view) {
        // Opens the user service agreement in the in-app web view.
        NavigationHelper.getInstance().startWebviewActivity("https://www.news-app.example/vipServiceAgreement.html");
    }

    /**
     * 隐私
     */
    @Event(R.id.text_privacy_agreement)
    private void privacyClick(View view) {
        NavigationHelper.getInstance().startWebviewActivity("https://www.news-app.example/privacy-agreement");
    }

    /**
     * 点击登录
     */
    @Event(R.id.login_tv)
    private void loginClick(View view) {
        // The privacy checkbox is checked before any field, so an unchecked box blocks login even
        // when every input is filled.
        if (!cbSelect.isChecked()) {
            showToast(getString(R.string.pricacy_not_check_hint));
            return;
        }
        if (isLoinPhone) {
            // Each empty-field toast shows that field's current hint. In code mode it asks for a
            // phone number and in password mode for an account, as set by bindLoginModeUi.
            if (TextUtil.isEmpty(edAccount.getText().toString())) {
                showToast(edAccount.getHint().toString());
                return;
            }

            if (TextUtil.isEmpty(edCode.getText().toString())) {
                showToast(edCode.getHint().toString());
                return;
            }

            // Values are trimmed only when sent; the emptiness checks above use the raw text.
            mPresenter.loginByCode(edAccount.getText().toString().trim(), edCode.getText().toString().trim());

        } else {

            if (TextUtil.isEmpty(edAccount.getText().toString())) {
                showToast(edAccount.getHint().toString());
                return;
            }
            if (TextUtil.isEmpty(edPassword.getText().toString())) {
                showToast(edPassword.getHint().toString());
                return;
            }
            mPresenter.loginByPSw(edAccount.getText().toString().trim(), edPassword.getText().toString().trim());
        }
    }

    /**
     * 绑登录方式对应的UI
     */
    private void bindLoginModeUi() {
        if (isLoinPhone) {
            // The active mode's label gets color_2d3a4b and the other gets color_8C98A4. The
            // account hint and the visible input row follow the mode.
            tvLoginPhone.setTextColor(getResources().getColor(R.color.color_2d3a4b));
            tvLoginAccount.setTextColor(getResources().getColor(R.color.color_8C98A4));
            edAccount.setHint(getResources().getString(R.string.text_please_input_phone));
            inputVerifyCodeView.setVisibility(View.VISIBLE);
            inputPswView.setVisibility(View.GONE);
        } else {
            tvLoginPhone.setTextColor(getResources().getColor(R.color.color_8C98A4));
            tvLoginAccount.setTextColor(getResources().getColor(R.color.color_2d3a4b));
            edAccount.setHint(getResources().getString(R.string.login_please_input_account));
            inputVerifyCodeView.setVisibility(View.GONE);
            inputPswView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loginSuccess(UserInfo user) {

        // A null user does nothing: nothing is saved, no toast is shown and the screen stays open.
        if (user != null) {
            // The token and the user JSON go to preferences and the user record goes to UserDao.
            // All of these run before the screen closes and login_success is posted.
            PreferencesHelper.save("token", user.getAccess());
            PreferencesHelper.save("user_info_json", GsonUtil.toJson(user));
            UserDao.getInstance().saveUser(user);
            AppUtil.showToast(getResources().getString(R.string.login_success));
            finish();
            EventBus.getDefault().post(new EventType("login_success"));
        }
    }

    private void toSendSMSCode() {
        String sendAgain = getResources().getString(R.string.verify_again);
        // The listener is set again before each send. It writes the verify_again text plus the
        // remaining time and "(s)", then the plain text when the countdown completes.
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
        // Sends the account field's raw text. The countdown starts only on success, and a failure
        // shows the server message.
        RequestUtils.sendCode(edAccount.getText().toString(), new HttpCallBack<String>() {
            @Override
            public void success(String data, String code) {
                startCountDown();
                showToast(getResources().getString(R.string.send_success));
            }

            @Override
            public void failure(String code, String msg) {
                showToast(msg);
            }
        });
    }

    @Event(R.id.tv_seng_code)
    private void sendCodeClick(View view) {
        toSendSMSCode();
    }

    /**
     * Starts the button countdown again at 60 seconds.
     */
    private void startCountDown() {
        mTvSendCode.setSetText(false);
        mTvSendCode.setTotalTime(60);
        mTvSendCode.start();
    }


    @Override
    protected int getRootView() {

        return R.layout.activity_login;
    }
}
