/*
 * Handles the last steps of a card application. uploadImage sends a self photo and reports through
 * uploadString, and applyCard submits the KYC items for either a virtual or a physical card. Both
 * card types report success through the same applySuccessEntity field, and each failure only shows
 * the server message.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.ApplyCardBean
import com.minoto.news.entity.ApplyCardKYCItem
import com.minoto.news.entity.ApplyCardSuccessEntity
import com.minoto.news.entity.KHQRQRCodeEntity
import com.minoto.news.entity.UploadEntity
import com.minoto.news.entity.UploadImageBean
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class UploadSelfPhotoActivityViewModel : BaseViewModel() {

    var uploadString = MutableLiveData<UploadEntity>()
    var applySuccessEntity = MutableLiveData<ApplyCardSuccessEntity>()
    var khqrQRCodeEntity = MutableLiveData<KHQRQRCodeEntity>()


    /**
     * Works the same way as the ID card upload: the bean goes straight to
     * RequestUtils.uploadImage, and the resulting UploadEntity is posted.
     */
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

    /**
     * applyCardBean is read only for its cardType, and kycList is passed on as given. Any cardType
     * other than "0212" or "0211", including null, sends no request and posts nothing, so
     * observers are never notified.
     */
    fun applyCard(applyCardBean: ApplyCardBean, kycList: List<ApplyCardKYCItem>) {
        // "0212" applies for a virtual card, "0211" for a physical card
        if ("0212" == applyCardBean.cardType) {

            RequestUtils.applyVirtualCardForNew(kycList, object : HttpCallBack<ApplyCardSuccessEntity>() {
                override fun success(result: ApplyCardSuccessEntity?, msg: String?) {
                    applySuccessEntity.postValue(result)
                }

                override fun failure(code: String?, msg: String?) {
                    showToast(msg)
                }
            })

        } else if ("0211" == applyCardBean.cardType) {

            // Uses the same callback as the virtual branch, so observers of applySuccessEntity
            // cannot tell from the field alone which card type succeeded.
            RequestUtils.applyPhysicalCardForNew(kycList, object : HttpCallBack<ApplyCardSuccessEntity>() {
                override fun success(result: ApplyCardSuccessEntity?, msg: String?) {
                    applySuccessEntity.postValue(result)
                }

                override fun failure(code: String?, msg: String?) {
                    showToast(msg)
                }
            })
        }
    }


}
