/*
 * Collects an email address as the first step of sign-up. Next passes a non-empty address to the
 * view model's versifyUser, and the observed isNewUsers result then either opens the verification
 * screen with a RegisterBean holding the email or shows RegisteredDialog for an address that is
 * not new. The screen closes itself when a close_login event is posted, and links out to the
 * privacy page and to the login screen.
 */
package com.minoto.news.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import com.minoto.news.R;
import com.minoto.news.base.App;
import com.minoto.news.base.BaseViewModelActivity;
import com.minoto.news.config.EventType;
import com.minoto.news.dialog.RegisteredDialog;
import com.minoto.news.entity.IsNewUserEntity;
import com.minoto.news.entity.RegisterBean;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.TextUtil;
import com.minoto.news.viewModel.RegisterViewModel;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Objects;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseViewModelActivity<RegisterViewModel> {

    @ViewInject(R.id.ed_email)
    private EditText edEmail;


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType event) {
        String eventType = event.getEventType();
        // Any other event type is ignored.
        if (eventType.equals("close_login")) {
            finish();
        }
    }

    
    @Override
    protected int getRootView() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        enableTitleDelegate();
        getTitleDelegate().setTitle("");
        long timestamp = System.currentTimeMillis();

        String filePath = "";
        // From Android 11 the app-specific pictures directory is used; earlier versions use the
        // external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            filePath = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        } else {
            filePath = Objects.toString(Environment.getExternalStorageDirectory());
        }


    }

    @Override
    protected void initDataListener() {
        viewModel.isNewUsers().observe(this, new Observer<IsNewUserEntity>() {
            @Override
            public void onChanged(IsNewUserEntity isNewUserEntity) {
                // A null result is ignored, so neither navigation nor the dialog happens.
                if(isNewUserEntity!=null){
                    if(isNewUserEntity.isNewUser()){
                        RegisterBean registerBean = new RegisterBean();
                        // The email is read from the field when the result arrives, so an edit
                        // made while the check runs is what gets passed on.
                        registerBean.setEmail(edEmail.getText().toString());
                        NavigationHelper.getInstance().startRegisterVerifyActivity(registerBean);


                    }else{
                        new RegisteredDialog(mActivity,R.style.dialog_custom,edEmail.getText().toString()).show();
                    }

                }
            }
        });
    }


    /**
     * 下一步
     */
    @Event(value = {R.id.tv_next})
    private void nextClick(View view) {
        // Only emptiness is checked before the request is made.
        if (TextUtil.isEmpty(edEmail.getText().toString())) {
            showToast(getResources().getString(R.string.input_email_address_hint));
        } else {
            viewModel.versifyUser(edEmail.getText().toString());
        }
    }

    @Event(value = {R.id.tv_privacy})
    private void privacyClick(View view) {
        NavigationHelper.getInstance().startWebviewActivity("https://www.newsapp.example/privacy-agreement");
    }

    @Event(value = {R.id.tv_login})
    private void loginClick(View view) {
        // Opens the login screen without finishing this one.
        NavigationHelper.getInstance().startLoginActivity();
    }
}
