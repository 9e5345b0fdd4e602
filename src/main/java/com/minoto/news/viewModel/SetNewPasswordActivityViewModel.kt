/*
 * Submits a forgotten-password reset: the email, the value from getNewPwdEnc and the OTP code go
 * to forgetPsw. The server's reply string is posted to respon, while failures only show the server
 * message as a toast.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.ForgetPswBean
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class SetNewPasswordActivityViewModel : BaseViewModel() {

    var respon = MutableLiveData<String>()

    fun forgetPSW(forgetPswBean: ForgetPswBean) {
        RequestUtils.forgetPsw(forgetPswBean.getEmail(), forgetPswBean.getNewPwdEnc(), forgetPswBean.getOtpCode(), object : HttpCallBack<String?>() {
            override fun success(result: String?, msg: String?) {
                respon.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }

        })
    }
}
