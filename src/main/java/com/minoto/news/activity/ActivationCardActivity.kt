/*
 * Collects the activation details for one card (expiry, CVV, ID number and SMS code), stores them
 * in an ActivationBean and hands the bean to the next activation screen. initData reads the card
 * and customer ids from the intent and asks the view model for card and user info. The observers
 * in initDataListener then show the card number and phone number and copy the customer id, card id
 * and email into the bean. Tapping the send-code view requests an SMS for the displayed phone, and
 * the countdown starts only when the view model reports success. Confirm runs checkData, which
 * adds the typed fields to the bean before navigating, while a text watcher formats the expiry
 * field as MM/yy.
 */
package com.minoto.news.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.minoto.news.R
import com.minoto.news.base.BaseViewModelActivity
import com.minoto.news.entity.ActivationBean
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.util.StringUtil
import com.minoto.news.util.TextUtil
import com.minoto.news.view.CountdownTextView
import com.minoto.news.viewModel.ActivationCardActivityViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

class ActivationCardActivity : BaseViewModelActivity<ActivationCardActivityViewModel>() {
    @ViewInject(R.id.tv_card_number)
    var tvCardNumber: TextView? = null

    @ViewInject(R.id.tv_seng_code)
    var tvSendCode: CountdownTextView? = null

    @ViewInject(R.id.tv_phone)
    var tvPhone: TextView? = null

    @ViewInject(R.id.ed_period_of_validity)
    var edPeriodValidity: EditText? = null

    @ViewInject(R.id.ed_cvv)
    var edCVV: EditText? = null

    @ViewInject(R.id.ed_id_no)
    var edIdNo: EditText? = null

    @ViewInject(R.id.ed_code)
    var edCode: EditText? = null

    var cardExtCardId: String = ""
    var custId: String = ""
    /**
     * Filled in two stages: the userCardInfo observer sets the ids and email, then checkData adds
     * expiry, CVV, ID number and OTP code before navigation.
     */
    var activationBean: ActivationBean

    override fun getRootView(): Int {
        return R.layout.activity_card_activation;
    }

    init {
        activationBean = ActivationBean()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        titleDelegate.title = resources.getString(R.string.activation_card_text)
        initData()
        initView()
    }

    override fun initData() {
        cardExtCardId = intent.getStringExtra("ext_card_id").toString()
        custId = intent.getStringExtra("card_cust_id").toString()
        // Neither call returns data here; results arrive through the LiveData observers registered
        // in initDataListener.
        viewModel.getCardInfo(custId, cardExtCardId)
        viewModel.getUserInfo()
    }

    override fun initView() {
        edPeriodValidity?.addTextChangedListener(dateTextWatcher)
    }

    private fun toSendSMSCode() {
        val sendAgain = resources.getString(R.string.verify_again);
        // The listener is replaced on every tap; each tick renders the label plus the remaining
        // seconds, e.g. label + "42(s)".
        tvSendCode?.listener = object : CountdownTextView.OnCountDownListener {
            override fun onCountDown(currentTime: Int) {
                tvSendCode?.text = sendAgain + currentTime + "(s)";
            }

            override fun onComplete() {
                tvSendCode?.text = sendAgain
            }
        }
        // A code is requested only once a phone number is shown, which happens after userCardInfo
        // has delivered; before that the tap does nothing.
        if (!TextUtil.isEmpty(tvPhone?.text.toString())) {
            viewModel.sendPhoneCode(tvPhone?.text.toString())
        }
    }

    private fun startCountDown(){
        // Runs a 60-second countdown whose ticks and end are drawn by the listener installed in
        // toSendSMSCode.
        tvSendCode?.setSetText(false)
        tvSendCode?.setTotalTime(60)
        tvSendCode?.start()
    }

    @Event(R.id.tv_seng_code)
    private fun sendCodeClick(v: View) {
        toSendSMSCode();
    }

    override fun initDataListener() {
        // The countdown starts on confirmed sending, not on the tap itself, so a failed request
        // leaves the view clickable text unchanged.
        viewModel.sendSuccess.observe(this)
        {
            startCountDown()
        }

        viewModel.cardPlainInfo.observe(this)
        {
            tvCardNumber?.text = StringUtil.formatCardNumber(it.cardIdPlain);
        }

        viewModel.userCardInfo.observe(this)
        {
            tvPhone?.text = it.mobile
            activationBean.custId = it.custId
            // The card id comes from the intent extra, while customer id and email come from the
            // user info response.
            activationBean.extCardId = cardExtCardId
            activationBean.emailAddress = it.emailAddress
        }
    }

    @Event(R.id.tv_confirm)
    private fun confirmClick(v: View) {
        if (checkData()) {
            NavigationHelper.getInstance().startActivationCardInitPassWorkActivity(activationBean)
        }
    }

    private fun checkData(): Boolean {
        if (TextUtils.isEmpty(edPeriodValidity?.text)) {
            showToast(resources.getString(R.string.card_period_of_validity_intput_hint))
            return false
        }
        // Text "08/27" splits into ["08", "27"], so endDt becomes "2708" (year then month);
        // without a slash date[1] throws and the fallback stores the text with slashes removed.
        val date = edPeriodValidity?.text.toString().split("/")
        try {
            activationBean.endDt = (date[1] + date[0])
        }catch (e: Exception){
            activationBean.endDt = edPeriodValidity?.text.toString().replace("/","")
        }
        if (TextUtils.isEmpty(edCVV?.text)) {
            showToast(resources.getString(R.string.cvv_code_input_hint))
            return false
        }
        activationBean.cvn2 = edCVV?.text.toString()

        if (TextUtils.isEmpty(edIdNo?.text)) {
            showToast(resources.getString(R.string.id_no_input_hint))
            return false
        }
        activationBean.pidNoEnc = edIdNo?.text.toString()
        if (TextUtils.isEmpty(edCode?.text)) {
            showToast(resources.getString(R.string.login_verify_code_hint))
            return false
        }
        activationBean.otpCode = edCode?.text.toString()
        return true
    }

    private var mLastInput = "" // previous text of the validity field, tells a deleted slash from new input
    private val dateTextWatcher: TextWatcher = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            val dateToBeTested = s.toString()
            // Text that already parses as MM/yy is left alone; only text that fails to parse goes
            // through the formatting rules below.
            val sdf = SimpleDateFormat("MM/yy", Locale.GERMANY)
            val rightNow = Calendar.getInstance()
            try {
                rightNow.time = sdf.parse(dateToBeTested)
            } catch (e: ParseException) {
                // Non-numeric text makes toInt throw; the inner catch swallows it and mLastInput
                // is then not updated.
                try {
                    // Two digits typed forward: a month up to 12 gets a slash, e.g. "07" becomes
                    // "07/"; a larger value is replaced by "12/". setText re-enters this watcher,
                    // and the nested call sees three characters, matches no branch and just
                    // records mLastInput.
                    if (s.length == 2 && !mLastInput.endsWith("/")) {
                        val month = s.toString().toInt()
                        if (month <= 12) {
                            edPeriodValidity?.setText(edPeriodValidity?.text.toString() + "/")
                            edPeriodValidity?.setSelection(edPeriodValidity?.text.toString().length)
                        } else if (month > 12) {
                            edPeriodValidity?.setText("12/")
                            edPeriodValidity?.setSelection(edPeriodValidity?.text.toString().length)
                        }
                    } else if (s.length == 2 && mLastInput.endsWith("/")) {
                        val monthRemovedSlash = s.toString().toInt()
                        if (monthRemovedSlash <= 12) {
                            edPeriodValidity?.setText(edPeriodValidity?.text.toString().substring(0, 1))
                            edPeriodValidity?.setSelection(edPeriodValidity?.text.toString().length)
                        } else {
                            edPeriodValidity?.setText("")
                            edPeriodValidity?.setSelection(edPeriodValidity?.text.toString().length)
                            Toast.makeText(applicationContext, "Enter a valid month", Toast.LENGTH_LONG).show()
                        }
                    } else if (s.length == 1) {
                        // A single digit from 2 to 9 can only be a whole month, so "5" becomes
                        // "05/"; 0 and 1 wait for a second digit.
                        val month = s.toString().toInt()
                        if (month > 1) {
                            edPeriodValidity?.setText("0" + edPeriodValidity?.text.toString() + "/")
                            edPeriodValidity?.setSelection(edPeriodValidity?.text.toString().length)
                        }
                    }
                    // Recorded after any rewrite so the next change can tell a removed slash from
                    // fresh typing.
                    mLastInput = edPeriodValidity?.text.toString()
                } catch (e2: Exception) {
                }
            }
        }
    }
}
