/*
 * First screen of the forgot-password flow. The user enters an account, which is stored as the
 * email, and a code sent to it. Both go in a ForgetPswBean to the set-new-password screen; the
 * code is not checked here. Tapping the send-code view installs the countdown listener and asks
 * the view model to email a code. The countdown starts only when emailRespond emits, not on the
 * tap itself. An "account" extra prefills the field, and a "close_forget_passwork" bus event
 * finishes the screen.
 */
package com.minoto.news.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.minoto.news.R
import com.minoto.news.base.BaseViewModelActivity
import com.minoto.news.config.EventType
import com.minoto.news.entity.ForgetPswBean
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.util.TextUtil
import com.minoto.news.view.CountdownTextView
import com.minoto.news.viewModel.ResetPassWordActivityViewModel
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

/**
 * 忘记密码
 */
class ResetPassWordActivity : BaseViewModelActivity<ResetPassWordActivityViewModel>() {
    @ViewInject(R.id.ed_account)
    var edAccount: EditText? = null

    @ViewInject(R.id.ed_code)
    var edCode: EditText? = null

    @ViewInject(R.id.ed_send_code)
    var tvSendCode: CountdownTextView? = null
    /**
     * One instance is reused for the life of the screen. Each nextClick overwrites its email and
     * code.
     */
    var forgetPswBean = ForgetPswBean()
    /**
     * Used only to prefill the field; it does not follow later edits.
     */
    var account: String? = null

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onUserEvent(eventType: EventType) {
        // This string differs from the registration screens', so "close_login" does not close this
        // screen.
        if (eventType.eventType.equals("close_forget_passwork")) {
            finish()
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun initData() {
        account = intent.getStringExtra("account")
        // A missing or empty extra leaves the field blank.
        if (!TextUtils.isEmpty(account)) {
            if (edAccount != null) edAccount!!.setText(account)
        }
    }

    @Event(R.id.ed_send_code)
    private fun sendCodeClick(v: View) {
        toSendCode()
    }

    @Event(R.id.tv_next)
    private fun nextClick(v: View) {
        if (TextUtils.isEmpty(edAccount?.text.toString())) {
            showToast(resources.getString(R.string.please_input_account_or_phone))
            return
        }
        if (TextUtils.isEmpty(edCode?.text.toString())) {
            showToast(resources.getString(R.string.login_verify_code_hint))
            return
        }
        // Only emptiness has been checked. The account goes in as the email with no format check.
        forgetPswBean.setEmail(edAccount?.text.toString())
        forgetPswBean.setOtpCode(edCode?.text.toString())
        NavigationHelper.getInstance().startSetNewPasswordActivity(forgetPswBean)
    }

    override fun initDataListener() {
        // The emitted value is ignored, so every emission restarts the countdown, whatever the
        // reply says.
        viewModel!!.emailRespond!!.observe(this){
            startCountDown()
        }
    }

    override fun getRootView(): Int {
        return R.layout.activity_reset_password
    }

    private fun toSendCode() {
        val sendAgain = resources.getString(R.string.verify_again)
        // The listener is replaced on each tap and set before the request. Each tick shows the
        // resend text followed by the seconds and "(s)", so 42 appears as that text plus "42(s)".
        tvSendCode!!.setListener(object : CountdownTextView.OnCountDownListener {
            override fun onCountDown(currentTime: Int) {
                if (tvSendCode != null) tvSendCode!!.text = sendAgain + currentTime + "(s)"
            }

            override fun onComplete() {
                if (tvSendCode != null) tvSendCode!!.text = sendAgain
            }
        })
        // With an empty account, the listener is still installed, but no request is made, so no
        // countdown follows.
        if (!TextUtil.isEmpty(edAccount?.text.toString())) {
            viewModel!!.sendEmail(edAccount?.text.toString())
        }
    }

    private fun startCountDown() {
        // Sets the total to 60 right before each start, so every emission from emailRespond begins
        // counting from that value.
        if (tvSendCode != null) tvSendCode!!.setSetText(false)
        if (tvSendCode != null) tvSendCode!!.setTotalTime(60)
        if (tvSendCode != null) tvSendCode!!.start()
    }
}
