/*
 * Runs the last step of card activation, where the user enters a new password twice and can show
 * or mask each field with its own eye icon. The ActivationBean comes from the launching Intent,
 * and nextStep writes the confirmed password into it before passing it to the view model. When the
 * view model's activation value emits, initDataListener opens the home screen, finishes this
 * screen and posts a "close_apply_card" event so that subscribed screens, such as
 * ApplyCardAddressActivity, close too.
 */
package com.minoto.news.activity

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.minoto.news.R
import com.minoto.news.base.BaseViewModelActivity
import com.minoto.news.config.Constant
import com.minoto.news.config.EventType
import com.minoto.news.entity.ActivationBean
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.viewModel.ActivationResetPassWorkActivityViewModel

import de.greenrobot.event.EventBus

import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

class ActivationResetPassWorkActivity :
    BaseViewModelActivity<ActivationResetPassWorkActivityViewModel>() {
    /**
     * Visibility flags for the two password fields: false means masked, and each click on the
     * matching eye icon flips the flag.
     */
    var firstPSWShow: Boolean = false
    var secondPSWShow: Boolean = false
    var activationBean: ActivationBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        titleDelegate.setTitle("")
        initData()
    }

    override fun initData() {
        // Null when the Intent has no extras or no bean under this key; nextStep then validates
        // the fields but sends nothing.
        activationBean = intent.extras?.getSerializable(Constant.KEY_ACTIVATION_BEAN) as ActivationBean?
    }

    @Event(R.id.tv_seng_code)
    private fun seeFirstPSW(v: View) {
        firstPSWShow = !firstPSWShow
        if (firstPSWShow) {
            imSeeFirst?.setImageResource(R.drawable.icon_eye_close)
            // Swapping the transformation method resets the cursor, so the next line moves it back
            // to the end of the text.
            edPSW?.transformationMethod = HideReturnsTransformationMethod.getInstance();
            edPSW?.setSelection("${edPSW?.text}".length)
        } else {
            imSeeFirst?.setImageResource(R.drawable.icon_see)
            edPSW?.transformationMethod = PasswordTransformationMethod.getInstance();
            edPSW?.setSelection("${edPSW?.text}".length)
        }
    }

    @Event(R.id.see_again)
    private fun seeSecondPSW(v: View) {
        secondPSWShow = !secondPSWShow
        if (secondPSWShow) {
            ivSeeAgain?.setImageResource(R.drawable.icon_eye_close)
            edPSWAgain?.transformationMethod = HideReturnsTransformationMethod.getInstance();
            edPSWAgain?.setSelection("${edPSWAgain?.text}".length)
        } else {
            ivSeeAgain?.setImageResource(R.drawable.icon_see)
            edPSWAgain?.transformationMethod = PasswordTransformationMethod.getInstance();
            edPSWAgain?.setSelection("${edPSWAgain?.text}".length)
        }
    }

    @Event(R.id.tv_next_step)
    private fun nextStep(v: View) {
        // Checks run in order and stop at the first failure, so only one toast is shown per tap:
        // first field empty, then second field empty, then mismatch.
        if (TextUtils.isEmpty(edPSW?.text)) {
            showToast(resources.getString(R.string.please_input_card_reset_password))
            return
        }
        if (TextUtils.isEmpty(edPSWAgain?.text)) {
            showToast(resources.getString(R.string.please_input_card_reset_password_again))
            return
        }
        val firstPWS = edPSW?.text?.toString()
        val secondPWS = edPSWAgain?.text?.toString()
        if (firstPWS != secondPWS) {
            showToast(resources.getString(R.string.password_not_math_hint))
            return
        }
        // The second field's text is stored, which equals the first because of the check above.
        activationBean?.setNewPinEnc(edPSWAgain?.text?.toString())
        activationBean?.let {
            viewModel.activationInfo(it)
        }
    }

    override fun getRootView(): Int {
        return R.layout.activity_activation_reset_pass_work
    }

    override fun initDataListener() {
        // Any emitted value counts as success, since its content is not read.
        viewModel.activation.observe(this) {
            NavigationHelper.getInstance().startHomeActivity()
            this.finish()
            EventBus.getDefault().post(EventType("close_apply_card"))
        }
    }

    @ViewInject(R.id.ed_psw)
    private var edPSW: EditText? = null

    @ViewInject(R.id.ed_psw_again)
    private var edPSWAgain: EditText? = null

    @ViewInject(R.id.see_again)
    private var ivSeeAgain: ImageView? = null

    @ViewInject(R.id.tv_seng_code)
    private var imSeeFirst: ImageView? = null

}
