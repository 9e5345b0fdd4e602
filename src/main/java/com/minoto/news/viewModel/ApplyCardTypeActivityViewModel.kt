package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.OpenCardFeeEntity
import com.minoto.news.entity.UserCardInfo
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class ApplyCardTypeActivityViewModel: BaseViewModel() {

    var cardFee: MutableLiveData<OpenCardFeeEntity> = MutableLiveData()
    var userCardInfo: MutableLiveData<UserCardInfo> = MutableLiveData()


    /**
     * Does nothing, so calling it never updates userCardInfo.
     */
    fun getUserInfo() {
    }


    fun getCardApplyFee() {
        RequestUtils.getCardApplyFee(
            object : HttpCallBack<OpenCardFeeEntity>() {
                override fun success(result: OpenCardFeeEntity, msg: String) {
                    // Posted from the callback thread; observers see only the latest value.
                    cardFee.postValue(result)
                }
                override fun failure(code: String, msg: String) {
                    // On failure cardFee is left unchanged and only a toast is shown.
                    showToast(msg)
                }
            })
    }

}
