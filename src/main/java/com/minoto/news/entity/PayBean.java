package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Payment screen model: the payment methods offered and the amount. Built in code.
 */
public class PayBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<PayInfo> payInfoList;
    private String amount;

    public List<PayInfo> getPayInfoList() {
        return payInfoList;
    }

    public void setPayInfoList(List<PayInfo> payInfoList) {
        this.payInfoList = payInfoList;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
