/*
 * Backs the card-type screen with two independent requests: the user's wallet info and the card
 * opening fee. Unlike the fee request, the user lookup turns failure into a null value instead of
 * a toast. The screen can therefore always react to userCardInfo.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.base.BaseViewModel
import com.minoto.news.dao.UserDao
import com.minoto.news.entity.OpenCardFeeEntity
import com.minoto.news.entity.UserCardInfo
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class ApplyCardTypeActivityViewModel: BaseViewModel() {

    /**
     * Gets the fee entity when getCardApplyFee succeeds; nothing is posted on failure.
     */
    var cardFee: MutableLiveData<OpenCardFeeEntity> = MutableLiveData()
    var userCardInfo: MutableLiveData<UserCardInfo> = MutableLiveData()


    /**
     * The wallet customer of the logged-in user's phone number; none (a failure) posts null, which
     * the screen reads as a new card user.
     */
    fun getUserInfo() {
        // A null username is passed on as it is; this method does not check login first.
        RequestUtils.getUserInfo(UserDao.getInstance().user?.username, object : HttpCallBack<UserCardInfo>() {
            override fun success(result: UserCardInfo?, msg: String?) {
                userCardInfo.postValue(result)
            }
            override fun failure(code: String?, msg: String?) {
                userCardInfo.postValue(null)
            }
        })
    }


    /**
     * A failed fee request shows the server message, and cardFee keeps its earlier value.
     */
    fun getCardApplyFee() {
        RequestUtils.getCardApplyFee(
            object : HttpCallBack<OpenCardFeeEntity>() {
                override fun success(result: OpenCardFeeEntity, msg: String) {
                    cardFee.postValue(result)
                }
                override fun failure(code: String, msg: String) {
                    showToast(msg)
                }
            })
    }

}
