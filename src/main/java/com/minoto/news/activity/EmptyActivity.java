/*
 * Activity that opens the home screen through the shared navigation helper as soon as it is
 * created, then closes itself.
 */
package com.minoto.news.activity;

import android.os.Bundle;

import com.minoto.news.R;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.helper.NavigationHelper;

public class EmptyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationHelper.getInstance().startHomeActivity();
        // Finishing right away keeps Back from returning to this screen.
        finish();
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_empty;
    }
}
