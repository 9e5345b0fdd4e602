/*
 * Fetches the KYC item list through RequestUtils.getKYCList and posts it to kyc for the screen to
 * observe. When the request fails, the server message is shown as a toast instead.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData
import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.BaseKycItem
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class KYCBasicInformationActivityViewModel : BaseViewModel() {
    var kyc = MutableLiveData<BaseKycItem>()
    fun getKycList() {
        RequestUtils.getKYCList(object : HttpCallBack<BaseKycItem>() {
            override fun success(result: BaseKycItem?, msg: String?) {
                // The result is posted even when null, so observers must handle a null item.
                kyc.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }
}
