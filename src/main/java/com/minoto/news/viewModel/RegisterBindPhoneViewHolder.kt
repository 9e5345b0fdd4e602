/*
 * Asks the server whether a phone number belongs to a new user and posts the answer to isNewUsers.
 * Despite its ViewHolder name, the class extends BaseViewModel and is used like the other view
 * models.
 */
package com.minoto.news.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.IsNewUserEntity
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class RegisterBindPhoneViewHolder : BaseViewModel() {
    var isNewUsers = MutableLiveData<IsNewUserEntity>()

    fun versifyUser(phone: String) {
        RequestUtils.verifyNewUser("", phone, object : HttpCallBack<IsNewUserEntity>() {
            override fun success(result: IsNewUserEntity?, msg: String?) {
                // Logs the whole result under TAG, which this class uses but does not declare.
                Log.d(TAG, "success: $result")
                isNewUsers.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }


}
