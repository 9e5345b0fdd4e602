/*
 * Second activation step: receives the ActivationBean filled by the previous screen, lets the user
 * enter the card's initial PIN with a show/hide toggle, stores it as pinEnc and forwards the bean
 * to the reset-PIN screen. The bean is read once in initData and only changed when Next is tapped
 * with a non-empty PIN.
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
import com.minoto.news.entity.ActivationBean
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.viewModel.ActivationCardInitPassWorkActivityViewModel
import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

class ActivationCardInitPassWorkActivity : BaseViewModelActivity<ActivationCardInitPassWorkActivityViewModel>() {
    override fun getRootView(): Int {
        return R.layout.activity_activation_init_pass_work;
    }

    @ViewInject(R.id.ed_code)
    private var edCode: EditText? = null

    @ViewInject(R.id.tv_seng_code)
    private var ivSee: ImageView? = null

    var activationBean: ActivationBean? = null
    /**
     * false means the PIN is masked; each tap in seeCodeClick flips it and swaps icon and
     * transformation together.
     */
    var showPSW: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        titleDelegate.title = ""
        initData()
    }

    override fun initData() {
        // Cast to a nullable type, so a missing extra leaves this null instead of throwing; pinEnc
        // is then not set, and null is passed on.
        activationBean = intent.extras?.getSerializable(Constant.KEY_ACTIVATION_BEAN) as ActivationBean?
    }

    override fun initDataListener() {
    }

    @Event(R.id.tv_seng_code)
    private fun seeCodeClick(v: View) {
        showPSW = !showPSW
        if (showPSW) {
            ivSee?.setImageResource(R.drawable.icon_eye_close)
            edCode?.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
            // Changing the transformation resets the caret, so it is moved back to the end of the
            // text.
            edCode?.setSelection(edCode?.getText().toString().length)
        } else {
            ivSee?.setImageResource(R.drawable.icon_see)
            edCode?.setTransformationMethod(PasswordTransformationMethod.getInstance())
            edCode?.setSelection(edCode?.getText().toString().length)
        }
    }

    @Event(R.id.tv_next_step)
    private fun nextStepClick(v: View){
        // An empty PIN stops here with a toast, and the bean is left unchanged.
        if (TextUtils.isEmpty(edCode?.text)){
            showToast(resources.getString(R.string.please_input_card_initial_password))
            return
        }

        activationBean?.pinEnc = edCode?.text?.toString()
        NavigationHelper.getInstance().startActivationCardReSetPassWorkActivity(activationBean)
    }
}
