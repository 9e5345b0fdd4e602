/*
 * Lets a user set a new password at the end of the forgotten-password flow. The ForgetPswBean read
 * from the intent extras gets the first field's text as newPwdEnc. It is passed to forgetPSW on
 * SetNewPasswordActivityViewModel once both fields are filled and equal. A String emitted on the
 * view model's respon LiveData opens the reset-success screen, shows a toast, posts a close event
 * and finishes. Eye icons toggle masking per field and clear icons empty them.
 */
package com.minoto.news.activity

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.lifecycle.Observer

import com.minoto.news.R
import com.minoto.news.base.BaseViewModelActivity
import com.minoto.news.config.Constant
import com.minoto.news.config.EventType
import com.minoto.news.entity.ForgetPswBean
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.viewModel.SetNewPasswordActivityViewModel

import de.greenrobot.event.EventBus

import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

class SetNewPasswordActivity : BaseViewModelActivity<SetNewPasswordActivityViewModel>() {


    @ViewInject(R.id.ed_first_psw)
    var edFirstPsw: EditText? = null

    @ViewInject(R.id.ed_second_psw)
    var edSecond: EditText? = null

    @ViewInject(R.id.iv_see_first_psw)
    var ivSeeFirst: ImageView? = null

    @ViewInject(R.id.iv_see_second_psw)
    var ivSeeSecond: ImageView? = null

    /**
     * False means the matching field is masked; each flag flips on its own eye click.
     */
    var firstPSWShow: Boolean = false
    var secondPSWShow: Boolean = false

    /**
     * Null when the extras lack the key; confirm then validates but sends no request.
     */
    var forgetPassWordBean: ForgetPswBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun getRootView(): Int {
        return R.layout.activity_set_new_password
    }


    override fun initData() {
        forgetPassWordBean = intent.extras?.getSerializable(Constant.KEY_FORGET_PSW_BEAN) as ForgetPswBean?
    }

    @Event(value = [R.id.iv_clear_first])
    private fun clearFirstClear(v: View) {
        edFirstPsw?.setText("")
    }

    @Event(value = [R.id.iv_clear_second])
    private fun clearSecondClear(v: View) {
        edSecond?.setText("")
    }

    @Event(value = [R.id.iv_see_first_psw])
    private fun seeFirstPSW(v: View) {
        firstPSWShow = !firstPSWShow
        if (firstPSWShow) {
            ivSeeFirst?.setImageResource(R.drawable.icon_eye_close)
            edFirstPsw?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            // The cursor is set to the end again because changing the transformation re-sets the
            // text.
            edFirstPsw?.setSelection(edFirstPsw?.text.toString().length)//移动光标到末尾
        } else {
            ivSeeFirst?.setImageResource(R.drawable.icon_see)
            edFirstPsw?.transformationMethod = PasswordTransformationMethod.getInstance()
            edFirstPsw?.setSelection(edFirstPsw?.text.toString().length)//移动光标到末尾
        }
    }

    @Event(value = [R.id.iv_see_second_psw])
    private fun seeSecondPSW(v: View) {
        secondPSWShow = !secondPSWShow
        if (secondPSWShow) {
            ivSeeSecond?.setImageResource(R.drawable.icon_eye_close)
            edSecond?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            edSecond?.setSelection(edSecond?.text.toString().length)//移动光标到末尾
        } else {
            ivSeeSecond?.setImageResource(R.drawable.icon_see)
            edSecond?.transformationMethod = PasswordTransformationMethod.getInstance()
            edSecond?.setSelection(edSecond?.text.toString().length)//移动光标到末尾
        }
    }

    @Event(value = [R.id.tv_confirm])
    private fun confirmClick(v: View) {
        // The when has no else, so only the three failure branches return, and a valid pair falls
        // through to the request below; the comparison is exact and case-sensitive.
        when {
            TextUtils.isEmpty(edFirstPsw?.text) -> {
                showToast(resources.getString(R.string.login_password_hint))
                return
            }
            TextUtils.isEmpty(edSecond?.text) -> {
                showToast(resources.getString(R.string.input_password_again))
                return
            }
            !edFirstPsw?.text?.toString().equals(edSecond?.text?.toString(), false) -> {
                showToast(resources.getString(R.string.password_not_math_hint))
                return
            }
        }
        // The bean is changed in place before sending; with a null bean both this assignment and
        // the call are skipped.
        forgetPassWordBean?.newPwdEnc = edFirstPsw?.text.toString()
        forgetPassWordBean?.let {
            viewModel.forgetPSW(it)

        }
    }


    override fun initDataListener() {
        // The emitted String itself is not read; any emission counts as success.
        viewModel.respon.observe(this@SetNewPasswordActivity, Observer<String> {
            NavigationHelper.getInstance().startResetPSWSuccessActivity()
            showToast(resources.getString(R.string.reset_success))
            // The event type is this literal string, which any subscriber has to compare against
            // exactly.
            EventBus.getDefault().post(EventType("close_forget_passwork"))
            finish()
        })
    }

}
