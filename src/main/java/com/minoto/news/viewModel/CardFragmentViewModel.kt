/*
 * Loads the signed-in user's wallet customer record and card list, and runs the per-card requests
 * for card details, CVV, freezing and unfreezing. Each request goes through RequestUtils with a
 * callback. On success the callback posts the result to its own MutableLiveData, and on failure it
 * shows the server message as a toast. getUserInfo must run first, because its custId feeds
 * getCardList. The card-list step then tells cardViewListener whether cards exist, so the listener
 * has to be set before the call.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData
import com.minoto.news.base.BaseViewModel
import com.minoto.news.dao.UserDao
import com.minoto.news.entity.CardCVVEntity
import com.minoto.news.entity.CardListEntity
import com.minoto.news.entity.CardPlainInfo
import com.minoto.news.entity.UserCardInfo
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils
import com.minoto.news.util.AppUtil

class CardFragmentViewModel : BaseViewModel() {
    /**
     * Optional; while it is null, the hasCard and notCard signals are dropped and only the
     * LiveData fields carry results.
     */
    var cardViewListener: CardViewListener? = null
    /**
     * The wallet customer of the logged-in user's phone number, then its cards; without a
     * customer the listener hears notCard.
     */
    fun getUserInfo() {
        RequestUtils.getUserInfo(UserDao.getInstance().user?.username, object : HttpCallBack<UserCardInfo>() {
            override fun success(result: UserCardInfo?, msg: String?) {
                // Posted before the custId check, so observers receive the record even when it has
                // no custId or is null.
                userCardInfo.postValue(result)
                val custId = result?.custId
                if (custId != null) getCardList(custId) else cardViewListener?.notCard()
            }

            override fun failure(code: String?, msg: String?) {
                cardViewListener?.notCard()
            }
        })
    }

    var userData = MutableLiveData<String>()
    var userCardInfo = MutableLiveData<UserCardInfo>()
    var cardListEntity = MutableLiveData<CardListEntity>()
    var cardPlainInfo = MutableLiveData<CardPlainInfo>()
    var cardFrozen = MutableLiveData<String>()
    var cardUnFrozen = MutableLiveData<String>()
    var cardCvvInfo = MutableLiveData<CardCVVEntity>()
    fun getCardList(custId: String) {
        RequestUtils.getCardList(custId, AppUtil.getIMEI(), object : HttpCallBack<CardListEntity>() {
            override fun success(result: CardListEntity?, msg: String?) {
                // The result is posted even when null, but hasCard fires only for a non-null list.
                // A failed request just toasts and calls neither listener method.
                cardListEntity.postValue(result)
                result?.let {
                    cardViewListener?.hasCard(it)
                }
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }

    fun getCardInfo(custId: String, extCardId: String) {
        RequestUtils.getCardInfo(custId, extCardId, object : HttpCallBack<CardPlainInfo>() {
            override fun success(result: CardPlainInfo?, msg: String?) {
                cardPlainInfo.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }

    /**
     * The otpCode is forwarded unchanged, and the reply reaches the screen only through
     * cardCvvInfo.
     */
    fun getCardCVV(custId: String, extCardId: String, otpCode: String) {
        RequestUtils.getCardCVV(custId, extCardId, otpCode, object : HttpCallBack<CardCVVEntity>() {
            override fun success(result: CardCVVEntity?, msg: String?) {
                cardCvvInfo.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }

    /**
     * Freeze and unfreeze replies go to separate LiveData fields, cardFrozen and cardUnFrozen, so
     * a screen tracking card state must observe both.
     */
    fun frozenCard(custId: String, extCardId: String) {
        RequestUtils.cardFreeze(custId, extCardId, object : HttpCallBack<String>() {
            override fun success(result: String?, msg: String?) {
                cardFrozen.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }

    fun unFrozenCard(custId: String, extCardId: String) {
        RequestUtils.cardUnFreeze(custId, extCardId, object : HttpCallBack<String>() {
            override fun success(result: String?, msg: String?) {
                cardUnFrozen.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }

    /**
     * hasCard receives the same list that getCardList also posts to cardListEntity.
     */
    interface CardViewListener {
        fun notCard()
        fun hasCard(cardList: CardListEntity)
    }
}
