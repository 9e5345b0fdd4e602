/*
 * Lets the user pick a prepaid card type from a swipeable pager and sends them on to the next
 * application step. The view model's cardFee list fills the pager, the label list valueList and
 * the fee text. Page swipes and the wheel dialog both move currentPosition through onPageSelected.
 * Pressing next asks the view model for user info, and the userCardInfo observer fills
 * applyCardBean from the fee entry of the selected type. It then opens the basic KYC screen when
 * no info arrives, or else the address screen with a JSON list of known details; a
 * close_apply_card bus event finishes the screen.
 */
package com.minoto.news.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.ocnyang.pagetransformerhelp.cardtransformer.AlphaAndScalePageTransformer
import com.minoto.news.R
import com.minoto.news.adapter.pageAdapter.CardPageAdapter
import com.minoto.news.base.BaseViewModelActivity
import com.minoto.news.config.EventType
import com.minoto.news.dialog.DialogFactory
import com.minoto.news.entity.ApplyCardBean
import com.minoto.news.entity.ApplyCardKYCItem
import com.minoto.news.entity.OpenCardFeeEntity
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.util.GsonUtil
import com.minoto.news.util.KYCUtil
import com.minoto.news.view.ApplyCardView
import com.minoto.news.viewModel.ApplyCardTypeActivityViewModel
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

/**
 *
 * Describe: 申请卡片
 */
class ApplyCardTypeActivity : BaseViewModelActivity<ApplyCardTypeActivityViewModel>() {

    @ViewInject(R.id.vp_card)
    private var vpCard: ViewPager? = null

    @ViewInject(R.id.tv_open_fee)
    private var tvOpenFee: TextView? = null

    @ViewInject(R.id.tv_card_type)
    var tvCardType: TextView? = null
    private var pageAdapter: CardPageAdapter? = null

    /**
     * Display labels, one per fee entry in feeList order, so an index here matches both the pager
     * page and the fee entry at the same position.
     */
    var valueList = ArrayList<String>()
    /**
     * Index of the selected page; setOpenFee and the userCardInfo observer read it to find the
     * selected fee entry's type.
     */
    var currentPosition: Int = 0
    /**
     * Filled in by the userCardInfo observer and handed to whichever screen opens next.
     */
    var applyCardBean = ApplyCardBean()


    override fun getRootView(): Int {
        return R.layout.activity_apply_card
    }

    /**
     * Registration is what lets onUserEvent receive close_apply_card.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onUserEvent(eventType: EventType) {
        when (eventType.eventType) {
            "close_apply_card" -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        titleDelegate.setTitle(resources.getString(R.string.apply_card_text))
        initCardView()
        // Starts the fee request; the cardFee observer in initDataListener builds the pager once
        // the result arrives.
        viewModel.getCardApplyFee()
    }


    @Event(value = [R.id.ll_card_type])
    private fun cardTypeSelectClick(v: View) {
        DialogFactory().run {
            getWheelDialog2(mActivity,
                valueList, getListChoosePosition(tvCardType?.text.toString()),
                18,
                {
                    this.dismissDialog()
                }, {
                    this.dismissDialog()
                }, {
                    this.dismissDialog()
                    tvCardType?.text = valueList.get(it)
                    // The last callback gets the chosen index; moving the pager there also fires
                    // onPageSelected, which updates currentPosition and the fee text.
                    vpCard?.setCurrentItem(it, true)
                })
        }
    }

    /**
     * Returns the index of the first label equal to content, or 0 when none matches. For example,
     * with labels [virtual, physical] the physical text gives 1 and any unknown text gives 0, so
     * the wheel opens on the first item.
     */
    fun getListChoosePosition(content: String): Int {
        for (i in valueList.indices) {
            if (content == valueList[i]) return i
        }
        return 0
    }

    override fun initDataListener() {
        viewModel.cardFee.observe(this, Observer { applyCreditPrepaidCardFeeBean ->
            val views = ArrayList<View>()
            // Each fee entry adds one label and one page: type "2" is labelled virtual and any
            // other type physical.
            for (dto in applyCreditPrepaidCardFeeBean.feeList) {
                if ("2" == dto.type) {
                    valueList.add(resources.getString(R.string.virtual_prepaid_card_text))
                } else {
                    valueList.add(resources.getString(R.string.physical_prepaid_card))
                }
                views.add(ApplyCardView(mActivity, "1" == dto.type))
            }
            // Needs at least one fee entry, because indexing 0 on an empty list throws.
            tvCardType?.text = valueList[0]

            pageAdapter = CardPageAdapter(views)

            // Keeps two pages on each side of the current one alive, so the card views are not
            // rebuilt during swipes.
            vpCard?.setOffscreenPageLimit(2)
            vpCard?.setPageMargin(40);

            vpCard?.setPageTransformer(true, AlphaAndScalePageTransformer());

            vpCard?.setAdapter(pageAdapter)

            vpCard?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    tvCardType?.text = valueList[position]
                    setOpenFee()
                }

                override fun onPageScrolled(
                    p0: Int,
                    p1: Float,
                    p2: Int
                ) {
                }

            })
            // Shows the fee for page 0 right away, since onPageSelected does not fire for the
            // initial page.
            setOpenFee()

        })

        viewModel.userCardInfo.observe(this, Observer {
            // A null result sends the user to basic KYC. Otherwise isNewUser is cleared and the
            // known details go with the request to the address screen.
            if (it == null) {
                // The selected entry's type picks the code pair, and any type other than "2" takes
                // the "0211" branch. If the matching type is absent, findByType falls back to the
                // first entry.
                if ("2" == viewModel.cardFee.value?.feeList?.get(currentPosition)?.type) {
                    applyCardBean.setApplyCardCode("0212")
                    applyCardBean.feeListDTO = viewModel.cardFee.value?.feeList?.let { it1 ->
                        findByType(
                            it1,
                            "2"
                        )
                    }
                    applyCardBean.cardType = "0212"
                    NavigationHelper.getInstance().startKYCBasicInformation(applyCardBean, "0212")
                } else {
                    applyCardBean.setApplyCardCode("0211")
                    applyCardBean.feeListDTO = viewModel.cardFee.value?.feeList?.let { it1 ->
                        findByType(
                            it1,
                            "1"
                        )
                    }
                    applyCardBean.cardType = "0211"
                    NavigationHelper.getInstance().startKYCBasicInformation(applyCardBean, "0211")
                }
            } else {
                applyCardBean.isNewUser =false
                if ("2" == viewModel.cardFee.value?.feeList?.get(currentPosition)?.type) {
                    applyCardBean.setApplyCardCode("0212")
                    applyCardBean.feeListDTO = viewModel.cardFee.value?.feeList?.let { it1 ->
                        findByType(
                            it1,
                            "2"
                        )
                    }
                    applyCardBean.cardType = "0212"
                } else {
                    applyCardBean.setApplyCardCode("0211")
                    applyCardBean.feeListDTO = viewModel.cardFee.value?.feeList?.let { it1 ->
                        findByType(
                            it1,
                            "1"
                        )
                    }
                    applyCardBean.cardType = "0211"
                }
                // cardType must be set above before this point, since it is sent as brandId. The
                // list is serialised with GsonUtil and passed on as a string.
                val kyaList: MutableList<ApplyCardKYCItem> = ArrayList<ApplyCardKYCItem>()
                KYCUtil.setKyaValue(applyCardBean.cardType, "brandId", kyaList)
                KYCUtil.setKyaValue(it.custId, "custId", kyaList)
                KYCUtil.setKyaValue(it.mobile, "mobile", kyaList)

                KYCUtil.setKyaValue(it.nameEnc, "nameEnc", kyaList)
                KYCUtil.setKyaValue(
                    it.pidType, "pidType",
                    kyaList
                )
                KYCUtil.setKyaValue(it.pidNoEnc, "pidNoEnc", kyaList)
                KYCUtil.setKyaValue(it.zip, "zip", kyaList)


                NavigationHelper.getInstance().startApplyCardAddressActivity(applyCardBean, GsonUtil.toJson(kyaList))
            }
        })

    }

    fun setOpenFee() {
        // Entries whose type is neither "1" nor "2" leave the fee text unchanged.
        if ("2" == viewModel.cardFee.value?.feeList?.get(currentPosition)?.type) {
            if (tvOpenFee != null) tvOpenFee!!.setText(viewModel.cardFee.value?.feeList?.let {
                findByType(
                    it,
                    "2"
                )
            }?.showAmount.toString() + " USD")
        } else if ("1" == viewModel.cardFee.value?.feeList?.get(currentPosition)?.type) {
            if (tvOpenFee != null) tvOpenFee!!.setText(viewModel.cardFee.value?.feeList?.let {
                findByType(
                    it,
                    "1"
                )
            }?.showAmount.toString() + " USD")
        }
    }

    @Event(value = [R.id.bt_next])
    private fun nextClick(v: View) {
        // The reply arrives through the userCardInfo observer, which decides the next screen.
        viewModel.getUserInfo()

    }


    private fun findByType(
        feeList: List<OpenCardFeeEntity.FeeListDTO>,
        type: String
    ): OpenCardFeeEntity.FeeListDTO? {
        // Returns the first entry whose type equals type, or else the first entry. With types [1,
        // 2], asking for 2 gives the second entry and asking for 3 gives the first. An empty list
        // throws.
        return feeList.firstOrNull { it.type.equals(type) } ?: feeList[0]
    }

    private fun initCardView() {

    }

}
