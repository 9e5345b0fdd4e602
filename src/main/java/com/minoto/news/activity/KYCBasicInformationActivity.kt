/*
 * Collects the basic KYC answers for a card application. The view model loads the item list, and
 * KYCAdapter renders it. Each row type opens its own picker: country through an activity result, a
 * date dialog, or a wheel list. The picker writes the display text into the row's TextView and the
 * submitted value into the item's itemValue. Next checks the mandatory items and builds a list
 * with a combined nameEnc entry first, followed by every other item except firstName and lastName.
 * It adds the brandId extra through KYCUtil and passes the list as JSON, along with the
 * ApplyCardBean, to the address screen. The screen also finishes when a close_apply_card event
 * arrives.
 */
package com.minoto.news.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minoto.news.R
import com.minoto.news.adapter.KYCAdapter
import com.minoto.news.base.BaseViewModelActivity
import com.minoto.news.config.Constant
import com.minoto.news.config.EventType
import com.minoto.news.entity.ApplyCardBean
import com.minoto.news.entity.ApplyCardKYCItem
import com.minoto.news.entity.CountryListBean
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.util.GsonUtil
import com.minoto.news.util.KYCUtil
import com.minoto.news.util.LanguageUtil
import com.minoto.news.viewModel.KYCBasicInformationActivityViewModel

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import com.minoto.news.dialog.CommonDialogView
import com.minoto.news.dialog.DialogFactory

import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

/*
* 开卡KYC基本信息
* */
class KYCBasicInformationActivity : BaseViewModelActivity<KYCBasicInformationActivityViewModel>() {
    /**
     * Registered in onCreate, before the activity starts, as the result API requires. It delivers
     * the country chosen for the nationality row.
     */
    var intentActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    var intentActivityResultLauncher2: ActivityResultLauncher<Intent>? = null

    @ViewInject(R.id.rv_kyc)
    var rvKYC: RecyclerView? = null
    var kycAdapter: KYCAdapter? = null
    var mApplyCardBean: ApplyCardBean? = null
    /**
     * These current* fields remember which row's TextView a picker callback writes back to. Each
     * is overwritten on the next click of that kind.
     */
    var currentTvDate: TextView? = null
    var currentTvListChoose: TextView? = null
    var currentTvNationalLity: TextView? = null
    private val NATIONALITY_CODE = 0x6f

    //提交
    private var commitKycList: MutableList<ApplyCardKYCItem> = ArrayList()
    /**
     * Set on a nationality click so that the country result callback knows which item receives the
     * country code.
     */
    var currentKYCItem: ApplyCardKYCItem? = null

    override fun getRootView(): Int {
        return R.layout.apply_card_kyc_basic_information
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread. KHQRPayActivity posts close_apply_card after a successful payment.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onUserEvent(event: EventType) {
        if (event.eventType == "close_apply_card") {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        intentActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                ActivityResultCallback<ActivityResult?> {
                    val data: Intent? = it?.data
                    //得到新Activity 关闭后返回的数据
                    val resultCode: Int? = it?.resultCode
                    // The row changes only when the result has data and RESULT_OK. On cancel, the
                    // previous text and value stay. The row shows the country's cn field and
                    // stores its code.
                    if (data != null) {
                        if (resultCode == Activity.RESULT_OK) {
                            val result: CountryListBean.CountryAreaEntity? =
                                data.getSerializableExtra("country_result") as CountryListBean.CountryAreaEntity?
                            currentTvNationalLity?.text = result?.cn
                            currentKYCItem?.itemValue = result?.code
                        }
                    }
                })
        titleDelegate.title = resources.getString(R.string.apply_card_text)
        initData()
    }

    override fun initData() {
        viewModel.getKycList()
        val bundle = intent.extras
        mApplyCardBean = bundle?.getSerializable(Constant.KEY_APPLY_CARD_BEAN) as ApplyCardBean?
    }

    override fun initDataListener() {
        viewModel.kyc.observe(this, {
            //初始化列表
            kycAdapter = KYCAdapter(
                it.list,
                object : KYCAdapter.onSelectClick {
                    override fun onNationalityCodeClick(
                        textView: TextView,
                        kycItem: ApplyCardKYCItem,
                    ) {
                        currentKYCItem = kycItem
                        currentTvNationalLity = textView
                        // The country screen is started through this launcher, so its result
                        // reaches the callback registered in onCreate.
                        intentActivityResultLauncher.let { it1 ->
                            NavigationHelper.getInstance().startCountryCodeSelectActivity(it1)
                        }
                    }

                    override fun onDateClick(textView: TextView, kycItem: ApplyCardKYCItem) {
                        currentTvDate = textView
                        // The dialog opens at the row's current text. The result is shown as
                        // picked but stored without slashes, e.g. "1990/01/02" is stored as
                        // "19900102".
                        CommonDialogView.showBongloySelectDate2(
                            mActivity, currentTvDate?.text.toString()
                        ) { result ->
                            currentTvDate?.text = result
                            kycItem.itemValue = result.replace("/", "")
                        }
                    }

                    override fun onListChooseClick(textView: TextView, kycItem: ApplyCardKYCItem) {
                        currentTvListChoose = textView
                        val factory =
                            DialogFactory()
                        val chooseList: MutableList<String?> =
                            ArrayList()
                        for (dto in kycItem.chooseList) {
                            chooseList.add(dto.title)
                        }
                        // The wheel opens on the option whose title matches the row's current
                        // text, or on the first option.
                        val listChoosePosition: Int = getListChoosePosition(
                            currentTvListChoose?.text.toString(),
                            kycItem.chooseList
                        )
                        factory.getWheelDialog2(
                            mActivity,
                            chooseList,
                            listChoosePosition,
                            18,
                            View.OnClickListener { factory.dismissDialog() },
                            View.OnClickListener { factory.dismissDialog() }) {
                            factory.dismissDialog()
                            currentTvListChoose?.text = kycItem.chooseList[it].title
                            // The row shows the option's title but submits its value.
                            kycItem.itemValue = kycItem.chooseList[it].value
                        }
                    }

                    override fun onLocationClick(textView: TextView, kycItem: ApplyCardKYCItem) {
                    }
                })
            rvKYC?.layoutManager = LinearLayoutManager(mActivity)
            rvKYC?.adapter = kycAdapter
        })
    }

    /**
     * Returns the index of the first title equal to name, or 0 when nothing matches. For example,
     * a row that still shows placeholder text starts the wheel at the first option.
     */
    fun getListChoosePosition(name: String, chooseList: List<ApplyCardKYCItem.ChooseListDTO>): Int {
        for (i in 0 until chooseList.size) {
            if (name == chooseList[i].title) {
                return i
            }
        }

        return 0
    }

    /*
    * 检查信息是否完整
    * */
    private fun checkData(): Boolean {
        // With no adapter, which means the list has not loaded, validation passes.
        if (kycAdapter != null) {
            val data = kycAdapter!!.data
            for (bean in data) {
                // Stops at the first mandatory item ("1") whose value is null or empty, and shows
                // that item's own toast text.
                if ("1" == bean.must && TextUtils.isEmpty(bean.itemValue)) {
                    // 请补充完整开卡信息
                    showToast(bean.toast)
                    return false
                }
            }
        }
        return true
    }

    @Event(
        value = [R.id.tv_next],
    )
    private fun nextClick(view: View) {
        if (checkData()) {
            commitKycList.clear()
            if (kycAdapter != null) {
                val data = kycAdapter!!.data
                // Replaces the cleared list, so nameEnc always comes first, followed by the
                // remaining items in adapter order.
                commitKycList = addNameEnc(data)
                for (bean in data) {
                    //名字填写不一样，多两个字段传输
                    if ("lastName" == bean.key) {
                        continue
                    }
                    if ("firstName" == bean.key) {

                        continue
                    }
                    commitKycList.add(bean)
                }

                // Passes the brandId intent extra, the key "brandId" and the commit list to
                // KYCUtil.setKyaValue.
                KYCUtil.setKyaValue(intent.getStringExtra("brandId"), "brandId", commitKycList)
            }
            // Without an adapter, the list stays empty after the clear, and navigation still
            // happens.
            NavigationHelper.getInstance()
                .startApplyCardAddressActivity(mApplyCardBean, GsonUtil.toJson(commitKycList))
        }
    }

    private fun addNameEnc(kycItemList: List<ApplyCardKYCItem>): MutableList<ApplyCardKYCItem> {
        var kycList: MutableList<ApplyCardKYCItem> = java.util.ArrayList<ApplyCardKYCItem>()

        var firstName = ""
        var lastName = ""
        //名字填写不一样，多两个字段传输
        for (bean in kycItemList) {
            if ("lastName" == bean.key) {
                // The double-bang throws if a name item has a null value, so both name items need
                // a value before Next.
                lastName = bean.itemValue!!
                continue
            }
            if ("firstName" == bean.key) {
                firstName = bean.itemValue!!
                continue
            }
        }

        // Name order depends on language. With firstName "A" and lastName "B", Chinese gives "A B"
        // and other languages give "B A". If neither item exists, the value is a single space.
        if (LanguageUtil.isZhLan()) {
            kycList.add(ApplyCardKYCItem("nameEnc", firstName + " " + lastName))
        }else{
            kycList.add(ApplyCardKYCItem("nameEnc", lastName + " " + firstName))
        }

        return kycList
    }

}
