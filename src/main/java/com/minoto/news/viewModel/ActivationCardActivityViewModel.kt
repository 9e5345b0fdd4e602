/*
 * Screen state for card activation: three LiveData fields are filled by three RequestUtils calls.
 * Success posts the result with postValue, which works from any thread. Failure shows the server
 * message as a toast and leaves the field unchanged. Each call is independent, so they can run in
 * any order.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.R
import com.minoto.news.base.BaseViewModel
import com.minoto.news.dao.UserDao
import com.minoto.news.entity.CardPlainInfo
import com.minoto.news.entity.UserCardInfo
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils
import com.minoto.news.logic.UserLogic
import com.minoto.news.util.AppUtil

class ActivationCardActivityViewModel: BaseViewModel() {


    /**
     * Holds the wallet customer for the logged-in user's username once getUserInfo succeeds.
     */
    var userCardInfo: MutableLiveData<UserCardInfo> = MutableLiveData()
    /**
     * Holds the card details returned for a given custId and extCardId.
     */
    var cardPlainInfo: MutableLiveData<CardPlainInfo> = MutableLiveData()
    /**
     * Receives the server's result string after a code is sent to the phone.
     */
    var sendSuccess: MutableLiveData<String> = MutableLiveData()

    fun getUserInfo() {
        // When no user is logged in, no request is made and userCardInfo stays as it was.
        if (UserLogic.isLogin()) {
            RequestUtils.getUserInfo(UserDao.getInstance().user?.username, object : HttpCallBack<UserCardInfo>() {
                override fun success(result: UserCardInfo?, msg: String?) {
                    userCardInfo.postValue(result)
                }
                override fun failure(code: String?, msg: String?) {
                    showToast(msg)
                }
            })
        }
    }

    fun getCardInfo(custId:String,extCardId:String) {
        RequestUtils.getCardInfo(custId,extCardId,object : HttpCallBack<CardPlainInfo>() {
            override fun success(result: CardPlainInfo, msg: String) {
                cardPlainInfo.postValue(result)
            }
            override fun failure(code: String, msg: String) {
                showToast(msg)
            }
        })
    }

    fun sendPhoneCode(phone: String) {
        RequestUtils.sendPhoneCodeInLogin(phone, false,
            object : HttpCallBack<String>() {
                override fun success(result: String, msg: String) {
                    sendSuccess.postValue(result)
                    // The success toast text comes from R.string.send_success, read through the
                    // resources of AppUtil.getActivity().
                    showToast(AppUtil.getActivity().resources.getString(R.string.send_success))
                }
                override fun failure(code: String, msg: String) {
                    showToast(msg)
                }
            })
    }

}
