/*
 * Shows the payment-success layout and closes the screen when the confirm button is tapped.
 */
package com.minoto.news.activity;

import android.view.View;

import com.minoto.news.R;
import com.minoto.news.base.BaseActivity;

import org.xutils.view.annotation.Event;

public class PaySuccessActivity extends BaseActivity {

    @Override
    protected int getRootView() {
        return R.layout.activity_pay_success;
    }

    @Event(value = {R.id.confirm_text},type = View.OnClickListener.class)
    private void confirmClick(View view){
        finish();
    }


}
