/*
 * Pairs a customer ID and an external card ID with a card ID held in cardIdPlain. All three are
 * strings with plain accessors and no checks.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class CardPlainInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = -6746895378259453061L;
    private String custId;
    private String cardIdPlain;
    private String extCardId;

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCardIdPlain() {
        return cardIdPlain;
    }

    public void setCardIdPlain(String cardIdPlain) {
        this.cardIdPlain = cardIdPlain;
    }

    public String getExtCardId() {
        return extCardId;
    }

    public void setExtCardId(String extCardId) {
        this.extCardId = extCardId;
    }
}
