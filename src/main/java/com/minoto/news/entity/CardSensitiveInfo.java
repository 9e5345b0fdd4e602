/*
 * Bundles an external ID, card number and CVV. All three are set together by the only constructor
 * and can be replaced afterwards through setters.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class CardSensitiveInfo implements Serializable {
    private static final long serialVersionUID = -4002466668661871014L;
    private String extCardId;//外部ID
    private String cardNumber;//卡号
    /**
     * The capitalised field name differs from the parameter cardCvv, so the constructor and
     * setCardCvv assign it without this.
     */
    private String CardCvv;//卡cvv

    /**
     * No no-argument constructor is declared, so every instance gets all three values up front,
     * any of which may be null.
     */
    public CardSensitiveInfo(String extCardId, String cardNumber, String cardCvv) {
        this.extCardId = extCardId;
        this.cardNumber = cardNumber;
        CardCvv = cardCvv;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardCvv() {
        return CardCvv;
    }

    public void setCardCvv(String cardCvv) {
        CardCvv = cardCvv;
    }

    public String getExtCardId() {
        return extCardId;
    }

    public void setExtCardId(String extCardId) {
        this.extCardId = extCardId;
    }
}
