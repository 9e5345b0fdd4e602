/*
 * Sends an ActivationBean to RequestUtils.activationCard. A success posts the result string to
 * activation for the screen to observe; a failure shows the server message as a toast and posts
 * nothing.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.ActivationBean
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class ActivationResetPassWorkActivityViewModel: BaseViewModel() {

    var activation: MutableLiveData<String> = MutableLiveData()

    /**
     * Each call starts a new request, and activation keeps only the latest posted result.
     */
    fun activationInfo(activationBean: ActivationBean) {
        RequestUtils.activationCard(activationBean,object : HttpCallBack<String>() {
            override fun success(result: String, msg: String) {
                activation.postValue(result)
            }
            override fun failure(code: String, msg: String) {
                showToast(msg)
            }
        })
    }

}
