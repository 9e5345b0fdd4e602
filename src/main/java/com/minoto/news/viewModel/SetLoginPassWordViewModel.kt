/*
 * Finishes registration in one request that carries both verification codes, the email and the
 * chosen password, and posts the created UserInfo to registerRespones on success.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.RegisterBean
import com.minoto.news.entity.UserInfo
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class SetLoginPassWordViewModel : BaseViewModel() {
    var registerRespones = MutableLiveData<UserInfo>()


    fun registerApp(registerBean: RegisterBean, password: String) {

        // The phone is sent with commitCountry prepended, so a commitCountry of "44" and a phone
        // of "7000000" give "447000000". The same joined value is passed again as the sixth
        // argument.
        RequestUtils.registerAndVerifyPhoneEmail(registerBean.commitCountry + registerBean.phone, registerBean.phoneCode,
                registerBean.email, registerBean.emailCode, password, registerBean.commitCountry + registerBean.phone, object : HttpCallBack<UserInfo>() {

            override fun success(result: UserInfo?, msg: String?) {
                registerRespones.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }


}
