/*
 * Carries one card's customer ID, card IDs, brand, status, start and end dates and CVV value as
 * plain strings for serialization. Each field has a getter and setter, with no validation or
 * conversion.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class CardCVVEntity implements Serializable{
    /**
     * Fixed so that serialized instances stay readable while the class changes compatibly.
     * Altering it makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = -7170300565023827113L;
    private String   custId;
    private String cardIdEnc;//卡ID
    private String   extCardId;//卡ID(外部卡号)
    private String   brandId;//品牌ID
    private String   cardSta;//卡状态
    private String   startDt;//起始日期
    private String   endDtEnc;//截止日期
    private String   cvn2Enc;//CVV

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getExtCardId() {
        return extCardId;
    }

    public void setExtCardId(String extCardId) {
        this.extCardId = extCardId;
    }

    public String getCardIdEnc() {
        return cardIdEnc;
    }

    public void setCardIdEnc(String cardIdEnc) {
        this.cardIdEnc = cardIdEnc;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCardSta() {
        return cardSta;
    }

    public void setCardSta(String cardSta) {
        this.cardSta = cardSta;
    }

    public String getStartDt() {
        return startDt;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public String getEndDtEnc() {
        return endDtEnc;
    }

    public void setEndDtEnc(String endDtEnc) {
        this.endDtEnc = endDtEnc;
    }

    public String getCvn2Enc() {
        return cvn2Enc;
    }

    public void setCvn2Enc(String cvn2Enc) {
        this.cvn2Enc = cvn2Enc;
    }
}
