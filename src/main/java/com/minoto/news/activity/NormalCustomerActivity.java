/*
 * Customer-service screen showing a WeChat contact and an email address. Tapping either "view"
 * control copies the matching text to the system clipboard and confirms with a toast.
 */
package com.minoto.news.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.minoto.news.R;
import com.minoto.news.base.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NormalCustomerActivity extends BaseActivity {
    @ViewInject(R.id.tv_wechat)
    private TextView tvWechat;
    @ViewInject(R.id.tv_email)
    private TextView tvEmail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title delegate has to be enabled before getTitleDelegate is used to set the title.
        enableTitleDelegate();
        getTitleDelegate().setTitle(getResources().getString(R.string.custoemr_service));
    }

    @Event(value = R.id.tv_wechat_view)
    private void wechatViewClick(View view) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label. The copied value is whatever the WeChat TextView shows
        // at the moment of the tap.
        ClipData clipData = ClipData.newPlainText("text", tvWechat.getText().toString());
        cmb.setPrimaryClip(clipData);
        showToast(getResources().getString(R.string.copy_success));
    }

    @Event(value = R.id.tv_email_view)
    private void emailViewClick(View view) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // These are the same copy steps as the WeChat handler, but they read the email TextView
        // instead.
        ClipData clipData = ClipData.newPlainText("text", tvEmail.getText().toString());
        cmb.setPrimaryClip(clipData);
        showToast(getResources().getString(R.string.copy_success));
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_customer;
    }
}
