/*
 * Serializable record of one card and its account: identifiers, status flags, product number,
 * dates, amounts and the external card and account IDs. Every field is a String that stays null
 * until set. Each accessor reads or writes exactly its own field with no parsing or checks, so
 * formats and number conversion are left to the code that fills and reads the object.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class CardInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the class changes compatibly.
     * Changing it breaks reading previously serialized objects.
     */
    private static final long serialVersionUID = 5097081418961936536L;
    /**
     * Paired with cardId4 and extCardId as separate identifier strings. Nothing here links or
     * derives one from another.
     */
    private String cardIdSecret;
    private String nameEnc;
    private String defFlag;
    private String cardId4;
    private String startDt;
    private String endDt;
    private String brandId;
    private String cardSta;
    private String prdtNo;
    /**
     * Amounts stay as the strings received. Compared as text, "9" sorts after "10", so parse them
     * before comparing or adding.
     */
    private String currBalAt;
    private String currAvailAt;
    private String lockAt;
    private String acctSta;
    /**
     * Dates are kept as text as well, so ordering or arithmetic on them needs parsing by the
     * caller.
     */
    private String lastTxnDt;
    private String upiState;
    private String extCardId;//外部卡ID
    private String acctId;//账户ID

    public String getExtCardId() {
        return extCardId;
    }

    public void setExtCardId(String extCardId) {
        this.extCardId = extCardId;
    }

    public String getCardId4() {
        return cardId4;
    }

    public void setCardId4(String cardId4) {
        this.cardId4 = cardId4;
    }

    public String getCardIdSecret() {
        return cardIdSecret;
    }

    public void setCardIdSecret(String cardIdSecret) {
        this.cardIdSecret = cardIdSecret;
    }

    public String getCardSta() {
        return cardSta;
    }

    public void setCardSta(String cardSta) {
        this.cardSta = cardSta;
    }

    public String getPrdtNo() {
        return prdtNo;
    }

    public void setPrdtNo(String prdtNo) {
        this.prdtNo = prdtNo;
    }

    public String getCurrBalAt() {
        return currBalAt;
    }

    public void setCurrBalAt(String currBalAt) {
        this.currBalAt = currBalAt;
    }

    public String getCurrAvailAt() {
        return currAvailAt;
    }

    public void setCurrAvailAt(String currAvailAt) {
        this.currAvailAt = currAvailAt;
    }

    public String getLockAt() {
        return lockAt;
    }

    public void setLockAt(String lockAt) {
        this.lockAt = lockAt;
    }

    public String getAcctSta() {
        return acctSta;
    }

    public void setAcctSta(String acctSta) {
        this.acctSta = acctSta;
    }

    public String getLastTxnDt() {
        return lastTxnDt;
    }

    public void setLastTxnDt(String lastTxnDt) {
        this.lastTxnDt = lastTxnDt;
    }

    public String getStartDt() {
        return startDt;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getUpiState() {
        return upiState;
    }

    public void setUpiState(String upiState) {
        this.upiState = upiState;
    }

    public String getDefFlag() {
        return defFlag;
    }

    public void setDefFlag(String defFlag) {
        this.defFlag = defFlag;
    }

    public String getNameEnc() {
        return nameEnc;
    }

    public void setNameEnc(String nameEnc) {
        this.nameEnc = nameEnc;
    }
}
