/*
 * Uploads one ID card image and posts the server's UploadEntity to uploadString, while a failed
 * upload only shows the server message as a toast.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.UploadEntity
import com.minoto.news.entity.UploadImageBean
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class UploadIDCardActivityViewModel : BaseViewModel() {

    /**
     * Holds the whole UploadEntity, not a string, and gets a new value after each successful
     * uploadImage call.
     */
    var uploadString = MutableLiveData<UploadEntity>()

    fun uploadImage(uploadImageBean: UploadImageBean) {

        RequestUtils.uploadImage(uploadImageBean, object : HttpCallBack<UploadEntity>() {
            override fun success(result: UploadEntity?, msg: String?) {
               uploadString.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }

        })
    }
}
