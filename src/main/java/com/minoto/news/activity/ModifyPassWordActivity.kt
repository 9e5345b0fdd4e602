/*
 * Change-password screen with three fields, each paired with an eye icon that toggles between
 * masked and plain text. The confirm button checks the fields in order and stops at the first
 * problem with a toast; only when every check passes does it ask the view model to change the
 * password. A response from the view model shows a success hint, clears the stored user and
 * restarts the login flow with the back stack cleared, so the user has to sign in again.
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
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.util.AppUtil
import com.minoto.news.viewModel.ModifyPassWordActivityViewModel

import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

class ModifyPassWordActivity : BaseViewModelActivity<ModifyPassWordActivityViewModel>() {

    @ViewInject(R.id.iv_see_old_psw)
    var ivSeeOld: ImageView? = null        // 查看原密码

    @ViewInject(R.id.ed_old_psw)
    var edOldPSW: EditText? = null       // 原密码


    @ViewInject(R.id.iv_see_first_psw)
    var ivSeeFirst: ImageView? = null        // 查看首次密码

    @ViewInject(R.id.ed_first_psw)
    var firstPSW: EditText? = null       // 首次密码


    @ViewInject(R.id.iv_see_second_psw)
    var ivSeeSecond: ImageView? = null        // 查看第二次密码

    @ViewInject(R.id.ed_second_psw)
    var edSecond: EditText? = null       // 重复密码


    /**
     * Each flag starts false, meaning masked, and is flipped only by its own eye handler, so the
     * three fields toggle independently.
     */
    var oldPSWShow = false
    var firstPSWShow = false          // 是否显示密码
    var secondPSWShow = false                // 是否显示密码


    override fun getRootView(): Int {
        return R.layout.activity_modify_password
    }


    override fun initDataListener() {
        // Any value posted to respon counts as success; the string itself is not read.
        viewModel.respon.observe(this, Observer<String> {
            showToast(this.resources.getString(R.string.save_success_hint))
            AppUtil.clearUser()
            NavigationHelper.getInstance().startLoginActivityAndClear()
        })
    }


    @Event(R.id.iv_see_old_psw)
    private fun seeOldPSW(v: View) {
        // All three toggles follow the same steps: flip the flag, swap the icon and the
        // transformation, then move the cursor to the end so typing continues after the existing
        // text.
        oldPSWShow = !oldPSWShow
        if (oldPSWShow) {
            ivSeeOld?.setImageResource(R.drawable.icon_eye_close)
            edOldPSW?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            edOldPSW?.setSelection(edOldPSW?.getText().toString().length)
        } else {
            ivSeeOld?.setImageResource(R.drawable.icon_see)
            edOldPSW?.transformationMethod = PasswordTransformationMethod.getInstance()
            edOldPSW?.setSelection(edOldPSW?.getText().toString().length)
        }
    }


    @Event(R.id.iv_see_first_psw)
    private fun seeFirstPSW(v: View) {
        firstPSWShow = !firstPSWShow
        if (firstPSWShow) {
            ivSeeFirst?.setImageResource(R.drawable.icon_eye_close)
            firstPSW?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            firstPSW?.setSelection(firstPSW?.getText().toString().length)
        } else {
            ivSeeFirst?.setImageResource(R.drawable.icon_see)
            firstPSW?.transformationMethod = PasswordTransformationMethod.getInstance()
            firstPSW?.setSelection(firstPSW?.getText().toString().length)
        }
    }


    @Event(R.id.iv_see_second_psw)
    private fun seeSecondPSW(v: View) {
        secondPSWShow = !secondPSWShow
        if (secondPSWShow) {
            ivSeeSecond?.setImageResource(R.drawable.icon_eye_close)
            edSecond?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            edSecond?.setSelection(edSecond?.getText().toString().length)
        } else {
            ivSeeSecond?.setImageResource(R.drawable.icon_see)
            edSecond?.transformationMethod = PasswordTransformationMethod.getInstance()
            edSecond?.setSelection(edSecond?.getText().toString().length)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        getTitleDelegate().setTitle("")
    }

    /**
     * 修改密码
     */
    @Event(R.id.confirm_btn)
    private fun confirmClick(v: View) {
        // The checks run old, new, then repeat, so when several fields are blank only the first
        // one's hint appears.
        if (TextUtils.isEmpty(edOldPSW?.text)) {
            showToast(this.resources.getString(R.string.login_old_password_hint))
            return
        }
        if (TextUtils.isEmpty(firstPSW?.text)) {
            showToast(this.resources.getString(R.string.please_input_card_reset_password))
            return;
        }
        if (TextUtils.isEmpty(edSecond?.text)) {
            showToast(this.resources.getString(R.string.please_input_card_reset_password_again))
            return;
        }
         val firstPassword = firstPSW?.text?.toString()
         val secondPassword = edSecond?.text?.toString()
        // equals compares the two strings by content, so the new and repeated passwords must match
        // exactly, including case; for example, abc123 and ABC123 stop here.
        if (!firstPassword.equals(secondPassword)) {
            showToast(this.resources.getString(R.string.password_not_math_hint))
            return;
        }
        // Only the old password and the first new password are sent; the repeat has already served
        // its check.
        viewModel.modifyPSW(edOldPSW?.text.toString(), firstPSW?.text.toString())
    }
}
