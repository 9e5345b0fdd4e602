/*
 * Asks the server for an order's payment status by bookId and posts the reply to payStatus for the
 * screen to observe.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData
import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.ApplyCardPayStatusEntity
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class KHQRPayActivityViewModel : BaseViewModel() {
    var payStatus = MutableLiveData<ApplyCardPayStatusEntity>()
    fun checkOrderPayStatus(bookId: String) {
        var custid = "00000000000000000000"
        RequestUtils.queryOrderPayStatus(custid, bookId, object : HttpCallBack<ApplyCardPayStatusEntity>() {
            override fun success(result: ApplyCardPayStatusEntity?, msg: String?) {
                payStatus.postValue(result)
            }

            // Failures are ignored. Nothing is posted and no toast is shown, so payStatus keeps
            // whatever value it last held.
            override fun failure(code: String?, msg: String?) {
            }

        })
    }
}
