/*
 * Drives an email verification step: sendEmail asks the server to mail a code, and verifyCode
 * checks a name and code pair, each through an asynchronous RequestUtils callback. Results reach
 * the screen only through the two LiveData fields, set with postValue, which works from any
 * thread. Failures post nothing and only show a toast.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.R
import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.VerifyCodeEntity
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils
import com.minoto.news.util.AppUtil

class RegisterVerifyCodeViewModel : BaseViewModel() {

    var sendEmailRespond = MutableLiveData<String>()
    var verifyCodeEntity = MutableLiveData<VerifyCodeEntity>()


    fun sendEmail(email: String) {
        RequestUtils.sendEmail(email, false, object : HttpCallBack<String>() {
            override fun success(result: String?, msg: String?) {
                showToast(AppUtil.getActivity().resources.getString(R.string.send_success))
                sendEmailRespond.postValue(result)
            }

            // A failed send leaves sendEmailRespond unchanged, so observers get no event, and the
            // toast shows the generic fail string rather than the server's msg.
            override fun failure(code: String?, msg: String?) {
                showToast(AppUtil.getActivity().resources.getString(R.string.send_fail))
            }
        })
    }

    fun verifyCode(name: String, code: String) {
        RequestUtils.verifyCodeCheck(name, code, object : HttpCallBack<VerifyCodeEntity>() {
            override fun success(result: VerifyCodeEntity?, msg: String?) {
                verifyCodeEntity.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }


        })
    }
}
