/*
 * Loads a card's spending and withdrawal limits, merges them with the default limits field by
 * field, and sends edited user limits back. getCardLimit fetches the defaults first and, only
 * after that call succeeds, the card's own limits. setCardLimit combines the two sets through
 * getValue and posts a single CardLimitEntity. setQuota submits the user-level limits and posts
 * the server reply to quotaRespon.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData
import com.minoto.news.base.BaseViewModel
import com.minoto.news.entity.CardLimitEntity
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils

class CardQuotaSetActivityViewModel : BaseViewModel() {
    var cardLimitEntity = MutableLiveData<CardLimitEntity>()
    var quotaRespon = MutableLiveData<String>()

    /**
     * The requests are nested, so the card limits are asked for only inside the defaults callback.
     * If the card call returns null, a new CardLimitEntity() is merged in its place, so each field
     * follows getValue's rules for a missing card value. If the defaults are null, nothing is
     * posted.
     */
    fun getCardLimit(custid: String, extCardId: String) {
        RequestUtils.getDefaultCardLimit(object : HttpCallBack<CardLimitEntity>() {
            override fun success(defaultLimit: CardLimitEntity?, msg: String?) {
                RequestUtils.getCardLimit(custid, extCardId, object : HttpCallBack<CardLimitEntity>() {
                    override fun success(result: CardLimitEntity?, msg: String?) {
                        if (result != null && defaultLimit != null) {
                            setCardLimit(defaultLimit, result)
                        } else if (defaultLimit != null) {
                            setCardLimit(defaultLimit, CardLimitEntity())
                        }
                    }

                    override fun failure(code: String?, msg: String?) {
                        showToast(msg)
                    }
                })
            }
        })
    }

    internal fun setCardLimit(defaultCardLimit: CardLimitEntity, requestCardLimit: CardLimitEntity) {
        var entity = CardLimitEntity()
        // User single-transaction maxima take the smaller value, while daily totals and counts
        // prefer the card value. Example: default "500" with card "800" gives consumeSingleMax
        // "500" but consumeDayMax "800".
        entity.consumeSingleMax = getValue(defaultCardLimit.consumeSingleMax, requestCardLimit.consumeSingleMax, false)
        entity.consumeDayMax = getValue(defaultCardLimit.consumeDayMax, requestCardLimit.consumeDayMax, true)
        entity.consumeDayMaxNum = getValue(defaultCardLimit.consumeDayMaxNum, requestCardLimit.consumeDayMaxNum, true)
        entity.withdrawSingleMax = getValue(defaultCardLimit.withdrawSingleMax, requestCardLimit.withdrawSingleMax, false)
        entity.withdrawDayMax = getValue(defaultCardLimit.withdrawDayMax, requestCardLimit.withdrawDayMax, true)
        entity.withdrawDayMaxNum = getValue(defaultCardLimit.withdrawDayMaxNum, requestCardLimit.withdrawDayMaxNum, true)
        // Every sys field takes the smaller of the two values, the sys day minimums included. For
        // instance, default "100" and card "50" give "50".
        entity.sysConsumeSingleMax = getValue(defaultCardLimit.sysConsumeSingleMax, requestCardLimit.sysConsumeSingleMax, false)
        entity.sysConsumeDayMax = getValue(defaultCardLimit.sysConsumeDayMax, requestCardLimit.sysConsumeDayMax, false)
        entity.sysConsumeDayMaxNum = getValue(defaultCardLimit.sysConsumeDayMaxNum, requestCardLimit.sysConsumeDayMaxNum, false)
        entity.sysWithdrawSingleMax = getValue(defaultCardLimit.sysWithdrawSingleMax, requestCardLimit.sysWithdrawSingleMax, false)
        entity.sysWithdrawDayMax = getValue(defaultCardLimit.sysWithdrawDayMax, requestCardLimit.sysWithdrawDayMax, false)
        entity.sysWithdrawDayMaxNum = getValue(defaultCardLimit.sysWithdrawDayMaxNum, requestCardLimit.sysWithdrawDayMaxNum, false)
        entity.sysConsumeDayMin = getValue(defaultCardLimit.sysConsumeDayMin, requestCardLimit.sysConsumeDayMin, false)
        entity.sysConsumeDayMinNum = getValue(defaultCardLimit.sysConsumeDayMinNum, requestCardLimit.sysConsumeDayMinNum, false)
        entity.sysWithdrawDayMin = getValue(defaultCardLimit.sysWithdrawDayMin, requestCardLimit.sysWithdrawDayMin, false)
        entity.sysWithdrawDayMinNum = getValue(defaultCardLimit.sysWithdrawDayMinNum, requestCardLimit.sysWithdrawDayMinNum, false)
        // The entity is posted once, after all sixteen fields are set, so observers never see a
        // partly merged value.
        cardLimitEntity.postValue(entity)
    }

    /**
     * defaultValue is the default, requestVale the card value. If both are present, a zero card value yields
     * the default and a zero default yields the card value. Otherwise the card value wins when
     * useRequestFirst is set, else the smaller one. Example: "500" and "200" give "200" either
     * way. "500" and "800" give "800" only with useRequestFirst. If only one is present, it is
     * returned. If both are null, the template yields "null". If both are present and either is not
     * a whole number, such as "100050.0", the card value is returned as it is.
     */
    private fun getValue(defaultValue: String?, requestVale: String?, useRequestFirst: Boolean): String {
        if (requestVale != null && defaultValue != null) {
            try {
                // Zero counts as unset. Because the card value is checked first, two zeros return
                // the default "0".
                if (Integer.parseInt(requestVale) == 0) {
                    return defaultValue
                } else if (Integer.parseInt(defaultValue) == 0) {
                    return requestVale
                }
                return (if (useRequestFirst) Integer.parseInt(requestVale) else Math.min(Integer.parseInt(defaultValue), Integer.parseInt(requestVale))).toString()
            } catch (e: Exception) {
                // Integer.parseInt also throws for values beyond Int range. For example,
                // "3000000000" against "500" returns "3000000000" unchanged.
                return requestVale
            }
        } else if (requestVale == null && defaultValue != null) {
            return defaultValue
        } else if (requestVale != null && defaultValue == null) {
            return requestVale
        }
        return "$defaultValue"
    }

    /**
     * Only the six user-level limits are sent. The sys fields in the entity are not part of this
     * request.
     */
    fun setQuota(custid: String, extCardId: String, cardLimitEntity: CardLimitEntity) {
        RequestUtils.setCardLimit(custid, extCardId,
                cardLimitEntity.consumeSingleMax,
                cardLimitEntity.consumeDayMax,
                cardLimitEntity.consumeDayMaxNum,
                cardLimitEntity.withdrawSingleMax,
                cardLimitEntity.withdrawDayMax,
                cardLimitEntity.withdrawDayMaxNum, object : HttpCallBack<String>() {
            override fun success(result: String?, msg: String?) {
                quotaRespon.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }
}
