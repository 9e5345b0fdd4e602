package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.UserInfo
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils
import com.minoto.news.util.RequestFingerPrintUtil

/**
 * E-mail + password login, the first step of the wallet login; the e-mail code step follows on
 * LoginVerifyViewModelActivity.
 */
class LoginViewModel : BaseViewModel() {
    var users = MutableLiveData<UserInfo>()

    /**
     * Only ever carries the marker "1". Observers should treat any emission as success rather than
     * read the value.
     */
    var onFingerprintSuccess = MutableLiveData<String>()

    fun requestFingerPrint() {
        RequestFingerPrintUtil.requestFingerPrint(object : RequestFingerPrintUtil.OnRequestListener {
            override fun onSuccess() {
                onFingerprintSuccess.postValue("1")
            }
        })
    }

    /**
     * Password login (loginType "1", no verification code). Success only posts the user; the
     * session is stored after the code step.
     */
    fun login(email: String, password: String) {
        RequestUtils.login(email, password, "1", "", object : HttpCallBack<UserInfo>() {
            override fun success(result: UserInfo?, msg: String?) {
                users.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }
}
