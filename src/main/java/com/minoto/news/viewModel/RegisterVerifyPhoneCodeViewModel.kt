/*
 * Handles the phone code step of sign-up: sendPhoneCode asks the server to send a code to the
 * phone, and verifyPhoneCode checks the phone and code together. Only a successful check posts to
 * verifyCodeSuccess. A successful send just shows a toast and gives observers no LiveData event.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.R
import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.VerifyCodeEntity
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils
import com.minoto.news.util.AppUtil

class RegisterVerifyPhoneCodeViewModel : BaseViewModel() {

    var verifyCodeSuccess = MutableLiveData<VerifyCodeEntity>()

    fun sendPhoneCode(phone: String) {
        RequestUtils.sendPhoneCode(phone, false, object : HttpCallBack<String>() {
            override fun success(result: String?, msg: String?) {
                showToast(AppUtil.getActivity().resources.getString(R.string.send_success))
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }

        })
    }

    /**
     * Reuses the same verifyCodeCheck request as the email flow, with the phone number in the name
     * position, and every failure shows the server's message.
     */
    fun verifyPhoneCode(phone: String, code: String) {
        RequestUtils.verifyCodeCheck(phone, code, object : HttpCallBack<VerifyCodeEntity>() {
            override fun success(result: VerifyCodeEntity?, msg: String?) {
                verifyCodeSuccess.postValue(result)


            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }

        })

    }
}
