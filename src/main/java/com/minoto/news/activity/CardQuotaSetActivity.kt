/*
 * Shows and saves a card's daily spending and withdrawal limits. On creation it reads the customer
 * and card ids from the intent and asks the view model for the current limits. The observer on
 * `cardLimitEntity` then fills the two amount fields, their ceiling hints and the two count seek
 * bars. On save, `checkData` validates against that loaded entity, amounts are scaled to
 * hundredths, and `setQuota` is called. The `quotaRespon` observer confirms with a toast and
 * closes the screen. `custId`, `extCardId` and the loaded entity are the state shared between
 * loading and saving.
 */
package com.minoto.news.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.minoto.news.R
import com.minoto.news.base.BaseViewModelActivity
import com.minoto.news.entity.CardLimitEntity
import com.minoto.news.view.DecimalInputTextWatcher
import com.minoto.news.view.IndicatorSeekBar
import com.minoto.news.viewModel.CardQuotaSetActivityViewModel
import java.text.MessageFormat
import org.xutils.view.annotation.Event
import org.xutils.view.annotation.ViewInject

class CardQuotaSetActivity : BaseViewModelActivity<CardQuotaSetActivityViewModel>() {

    @ViewInject(R.id.ed_consumption_single_max_amount)
    private var edConsumption: EditText? = null

    @ViewInject(R.id.tv_consumption_single_max_hint)
    private var tvConsumptionSingleHint: TextView? = null

    @ViewInject(R.id.consumption_indicator_seek_bar)
    private var consumptionSeekBar: IndicatorSeekBar? = null

    @ViewInject(R.id.tv_consumption_indicator_max)
    private var tvConsumptionSeekMaxText: TextView? = null

    @ViewInject(R.id.tv_consume_min_title)
    private var tvConsumeMinText: TextView? = null

    @ViewInject(R.id.tv_with_draw_min)
    private var tvWithDrawMin: TextView? = null

    @ViewInject(R.id.ed_maximum_daily_withdrawal)
    private var edMaximumWithdrawal: EditText? = null

    @ViewInject(R.id.tv_maximum_daily_withdrawal_hint)
    private var tvWithdrawalErrorHint: TextView? = null

    @ViewInject(R.id.maximum_number_indicator_seek_bar)
    private var withdrawlSeekBar: IndicatorSeekBar? = null

    @ViewInject(R.id.tv_withdrawal_max_number)
    private var tvWithdrawalSeekMaxText: TextView? = null

    // Minimum amount in hundredths of the entered unit; MIN_TEXT is the same value as typed by the user
    var MIN = 500
    var MIN_TEXT = "5"
    var custId = ""
    var extCardId = ""


    override fun getRootView() = R.layout.activity_card_set_quota

    /**
     * `initData` runs before `initView`, so the limit request is already sent when the text
     * watchers are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableTitleDelegate()
        getTitleDelegate().setTitle(resources.getString(R.string.set_limit_title))
        initData()
        initView()
    }

    override fun initView() {
        // Each field gets its own watcher instance, built with the same arguments.
        var consumptionWatcher = DecimalInputTextWatcher(edConsumption, 9, 2)
        var withdrawalWatcher = DecimalInputTextWatcher(edMaximumWithdrawal, 9, 2)
        edConsumption?.addTextChangedListener(consumptionWatcher)
        edMaximumWithdrawal?.addTextChangedListener(withdrawalWatcher)
    }


    override fun initData() {
        // `getStringExtra` returns null for a missing extra, and Kotlin's `toString()` on null
        // gives the text "null", so these fields are never null.
        custId = intent.getStringExtra("card_cust_id").toString()
        extCardId = intent.getStringExtra("ext_card_id").toString()
        // The result arrives asynchronously through the `cardLimitEntity` observer in
        // `initDataListener`.
        viewModel.getCardLimit(custId, extCardId)
    }


    override fun initDataListener() {
        // A null value is skipped by `?.run`, leaving the fields as they were.
        viewModel.cardLimitEntity.observe(this) {
            it?.run {
                // Server amounts are in hundredths, and any fraction is kept for display. For
                // example, "250050" shows as "2500.5".
                edConsumption?.setText(consumeDayMax.toBigDecimal().movePointLeft(2).stripTrailingZeros().toPlainString())

                // The ceiling is shown in whole units and truncated. For example,
                // `sysConsumeDayMax` "250050" gives 2500.5 and then 2500.
                tvConsumptionSingleHint?.setText(
                    MessageFormat.format(
                        getString(R.string.card_daily_single_max),
                        (sysConsumeDayMax.toDouble() / 100).toInt().toString()
                    )
                )
                // The bar's range is the system count ceiling, and its position is the card's
                // current daily count.
                consumptionSeekBar?.setMax(sysConsumeDayMaxNum.toInt())

                consumptionSeekBar?.setProgress(consumeDayMaxNum.toInt())
                tvConsumptionSeekMaxText?.setText(sysConsumeDayMaxNum + resources.getString(R.string.transaction))
                // Both count ranges are labelled as starting at 1.
                tvConsumeMinText?.setText("1" + resources.getString(R.string.transaction))
                tvWithDrawMin?.setText("1" + resources.getString(R.string.transaction))

                edMaximumWithdrawal?.setText(withdrawDayMax.toBigDecimal().movePointLeft(2).stripTrailingZeros().toPlainString())


                // Here the ceiling is converted with integer division: "500000" gives 5000.
                tvWithdrawalErrorHint?.setText(
                    MessageFormat.format(
                        getString(R.string.card_daily_ceiling_hint),
                        sysWithdrawDayMax.toInt() / 100
                    )
                )
                withdrawlSeekBar?.setMax(sysWithdrawDayMaxNum.toInt())
                withdrawlSeekBar?.setProgress(withdrawDayMaxNum.toInt())
                tvWithdrawalSeekMaxText?.setText(sysWithdrawDayMaxNum + resources.getString(R.string.transaction))
            }

        }
        // The response value is not read; any emission is taken as a successful save.
        viewModel.quotaRespon.observe(this) {
            showToast(resources.getString(R.string.save_success_hint))
            finish()
        }
    }

    /**
     * xUtils binds this method to clicks on `tv_save`.
     */
    @Event(value = [R.id.tv_save])
    private fun saveClick(v: View) {
        if (checkData()) {
            var cardLimitEntity = CardLimitEntity()
            // Commas are stripped so grouped input such as "1,200" parses, then it is scaled to
            // hundredths: 1200 becomes "120000", 12.5 becomes "1250".
            cardLimitEntity.consumeDayMax =
                Math.round(edConsumption?.text.toString().replace(",", "").toDouble() * 100).toString()
            cardLimitEntity.consumeDayMaxNum = consumptionSeekBar?.progress.toString()
            cardLimitEntity.withdrawDayMax =
                Math.round(edMaximumWithdrawal?.text.toString().replace(",", "").toDouble() * 100).toString()
            cardLimitEntity.withdrawDayMaxNum = withdrawlSeekBar?.progress.toString()

            // The single-transaction limits are not edited on this screen. They are copied from
            // the loaded entity so they are sent back unchanged.
            cardLimitEntity.consumeSingleMax = viewModel.cardLimitEntity.value?.consumeSingleMax
            cardLimitEntity.withdrawSingleMax = viewModel.cardLimitEntity.value?.withdrawSingleMax

            // Completion is reported through `quotaRespon`, which closes the activity.
            viewModel.setQuota(custId, extCardId, cardLimitEntity)
        }
    }

    /**
     * Returns true only when limits have been loaded, both fields hold positive numbers, and both
     * amounts in hundredths lie between `MIN` and their system ceiling. It returns false without a
     * toast if nothing has been loaded yet.
     */
    private fun checkData(): Boolean {
        if (viewModel.cardLimitEntity.value == null) {
            return false
        }
        if (TextUtils.isEmpty(edConsumption?.text)) {
            showToast(resources.getString(R.string.consumption_max_input_hint))
            return false
        }
        if (TextUtils.isEmpty(edMaximumWithdrawal?.text)) {
            showToast(resources.getString(R.string.withdraw_max_input_hint))
            return false
        }
        viewModel.cardLimitEntity.value?.run {
            // These hold the entered amounts in hundredths, for comparison with MIN and the system
            // ceilings; text that is no number gives 0 and fails the checks below.
            var consumptionMax = (edConsumption?.text.toString().replace(",", "").toDoubleOrNull() ?: 0.0) * 100
            var withdrawalMax = (edMaximumWithdrawal?.text.toString().replace(",", "").toDoubleOrNull() ?: 0.0) * 100
            try {
                if (edConsumption?.text.toString().replace(",", "").toDouble() * 100 <= 0) {
                    showToast(resources.getString(R.string.consumption_error_hint))
                    return false
                }
            } catch (e: Exception) {
                showToast(resources.getString(R.string.consumption_error_hint))
                return false
            }
            if (TextUtils.isEmpty(edMaximumWithdrawal?.text)) {
                showToast(resources.getString(R.string.please_input_withdraw_hint))
                return false
            }
            try {
                if (edMaximumWithdrawal?.text.toString().replace(",", "").toDouble() * 100 <= 0) {
                    showToast(resources.getString(R.string.with_draw_input_error_hint))
                    return false
                }
            } catch (e: Exception) {
                showToast(resources.getString(R.string.with_draw_input_error_hint))
                return false
            }

            // Out-of-range values are clamped in the input field and not saved; a second save sends
            // the clamped text
            if (consumptionMax.toInt() < MIN || consumptionMax.toInt() > sysConsumeDayMax.toDouble()) {
                showToast(
                    MessageFormat.format(
                        getString(R.string.card_daily_single_max),
                        (sysConsumeDayMax.toInt() / 100)
                    )
                )
                // With MIN = 500, an entry of 3 becomes 300 and is reset to "5". An entry above
                // the ceiling is reset to the ceiling in whole units.
                if (consumptionMax.toInt() < MIN) {
                    edConsumption?.setText(MIN_TEXT)
                } else if (consumptionMax.toInt() > sysConsumeDayMax.toInt()) {
                    // For example, a ceiling of 250050 resets the field to "2500", which is just
                    // under the ceiling.
                    edConsumption?.setText((sysConsumeDayMax.toInt() / 100).toString())
                }
                return false

            }
            // Withdrawal uses the same `MIN` and `MIN_TEXT` as spending, but compares against its
            // own system ceiling.
            if (withdrawalMax.toInt() < MIN || withdrawalMax.toInt() > sysWithdrawDayMax.toDouble()) {
                showToast(
                    MessageFormat.format(
                        getString(R.string.card_daily_ceiling_hint),
                        sysWithdrawDayMax.toInt() / 100
                    )
                )
                if (withdrawalMax.toInt() < MIN) {
                    edMaximumWithdrawal?.setText(MIN_TEXT)
                } else if (withdrawalMax.toInt() > sysWithdrawDayMax.toInt()) {
                    edMaximumWithdrawal?.setText((sysWithdrawDayMax.toInt() / 100).toString())
                }
                return false

            }
        }
        // Reached only when every check above passes.
        return true
    }


}
