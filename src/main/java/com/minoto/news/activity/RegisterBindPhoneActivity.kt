/*
 * Collects a phone number and country code, asks the view model whether that account is new, and
 * only then copies both into the RegisterBean from the intent and opens the phone-code step. The
 * country picker is started through a result launcher registered in onCreate, and its result
 * replaces the shown code and flag. nextClick builds the account key from the shown code without
 * "+", a dash and the typed number, and the isNewUsers observer handles the reply. An existing
 * account gets an error hint instead. A "close_login" bus event finishes the screen.
 */
package com.minoto.news.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.minoto.news.R
import com.minoto.news.base.BaseViewModelActivity
import com.minoto.news.config.Constant
import com.minoto.news.config.EventType
import com.minoto.news.entity.CountryListBean
import com.minoto.news.entity.IsNewUserEntity
import com.minoto.news.entity.RegisterBean
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.viewModel.RegisterBindPhoneViewHolder
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

/**
 * des：查看手机号码是否注册过
 */
class RegisterBindPhoneActivity : BaseViewModelActivity<RegisterBindPhoneViewHolder>() {
    /**
     * Stays null until onCreate registers it, and is handed to the country picker by
     * countrySelect.
     */
    var intentActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    @ViewInject(R.id.ed_phone)
    private var edPhone: EditText? = null

    @ViewInject(R.id.icon_national_flag)
    private var mCountry: ImageView? = null

    @ViewInject(R.id.cuntry_select)
    var tvCountry: TextView? = null

    @ViewInject(R.id.tv_error_hint)
    private var tvErrorHint: TextView? = null
    /**
     * Holds the fields gathered on earlier registration steps. It is null when the intent has no
     * KEY_REGISTER_BEAN extra; phone and country are then not stored, but navigation still runs
     * with null.
     */
    var registerBean: RegisterBean? = null

    /**
     * Delivered only because isRegisterEventBus returns true. The other registration screens react
     * to the same "close_login" string, so one such event closes all of them that are open.
     */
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
        return R.layout.activity_resigter_bind_phone_num
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        titleDelegate!!.setTitle("")
        // registerForActivityResult has to be called before the activity is STARTED, which is why
        // it happens here and not on the click.
        intentActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult?> {
                override fun onActivityResult(result: ActivityResult?) {
                    val data = result?.data
                    val code = result?.resultCode
                    // A cancelled picker, or one that returns no data, leaves the current code and
                    // flag unchanged.
                    if (data != null && code == Activity.RESULT_OK) {
                        // The cast allows null, so a missing "country_result" extra does not
                        // throw. It sets the code text to null.
                        val entity =
                            data.getSerializableExtra("country_result") as CountryListBean.CountryAreaEntity?
                        tvCountry?.text = entity?.code
                        mCountry?.let { Glide.with(mActivity).load(entity?.icon).into(it) }
                    }
                }
            })
        initData()
    }

    override fun initData() {
        val bundle = intent.extras
        // The nullable cast leaves registerBean null when the extra is absent, and does not throw.
        registerBean = bundle?.getSerializable(Constant.KEY_REGISTER_BEAN) as RegisterBean?
    }

    override fun initDataListener() {
        // Receives replies to the versifyUser calls made in nextClick. A null reply is ignored.
        viewModel.isNewUsers.observe(this, object : Observer<IsNewUserEntity?> {
            override fun onChanged(resp: IsNewUserEntity?) {
                if (resp != null) {
                    if (resp.isNewUser()) {
                        // The number is stored as typed, without the country code.
                        if (registerBean != null) registerBean!!.setPhone(edPhone?.text.toString())
                        // The country is stored exactly as tvCountry shows it, "+" included. The
                        // phone-code screen strips "+" when sending and verifying.
                        if (registerBean != null) registerBean!!.setCountry(tvCountry?.text.toString())
                        NavigationHelper.getInstance()
                            .startRegisterVerifyPhoneCode(registerBean)
                    } else {
                        // The hint stays until the next tap on next, which clears it.
                        tvErrorHint?.text = resources.getText(R.string.bind_phone_fail_hint)
                    }
                }
            }
        })
    }

    @Event(R.id.cuntry_select)
    private fun countrySelect(v: View) {
        // The chosen country comes back through the callback registered in onCreate.
        NavigationHelper.getInstance()
            .startCountrySelectActivity(intentActivityResultLauncher)
    }

    @Event(R.id.tv_next)
    private fun nextClick(v: View) {
        // Only an empty field is rejected; the number's format is not checked.
        if (TextUtils.isEmpty(edPhone?.text)) {
            showToast(resources.getString(R.string.please_input_phone))
            return
        }
        // Example: a shown code of "+44" and a typed "12345" give "44-12345".
        val account =
            tvCountry?.text?.toString()?.replace("+", "") + "-" + edPhone?.text.toString()
        viewModel.versifyUser(account)
        // Clears any hint left by a previous attempt.
        tvErrorHint?.text = ""
    }
}
