/*
 * Holds card consume and withdraw limits as sixteen strings: six unprefixed values and ten
 * sys-prefixed values. The unprefixed group has a single maximum, a daily maximum and a daily
 * count maximum for each of consume and withdraw. The sys group mirrors those six and adds daily
 * minimums and daily minimum counts. No field is derived from another, and nothing here checks
 * that an unprefixed value lies between its sys minimum and maximum, so any range check belongs to
 * the caller.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class CardLimitEntity implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = 2069435455356590172L;
    /**
     * Each unprefixed field has a counterpart with the same name after the sys prefix, e.g.
     * consumeDayMax and sysConsumeDayMax.
     */
    private String consumeSingleMax;
    private String consumeDayMax;
    /**
     * Like every field here, it is a string. Parse it before numeric comparison, since "9" sorts
     * after "10" as text.
     */
    private String consumeDayMaxNum;
    private String withdrawSingleMax;
    private String withdrawDayMax;
    private String withdrawDayMaxNum;
    private String sysConsumeSingleMax;
    private String sysConsumeDayMax;
    private String sysConsumeDayMaxNum;
    private String sysWithdrawSingleMax;
    private String sysWithdrawDayMax;
    private String sysWithdrawDayMaxNum;
    /**
     * Minimum fields exist only in the sys group, and only for daily amount and daily count. There
     * is no single-transaction minimum.
     */
    private String sysConsumeDayMin;
    private String sysConsumeDayMinNum;
    private String sysWithdrawDayMin;
    private String sysWithdrawDayMinNum;

    public String getConsumeSingleMax() {
        return consumeSingleMax;
    }

    public void setConsumeSingleMax(String consumeSingleMax) {
        this.consumeSingleMax = consumeSingleMax;
    }

    public String getConsumeDayMax() {
        return consumeDayMax;
    }

    public void setConsumeDayMax(String consumeDayMax) {
        this.consumeDayMax = consumeDayMax;
    }

    public String getConsumeDayMaxNum() {
        return consumeDayMaxNum;
    }

    public void setConsumeDayMaxNum(String consumeDayMaxNum) {
        this.consumeDayMaxNum = consumeDayMaxNum;
    }

    public String getWithdrawSingleMax() {
        return withdrawSingleMax;
    }

    public void setWithdrawSingleMax(String withdrawSingleMax) {
        this.withdrawSingleMax = withdrawSingleMax;
    }

    public String getWithdrawDayMax() {
        return withdrawDayMax;
    }

    public void setWithdrawDayMax(String withdrawDayMax) {
        this.withdrawDayMax = withdrawDayMax;
    }

    public String getWithdrawDayMaxNum() {
        return withdrawDayMaxNum;
    }

    public void setWithdrawDayMaxNum(String withdrawDayMaxNum) {
        this.withdrawDayMaxNum = withdrawDayMaxNum;
    }

    public String getSysConsumeSingleMax() {
        return sysConsumeSingleMax;
    }

    public void setSysConsumeSingleMax(String sysConsumeSingleMax) {
        this.sysConsumeSingleMax = sysConsumeSingleMax;
    }

    public String getSysConsumeDayMax() {
        return sysConsumeDayMax;
    }

    public void setSysConsumeDayMax(String sysConsumeDayMax) {
        this.sysConsumeDayMax = sysConsumeDayMax;
    }

    public String getSysConsumeDayMaxNum() {
        return sysConsumeDayMaxNum;
    }

    public void setSysConsumeDayMaxNum(String sysConsumeDayMaxNum) {
        this.sysConsumeDayMaxNum = sysConsumeDayMaxNum;
    }

    public String getSysWithdrawSingleMax() {
        return sysWithdrawSingleMax;
    }

    public void setSysWithdrawSingleMax(String sysWithdrawSingleMax) {
        this.sysWithdrawSingleMax = sysWithdrawSingleMax;
    }

    public String getSysWithdrawDayMax() {
        return sysWithdrawDayMax;
    }

    public void setSysWithdrawDayMax(String sysWithdrawDayMax) {
        this.sysWithdrawDayMax = sysWithdrawDayMax;
    }

    public String getSysWithdrawDayMaxNum() {
        return sysWithdrawDayMaxNum;
    }

    public void setSysWithdrawDayMaxNum(String sysWithdrawDayMaxNum) {
        this.sysWithdrawDayMaxNum = sysWithdrawDayMaxNum;
    }

    public String getSysConsumeDayMin() {
        return sysConsumeDayMin;
    }

    public void setSysConsumeDayMin(String sysConsumeDayMin) {
        this.sysConsumeDayMin = sysConsumeDayMin;
    }

    public String getSysConsumeDayMinNum() {
        return sysConsumeDayMinNum;
    }

    public void setSysConsumeDayMinNum(String sysConsumeDayMinNum) {
        this.sysConsumeDayMinNum = sysConsumeDayMinNum;
    }

    public String getSysWithdrawDayMin() {
        return sysWithdrawDayMin;
    }

    public void setSysWithdrawDayMin(String sysWithdrawDayMin) {
        this.sysWithdrawDayMin = sysWithdrawDayMin;
    }

    public String getSysWithdrawDayMinNum() {
        return sysWithdrawDayMinNum;
    }

    public void setSysWithdrawDayMinNum(String sysWithdrawDayMinNum) {
        this.sysWithdrawDayMinNum = sysWithdrawDayMinNum;
    }
}
