/*
 * Collects and confirms a login password for a new account, then registers it through
 * SetLoginPassWordViewModel. When confirm passes checkData, the RegisterBean read from the intent
 * extras is sent with the first field's text; nothing is sent if the bean is missing. The result
 * arrives through the view model's registerRespones LiveData, which initDataListener observes to
 * store the session and leave the flow. Each password field has its own visibility flag and eye
 * icon, and a clear icon that empties it.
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
import com.minoto.news.dao.UserDao
import com.minoto.news.entity.RegisterBean
import com.minoto.news.entity.UserInfo
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.helper.PreferencesHelper
import com.minoto.news.util.GsonUtil
import com.minoto.news.viewModel.SetLoginPassWordViewModel

import de.greenrobot.event.EventBus

import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

class SetLoginPassWordActivity : BaseViewModelActivity<SetLoginPassWordViewModel>() {

    @ViewInject(R.id.ed_password)
    var edPassword: EditText? = null

    @ViewInject(R.id.ed_pass_word_again)
    var edPasswordAgain: EditText? = null

    @ViewInject(R.id.see_first_psw)
    var ivSeeFirst: ImageView? = null

    @ViewInject(R.id.see_second_psw)
    var ivSeeSecond: ImageView? = null

    /**
     * Visibility state for the two fields, with false meaning masked; each eye click flips its
     * flag, and the branch taken follows the new value.
     */
    var firstPSWShow: Boolean = false
    var secondPSWShow: Boolean = false


    /**
     * Stays null when the extras lack the key or are absent, and then confirm validates but never
     * calls the view model.
     */
    var registerBean: RegisterBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        titleDelegate.setTitle("")

        initData()
    }

    override fun initData() {
        // With no extras, the ?. chain and the nullable cast give null instead of an exception.
        registerBean = intent.extras?.getSerializable(Constant.KEY_REGISTER_BEAN) as RegisterBean?
    }

    override fun initDataListener() {
        // The new account is logged in as the e-mail code login does: session stored, home
        // opened and the login and registration screens closed.
        viewModel.registerRespones.observe(this, Observer<UserInfo> {
            PreferencesHelper.save("token", it.access)
            // The token comes from the access field, and the full UserInfo is kept twice: as JSON
            // in preferences and through UserDao.
            PreferencesHelper.save("user_info_json", GsonUtil.toJson(it))
            UserDao.getInstance().saveUser(it)
            NavigationHelper.getInstance().startHomeActivity()
            EventBus.getDefault().post(EventType(EventType.CLOSE_LOGIN))
            finish()
        })
    }

    @Event(value = [R.id.tv_confirm])
    private fun confirmClick(v: View) {
        // Validation runs first, so with a missing bean any empty or mismatch toast still shows
        // but nothing is sent.
        if (checkData() && registerBean != null) {
            viewModel.registerApp(registerBean!!,edPassword?.text?.toString().toString())
        }

    }

    @Event(value = [R.id.iv_clear_first_psw])
    private fun clearFirstPswClick(v: View) {
        edPassword?.setText("")
    }

    @Event(value = [R.id.see_first_psw])
    private fun seeFirstPSW(v: View) {
        firstPSWShow = !firstPSWShow
        if (firstPSWShow) {
            ivSeeFirst?.setImageResource(R.drawable.icon_eye_close)
            edPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance();
            // Swapping the transformation method re-sets the displayed text, so the cursor is put
            // back at the end explicitly.
            edPassword?.setSelection(edPassword?.text.toString().length)//移动光标到末尾
        } else {
            ivSeeFirst?.setImageResource(R.drawable.icon_see)
            edPassword?.transformationMethod = PasswordTransformationMethod.getInstance();
            edPassword?.setSelection(edPassword?.text.toString().length)//移动光标到末尾
        }
    }


    @Event(value = [R.id.see_second_psw])
    private fun seeSecondPSW(v: View) {
        secondPSWShow = !secondPSWShow
        if (secondPSWShow) {
            ivSeeSecond?.setImageResource(R.drawable.icon_eye_close)
            edPasswordAgain?.transformationMethod = HideReturnsTransformationMethod.getInstance();
            edPasswordAgain?.setSelection(edPasswordAgain?.text.toString().length)//移动光标到末尾
        } else {
            ivSeeSecond?.setImageResource(R.drawable.icon_see)
            edPasswordAgain?.transformationMethod = PasswordTransformationMethod.getInstance();
            edPasswordAgain?.setSelection(edPasswordAgain?.text.toString().length)//移动光标到末尾
        }
    }


    @Event(value = [R.id.iv_clear_second_text])
    private fun clearSecondPswClick(v: View) {
        edPasswordAgain?.setText("")
    }

    /**
     * Checks in order and stops at the first failure with one toast: empty first field, empty
     * second field, then an exact case-sensitive match, so "abc" against "ABC" fails the third
     * check. A null EditText counts as empty.
     */
    fun checkData(): Boolean {
        when {
            TextUtils.isEmpty(edPassword?.text) -> {
                showToast(resources.getString(R.string.login_password_hint))
                return false
            }
            TextUtils.isEmpty(edPasswordAgain?.text) -> {
                showToast(resources.getString(R.string.input_password_again))
                return false
            }
            else ->  if (edPassword?.text?.toString().equals(edPasswordAgain?.text?.toString(), false)) {
                return true
            }else {
                showToast(resources.getString(R.string.password_not_math_hint))
                return false
            }
        }
    }

    override fun getRootView(): Int = R.layout.activity_set_login_password
}
