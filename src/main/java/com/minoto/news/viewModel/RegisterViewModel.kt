/*
 * Backs the first registration screen: requestFingerPrint and versifyUser each start an
 * asynchronous request and report back only through their own LiveData field.
 */
package com.minoto.news.viewModel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.IsNewUserEntity
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils
import com.minoto.news.util.RequestFingerPrintUtil

class RegisterViewModel : BaseViewModel() {
    var isNewUsers = MutableLiveData<IsNewUserEntity>()

    /**
     * Carries no real data; the posted "1" only signals that the fingerprint request succeeded,
     * and this listener posts only from onSuccess.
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
     * Sends the email with an empty second argument to verifyNewUser; on success the result, which
     * may be null, is logged and then posted to isNewUsers.
     */
    fun versifyUser(email: String) {
        RequestUtils.verifyNewUser(email, "", object : HttpCallBack<IsNewUserEntity>() {
            public override fun success(result: IsNewUserEntity?, msg: String?) {
                Log.d(TAG, "success: $result")
                isNewUsers.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }
}
