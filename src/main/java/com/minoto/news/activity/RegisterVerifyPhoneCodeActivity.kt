/*
 * Third registration step. It takes the RegisterBean holding country and phone, shows the number
 * and requests a code for the country-phone key as soon as the screen is created. nextStepClick
 * submits the typed code against that same key. The verifyCodeSuccess observer then stores the
 * code in the bean and opens the set-password step, or toasts on rejection. A "close_login" bus
 * event finishes the screen.
 */
package com.minoto.news.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.minoto.news.R
import com.minoto.news.base.BaseViewModelActivity
import com.minoto.news.config.Constant
import com.minoto.news.config.EventType
import com.minoto.news.entity.RegisterBean
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.viewModel.RegisterVerifyPhoneCodeViewModel
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

/**
 * 验证手机验证码
 */
class RegisterVerifyPhoneCodeActivity : BaseViewModelActivity<RegisterVerifyPhoneCodeViewModel>() {
    @ViewInject(R.id.ed_phone_code)
    private var edPhoneCode: EditText? = null

    @ViewInject(R.id.tv_phone)
    private var tvPhone: TextView? = null
    /**
     * When this is null, no code is requested and the next tap does nothing.
     */
    var registerBean: RegisterBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        titleDelegate!!.setTitle("")
        initData()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onUserEvent(eventType: EventType) {
        if (eventType.eventType.equals("close_login")) {
            finish()
        }
    }

    override fun initData() {
        val bundle = intent.extras
        registerBean = bundle?.getSerializable(Constant.KEY_REGISTER_BEAN) as RegisterBean?
        if (registerBean != null) {
            // Shows the bare number, without the country code.
            tvPhone?.text = registerBean!!.phone
            // The code is requested for the same "44-12345" form that is verified below.
            viewModel.sendPhoneCode(registerBean!!.country.replace("+", "") + "-" + registerBean!!.phone)
        }
    }

    override fun initDataListener() {
        // Receives replies to the verifyPhoneCode calls made in nextStepClick.
        viewModel.verifyCodeSuccess.observe(this, Observer { entity ->
            if (entity!!.isResult) {
                // Stores the typed code so later steps can send it along with the bean.
                if (registerBean != null) registerBean!!.setPhoneCode(edPhoneCode?.text.toString())
                NavigationHelper.getInstance().startSetLoginPassWordActivity(registerBean)
            } else {
                showToast(resources.getString(R.string.verify_code_fail_hint))
            }
        })
    }

    @Event(R.id.tv_next)
    private fun nextStepClick(v: View) {
        if (TextUtils.isEmpty(edPhoneCode?.text)) {
            showToast(resources.getString(R.string.login_verify_code_hint))
            return
        }
        // The key is built the same way as in initData, so the code is checked against the number
        // it was sent to.
        registerBean?.let {
            viewModel.verifyPhoneCode(
                it.country.replace("+","") + "-" + it.phone,
                edPhoneCode?.text.toString())
        }
    }

    override fun getRootView(): Int {
        return R.layout.activity_register_verify_phone_code
    }
}
