/*
 * Shows a QR code for a payment link, checks the order's payment status every two seconds, and
 * moves on to the auditing screen once the order is paid. onCreate runs initData before initView,
 * because initView reads payUrl and applyCardBean, which initData fills from the intent. Each
 * timer tick asks the view model to check the order's payment status. Results come back through
 * viewModel.payStatus, which initDataListener observes. A status of "1" opens the auditing screen,
 * broadcasts close_apply_card and finishes this screen. The confirm button runs the same check on
 * demand, and onDestroy stops the timer.
 */
package com.minoto.news.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.minoto.news.R
import com.minoto.news.base.BaseViewModelActivity
import com.minoto.news.config.Constant
import com.minoto.news.config.EventType
import com.minoto.news.entity.ApplyCardBean
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.util.DisplayUtil
import com.minoto.news.util.QRCodeUtil3
import com.minoto.news.viewModel.KHQRPayActivityViewModel

import de.greenrobot.event.EventBus

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

class KHQRPayActivity : BaseViewModelActivity<KHQRPayActivityViewModel>() {
    private var payUrl = ""
    private var applyCardBean: ApplyCardBean? = null

    @ViewInject(R.id.iv_qrcode)
    private var ivQrCode: ImageView? = null

    @ViewInject(R.id.tv_pay_amount)
    private var tvPayAmount: TextView? = null
    override fun getRootView(): Int {
        return R.layout.activity_khqr
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        titleDelegate.title = ""
        setStateBarUi(SETSTATUSBARCOLOR)
        initData()
        initView()
    }

    override fun initData() {
        // A missing extra turns into the text "null", not an empty string, because toString is
        // called on the nullable result.
        payUrl = intent.getStringExtra("pay_url").toString()
        // The double-bang throws if the intent carries no extras at all.
        val bundle = intent.extras!!
        applyCardBean = bundle.getSerializable(Constant.KEY_APPLY_CARD_BEAN) as ApplyCardBean?
        // Poll the order's payment status every two seconds
        timerDispose = Observable.interval(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).subscribe {
                // A tick where the bean or its bookId is null does nothing, and polling goes on.
                applyCardBean?.let {
                    it.bookId?.let { it1 ->
                        viewModel.checkOrderPayStatus(it1)
                    }
                }
            }
    }

    /**
     * Assigned in initData and disposed in onDestroy, so initData must run before the activity can
     * be destroyed.
     */
    lateinit var timerDispose: Disposable
    override fun initView() {
        tvPayAmount?.text = applyCardBean?.feeListDTO?.showAmount

        // The dollar drawable is handed to the QR builder as its centre image.
        val centerImage = BitmapFactory.decodeResource(resources, R.drawable.dollar)
        val displayMetrics: DisplayMetrics = this.resources.getDisplayMetrics()
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val size = DisplayUtil.dip2px(100.0)
        val omparyQRcodeBimap = QRCodeUtil3.createQRImage(mActivity, payUrl, centerImage)
        ivQrCode?.setImageBitmap(omparyQRcodeBimap)
    }

    override fun initDataListener() {
        viewModel.payStatus.observe(this, {
            // Only the exact string "1" counts as paid; null or any other status keeps polling.
            if (it != null) {
                //已支付
                if (it.status == "1") {
                    NavigationHelper.getInstance().startAuditingActivity()

                    //审核页面
                    EventBus.getDefault().post(EventType("close_apply_card"))
                    finish()
                }
            }
        })
    }

    @Event(
        value = [R.id.btn_confirm]
    )
    private fun btnConfirmClick(view: View) {
        // Reads the last value observed. If no status has arrived yet, the status is null and the
        // not-completed toast is shown.
        viewModel.payStatus?.let {
            if ("1" == it.value?.status) {
                NavigationHelper.getInstance().startAuditingActivity()

                //审核页面
                EventBus.getDefault().post(EventType("close_apply_card"))
                finish()
            } else {
                showToast(resources.getString(R.string.payment_not_completed))
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the interval so that no tick calls the view model after the screen is gone.
        timerDispose.dispose()
    }
}
