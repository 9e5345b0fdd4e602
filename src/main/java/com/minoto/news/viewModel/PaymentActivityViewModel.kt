/*
 * Creates a payment order from customerNo, payType, tranAmount and openCardBookId, then posts the
 * returned QR code entity to khqrQRCodeEntity. A failed request shows the server message as a
 * toast.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData
import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.KHQRQRCodeEntity
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class PaymentActivityViewModel : BaseViewModel() {
    var khqrQRCodeEntity = MutableLiveData<KHQRQRCodeEntity>()
    /**
     * All four arguments, tranAmount included, are forwarded as given, with no parsing or range
     * checks in this class.
     */
    fun createPayOrder(customerNo: String, payType: String, tranAmount: String, openCardBookId: String) {
        RequestUtils.createPayOrder(customerNo, payType, tranAmount, openCardBookId, object : HttpCallBack<KHQRQRCodeEntity>() {
            override fun success(result: KHQRQRCodeEntity?, msg: String?) {
                khqrQRCodeEntity.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }
}
