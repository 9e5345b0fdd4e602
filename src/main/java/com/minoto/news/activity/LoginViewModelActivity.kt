/*
 * Email-and-password sign-in screen driven by a LoginViewModel. On creation it pre-fills the email
 * passed in the intent and asks the view model for fingerprint data; when that arrives, a stored
 * token sends the user straight home. Tapping login checks both fields and calls the view model,
 * and its users result opens the verification screen with the typed credentials. A language dialog
 * saves the chosen locale and recreates the activity, and a close_login event from the event bus
 * finishes the screen.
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
import com.minoto.news.config.EventType
import com.minoto.news.dialog.ActionRegionDialog
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.helper.PreferencesHelper
import com.minoto.news.util.LanguageUtil
import com.minoto.news.util.TextUtil
import com.minoto.news.viewModel.LoginViewModel

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

class LoginViewModelActivity : BaseViewModelActivity<LoginViewModel>() {

    @ViewInject(R.id.ed_email)
    var edEmail: EditText? = null

    @ViewInject(R.id.ed_password)
    var edPassword: EditText? = null

    @ViewInject(R.id.see_first_psw)
    var ivSeeFirst: ImageView? = null

    @ViewInject(R.id.iv_country_flag)
    var ivCountryFlag: ImageView? = null


    /**
     * Tracks whether the password field shows plain text; it starts as masked and flips on every
     * tap of the eye icon.
     */
    var firstPSWShow = false

    var email: String? = null;

    /**
     * Built on the first language tap and then kept, so later taps reuse the same dialog.
     */
    var dialogLanguage: ActionRegionDialog? = null




    /**
     * Runs on the main thread for events posted to the bus; only the close_login type closes this
     * screen, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onUserEvent(event: EventType) {
        if (event.eventType == "close_login") {
            finish();
        }
    }

    override fun getRootView(): Int {
        return R.layout.activity_login_email
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        email = intent.getStringExtra("email");
        // If the extra is empty or missing, the field keeps whatever the layout defines.
        if (!TextUtils.isEmpty(email)) {
            edEmail?.setText(email)
        }
        // The answer comes back through onFingerprintSuccess, which initDataListener observes.
        viewModel.requestFingerPrint()
        initView()
    }


    override fun initView() {
        // Only Chinese and English have a flag here; for any other language the image keeps its
        // layout default.
        if (LanguageUtil.isZhLan()){
            ivCountryFlag?.setImageResource(R.drawable.lang_chinese)
        } else if (LanguageUtil.isEnglish()){
            ivCountryFlag?.setImageResource(R.drawable.lang_english)
        }
    }


    @Event(R.id.ll_lanaguage)
    private fun lanClick(v: View) {
        if (dialogLanguage == null){
            dialogLanguage = ActionRegionDialog(mActivity,R.style.dialog_custom, "type_language")
            dialogLanguage?.setMenuListener(object : ActionRegionDialog.MenuListener{
                override fun onItemSelected(index: Int, payTypeTitle: String) {
                    // R.array.language lists Chinese, English, Khmer; the screen is built again in
                    // the chosen language.
                    LanguageUtil.saveLauguage(arrayOf("zh-CN", "en-US", "km-KH")[index])
                    recreate()
                }

                override fun onCancel() {
                }

            })
        }
        dialogLanguage?.show()
    }

    override fun initDataListener() {
        viewModel.onFingerprintSuccess.observe(this, Observer<String> {

            // A non-empty saved token means a session already exists, so login is skipped; with no
            // token the user stays on this form.
            if (!TextUtil.isEmpty(PreferencesHelper.find("token", ""))) {
                NavigationHelper.getInstance().startHomeActivity()
                finish()
            }
        })
        viewModel.users.observe(this, Observer {
        })
        // Fires after a successful login request and passes the raw field contents on to the
        // verification screen.
        viewModel.users.observe(this, Observer {
            NavigationHelper.getInstance().startLoginVerifyActivity(edEmail?.text.toString(), edPassword?.text.toString())
        });
    }

    @Event(R.id.tv_register)
    private fun register(v: View) {
        NavigationHelper.getInstance().startRegisterActivity()
    }

    @Event(R.id.see_first_psw)
    private fun seeFirstPSW(v: View) {
        firstPSWShow = !firstPSWShow
        if (firstPSWShow) {
            ivSeeFirst?.setImageResource(R.drawable.icon_eye_close)
            edPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            // Swapping the transformation can move the cursor, so the selection is set to the text
            // length to keep typing after the last character.
            edPassword?.setSelection(edPassword?.getText().toString().length)
        } else {
            ivSeeFirst?.setImageResource(R.drawable.icon_see)
            edPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
            edPassword?.setSelection(edPassword?.getText().toString().length)
        }
    }


    @Event(R.id.btn_login)
    private fun onLoginClick(v: View) {
        // checkData returns true when something is missing, so login is only requested when both
        // fields have text.
        if (!checkData()) {
            viewModel.login(edEmail?.text.toString(),edPassword?.text.toString())
        }
    }

    @Event(R.id.tv_forget_password)
    private fun forgetPswClick(v: View) {
        NavigationHelper.getInstance().startResetPasswordActivity(edEmail?.text.toString())
    }

    /**
     * Returns true for invalid input. It returns false, with no toast, only when email and
     * password are both non-empty; for example, a filled email with a blank password shows the
     * toast and returns true.
     */
    private fun checkData(): Boolean {
        if (!TextUtils.isEmpty(edEmail?.text.toString())) {
            if (!TextUtils.isEmpty(edPassword?.text.toString())) {
                return false
            }
        }
        showToast("请填写完整数据！")
        return true
    }

    /**
     * Returning true opts this screen into event bus delivery, which onUserEvent depends on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }
}
