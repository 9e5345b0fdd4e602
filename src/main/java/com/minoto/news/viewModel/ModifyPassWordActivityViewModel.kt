/*
 * Passes the two password strings unchanged to RequestUtils.modifyPSW. The server's reply string
 * goes to respon, and a failure shows the server message as a toast.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData
import com.minoto.news.base.BaseViewModel
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class ModifyPassWordActivityViewModel : BaseViewModel() {
    var respon = MutableLiveData<String>()
    fun modifyPSW(orgPwdEnc: String, newPwdEnc: String) {
        RequestUtils.modifyPSW(orgPwdEnc, newPwdEnc, object : HttpCallBack<String>() {
            override fun success(result: String?, msg: String?) {
                respon.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }
}
