/*
 * Static screen whose only action, the back button, finishes it and returns to the screen that
 * opened it.
 */
package com.minoto.news.activity

import android.view.View

import com.minoto.news.R
import com.minoto.news.base.BaseActivity

import org.xutils.view.annotation.Event

/**
 * 密码重置成功
 */
class PassWordResetSuccessActivity : BaseActivity() {

    override fun getRootView(): Int {
        return R.layout.activity_password_reset_success
    }


    @Event(R.id.back_btn)
    private fun backLogin(v: View) {
        finish();
    }
}
