/*
 * Account settings screen offering password change and logout. The password row opens the
 * change-password screen through NavigationHelper. The logout button opens a LogoutDialog whose
 * confirm callback clears stored user data, starts the login screen with the stack cleared and
 * finishes this activity. onCreate sets an empty title.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minoto.news.R;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.dialog.LogoutDialog;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.util.AppUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AccountInfoActivity extends BaseActivity {

    @ViewInject(R.id.tv_email_info)
    private TextView tvEmail;
    @ViewInject(R.id.tv_phone_info)
    private TextView tvPhoneInfo;
    private String accountInfo;

    @Override
    protected int getRootView() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        // An empty string leaves the title bar blank.
        getTitleDelegate().setTitle("");
        bindData();
    }

    @Event(R.id.tv_password_modification)
    private void modifyPSWClick(View view) {
        NavigationHelper.getInstance().startModifyPassWordActivity();
    }

    /**
     * 退出逻辑
     */
    @Event(R.id.btn_logout)
    private void logoutClick(View view) {
        // Only onConfirm is overridden, so the user stays logged in unless the dialog reports a
        // confirmation.
        LogoutDialog logoutDialog = new LogoutDialog(mActivity, R.style.dialog_custom, new LogoutDialog.MenuListener() {
            @Override
            public void onConfirm() {
                // User data is cleared before login starts, so the login screen opens with no
                // stored session; finish() then drops this screen.
                AppUtil.clearUser();
                NavigationHelper.getInstance().startLoginActivityAndClear();
                finish();
            }
        });
        logoutDialog.show();
    }


    private void bindData() {
    }
}
