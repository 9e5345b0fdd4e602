/*
 * Sends a password reset email and posts the server's result string to emailRespond on success,
 * with any failure shown as a toast.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.R
import com.minoto.news.base.App
import com.minoto.news.base.BaseViewModel
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils
import com.minoto.news.util.AppUtil

class ResetPassWordActivityViewModel : BaseViewModel() {

    var emailRespond = MutableLiveData<String>()

    fun sendEmail(email: String?) {
        RequestUtils.sendEmail(email, false, object : HttpCallBack<String>() {
            override fun success(result: String?, msg: String?) {
                // The success text is read from App.getInstance() resources, not from the current
                // activity as in the registration view models.
                showToast(App.getInstance().resources.getString(R.string.send_success))
                emailRespond.postValue(result)
            }

            // The failure toast goes through AppUtil.showToast directly instead of the view
            // model's own showToast.
            override fun failure(code: String, msg: String) {
                AppUtil.showToast(msg)
            }

        })
    }
}
