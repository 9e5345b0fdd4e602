/*
 * Loads the province list through RequestUtils.getProvinceList. The ProvinceBean is posted to
 * province on success; a failure only shows a toast, so observers get no value.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.ProvinceBean
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class ApplyCardAddressActivityViewModel: BaseViewModel() {

    var province: MutableLiveData<ProvinceBean> = MutableLiveData()


    fun getProvinceList() {
        RequestUtils.getProvinceList(object : HttpCallBack<ProvinceBean>() {
            override fun success(result: ProvinceBean, msg: String) {
                province.postValue(result)
            }
            override fun failure(code: String, msg: String) {
                showToast(msg)
            }
        })
    }

}
