package com.minoto.news.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.minoto.news.R
import com.minoto.news.base.BaseViewModelActivity
import com.minoto.news.config.Constant
import com.minoto.news.config.EventType
import com.minoto.news.dialog.DialogFactory
import com.minoto.news.entity.ApplyCardBean
import com.minoto.news.entity.ApplyCardKYCItem
import com.minoto.news.entity.ApplyCardSuccessEntity
import com.minoto.news.entity.ProvinceBean
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils
import com.minoto.news.util.GsonUtil
import com.minoto.news.util.KYCUtil
import com.minoto.news.viewModel.ApplyCardAddressActivityViewModel

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

class ApplyCardAddressActivity : BaseViewModelActivity<ApplyCardAddressActivityViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        titleDelegate.setTitle(resources.getString(R.string.apply_card_text))
        initData()
        viewModel.getProvinceList()
        tvKYCCountry?.text = resources.getString(R.string.cambodia_text)
    }

    override fun initData() {
        // Reads the bean, then pre-fills the address code field from the first KYC item whose key
        // is "zip", if there is one.
        applyCardBean = intent.extras?.getSerializable(Constant.KEY_APPLY_CARD_BEAN) as ApplyCardBean?
        val kycJson = intent.getStringExtra(Constant.KEY_APPLY_CARD_KYC_JSON)
        commitKycList = GsonUtil.fromJsonToList(kycJson, ApplyCardKYCItem::class.java)
        for (item in commitKycList) {
            if ("zip" == item.key) {
                edAddress?.setText(item.itemValue)
                break
            }
        }
    }

    @Event(R.id.ly_province)
    private fun provinceClick(v: View) {
        // Does nothing until the view model has delivered a province list.
        provinceList?.let {
            val dialogFactory = DialogFactory()
            // Titles are added in list order, so the index the wheel returns maps straight back to
            // it[index].
            val textList = ArrayList<String>()
            for (p in it) {
                textList.add(p.titleEn)
            }
            dialogFactory.getWheelDialog2(
                mActivity,
                textList,
                getListChoosePosition(currentProvinceValue, it),
                18,
                {
                    dialogFactory.dismissDialog()
                }, {
                    dialogFactory.dismissDialog()
                }, { index ->
                    dialogFactory.dismissDialog()
                    tvProvince?.text = it[index].titleEn
                    // The code value, not the title, is stored, and checkData and the KYC list use
                    // this code.
                    currentProvinceValue = it[index].value
                }
            )
        }
    }


    /**
     * Returns the index of the entry whose value equals code, or 0 when none matches. For values
     * ["A","B","C"], code "B" gives 1; the initial empty code gives 0, so the wheel starts at the
     * first province.
     */
    fun getListChoosePosition(code: String, chooseList: List<ProvinceBean.ProvinceInfo>): Int {
        for (i in chooseList.indices) {
            if (code == chooseList[i].value) {
                return i
            }
        }
        return 0
    }

    @Event(R.id.tv_next_step)
    private fun nextClick(v: View) {
        if (checkData()) {
            // Zip, the fixed country code and the province are written only for new users;
            // existing users keep whatever values these items already have.
            if (applyCardBean?.isNewUser == true) {
                KYCUtil.setKyaValue(edAddress?.text.toString(), "zip", commitKycList)
                KYCUtil.setKyaValue("0855", "residentialCountryCode", commitKycList)
                KYCUtil.setKyaValue(
                    currentProvinceValue,
                    "residentialProvinceCode",
                    commitKycList
                )
            }
            // Joins the four text fields with single spaces in fixed order, for example city "X",
            // area "Y", street "Z" and house "12" give "X Y Z 12". The result is stored under the
            // key "emailAddress".
            val detailAddress = "${edCity?.text} ${edArea?.text} ${edStreet?.text} ${edHouseNumber?.text}"
            KYCUtil.setKyaValue(detailAddress, "emailAddress", commitKycList)
            if (applyCardBean?.isNewUser == true) {
                NavigationHelper.getInstance().startUploadIdCardActivity(
                    applyCardBean,
                    GsonUtil.toJson(commitKycList)
                )
            } else {
                // Only existing users reach this branch: the fee amount is added to the list as
                // "tranAmount" before the card request is sent.
                KYCUtil.setKyaValue(
                    applyCardBean?.feeListDTO?.amount,
                    "tranAmount",
                    commitKycList
                )
                // Card types other than "0212" and "0211" fall through both branches, so nothing
                // is sent and no message is shown.
                if ("0212" == applyCardBean?.cardType) {//虚拟卡
                    RequestUtils.applyVirtualCardForOld(commitKycList,
                        object : HttpCallBack<ApplyCardSuccessEntity?>() {
                            override fun success(result: ApplyCardSuccessEntity?, msg: String) {
                                // The returned bookId is stored on the bean before it is passed to
                                // the payment screen.
                                applyCardBean?.setOpenCardBookId(result?.bookId)
                                NavigationHelper.getInstance().startPaymentActivity(applyCardBean)
                            }

                            override fun failure(code: String, msg: String) {
                                // Shows the message that came back with the failure; the screen
                                // stays open so the user can retry.
                                showToast(msg)
                            }
                        })
                } else if ("0211" == applyCardBean?.cardType) {//实体卡
                    RequestUtils.applyPhysicalCardForOld(commitKycList,
                        object : HttpCallBack<ApplyCardSuccessEntity?>() {
                            override fun success(result: ApplyCardSuccessEntity?, msg: String) {
                                applyCardBean?.setOpenCardBookId(result?.bookId)
                                NavigationHelper.getInstance().startPaymentActivity(applyCardBean)
                            }

                            override fun failure(code: String, msg: String) {
                                showToast(msg)
                            }
                        })
                }
            }
        }
    }

    /**
     * Returns false on the first empty field and shows a toast for it, checking in screen order.
     * The province is checked through currentProvinceValue, which only a wheel selection sets.
     */
    private fun checkData(): Boolean {
        if (TextUtils.isEmpty(edAddress?.text)) {
            showToast(resources.getString(R.string.please_input_address_code))
            return false
        }
        if (TextUtils.isEmpty(currentProvinceValue)) {
            showToast(resources.getString(R.string.please_input_province))
            return false
        }
        if (TextUtils.isEmpty(edCity?.text)) {
            showToast(resources.getString(R.string.please_input_city))
            return false
        }
        if (TextUtils.isEmpty(edCity?.text)) {
            showToast(resources.getString(R.string.please_input_city))
            return false
        }
        if (TextUtils.isEmpty(edArea?.text)) {
            showToast(resources.getString(R.string.please_input_area))
            return false
        }
        if (TextUtils.isEmpty(edStreet?.text)) {
            showToast(resources.getString(R.string.please_input_street))
            return false
        }
        if (TextUtils.isEmpty(edStreet?.text)) {
            showToast(resources.getString(R.string.please_input_street))
            return false
        }
        if (TextUtils.isEmpty(edHouseNumber?.text)) {
            showToast(resources.getString(R.string.please_input_house_number))
            return false
        }
        return true
    }

    override fun getRootView(): Int {
        return R.layout.activity_apply_card_kyc_addr
    }

    override fun initDataListener() {
        // Null emissions are ignored, so any list already loaded stays in place.
        viewModel.province.observe(this) {
            if (it != null) {
                provinceList = it.list
            }
        }
    }

    @ViewInject(R.id.tv_kyc_country)
    private var tvKYCCountry: TextView? = null

    @ViewInject(R.id.ed_addr_code)
    private var edAddress: EditText? = null

    @ViewInject(R.id.tv_province)
    private var tvProvince: TextView? = null

    @ViewInject(R.id.ed_city)
    private var edCity: EditText? = null

    @ViewInject(R.id.ed_area)
    private var edArea: EditText? = null

    @ViewInject(R.id.ed_street)
    private var edStreet: EditText? = null

    @ViewInject(R.id.ed_house_number)
    private var edHouseNumber: EditText? = null

    private var applyCardBean: ApplyCardBean? = null

    private var commitKycList: List<ApplyCardKYCItem> = ArrayList<ApplyCardKYCItem>()

    private var currentProvinceValue: String = ""

    private var provinceList: List<ProvinceBean.ProvinceInfo>? = null

    /**
     * Returning true makes the base class register this screen for EventBus, which onUserEvent
     * depends on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onUserEvent(event: EventType) {
        // "close_apply_card" is posted by ActivationResetPassWorkActivity after activation
        // succeeds; other event types are ignored.
        when (event.eventType) {
            "close_apply_card" -> {
                this.finish()
            }
        }
    }
}
