/*
 * Second registration step. It reads the RegisterBean from the intent, shows its email and
 * immediately asks the view model to send a code there. If the email is empty, the screen toasts
 * and closes. onLoginClick sends the email and the typed code to verifyCode. The verifyCodeEntity
 * observer then stores the accepted code in the bean and moves to the bind-phone step, or toasts
 * on rejection. A "close_login" bus event finishes the screen.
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
import com.minoto.news.entity.VerifyCodeEntity
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.viewModel.RegisterVerifyCodeViewModel
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

/**
 * 验证邮箱验证码
 */
class RegisterVerifyEmailCodeActivity : BaseViewModelActivity<RegisterVerifyCodeViewModel>() {
    @ViewInject(R.id.ed_email_code)
    var edEmailCode: EditText? = null

    @ViewInject(R.id.tv_email)
    var tvEmail: TextView? = null
    /**
     * This is null when the intent lacks the extra. In that case nothing is shown or sent, and
     * onLoginClick does nothing.
     */
    var registerBean: RegisterBean? = null

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onUserEvent(eventType: EventType) {
        if (eventType.eventType.equals("close_login")) {
            finish()
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun getRootView(): Int {
        return R.layout.activity_register_verify_email_code
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        titleDelegate!!.setTitle("")
        initData()
    }

    override fun initData() {
        val bundle = intent.extras
        registerBean = bundle?.getSerializable(Constant.KEY_REGISTER_BEAN) as RegisterBean?
        if (registerBean != null) {
            if (tvEmail != null) tvEmail!!.text = registerBean!!.email
            // This runs from every onCreate, so a recreated activity, for example after rotation,
            // requests another email code.
            if (!TextUtils.isEmpty(registerBean!!.email)) {
                viewModel.sendEmail(registerBean!!.email)
            } else {
                showToast(resources.getString(R.string.send_fail))
                finish()
            }
        }
    }

    override fun initDataListener() {
        // Receives replies to verifyCode calls. A null reply is ignored.
        viewModel.verifyCodeEntity.observe(this, object : Observer<VerifyCodeEntity?> {
            override fun onChanged(entity: VerifyCodeEntity?) {
                if (entity != null) {
                    if (entity.isResult()) {
                        // The code is read from the field again here. It matches the value that
                        // was checked unless the field was edited while the request was pending.
                        if (registerBean != null) registerBean!!.setEmailCode(edEmailCode?.text.toString())
                        // Hands the same bean, now carrying the email code, to the next step.
                        NavigationHelper.getInstance().startRegisterBindPhone(registerBean)
                    } else {
                        showToast(resources.getString(R.string.verify_code_fail_hint))
                    }
                }
            }
        })
    }

    @Event(R.id.tv_next)
    private fun onLoginClick(v: View) {
        if (TextUtils.isEmpty(edEmailCode?.text)) {
            showToast(resources.getString(R.string.login_verify_code_hint))
            return
        }
        // If there is no email, the tap does nothing and shows no toast.
        if (registerBean?.email != null) {
            viewModel.verifyCode(registerBean?.email!!, edEmailCode?.text.toString())
        }
    }
}
