/*
 * Shows a screen with an empty title whose confirm button opens the home screen through
 * NavigationHelper and then finishes itself, so going back does not return here. The view model
 * gets no listeners.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.View;

import com.minoto.news.R;
import com.minoto.news.base.BaseViewModelActivity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.viewModel.AuditingActivityViewModel;

import org.xutils.view.annotation.Event;

public class AuditingActivity extends BaseViewModelActivity<AuditingActivityViewModel> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("");
    }

    @Event(value = R.id.confirm_tv)
    private void confirmClick(View view){
        NavigationHelper.getInstance().startHomeActivity();
        finish();
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_auditing;
    }

    @Override
    protected void initDataListener() {

    }
}
