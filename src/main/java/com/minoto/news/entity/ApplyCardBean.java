/*
 * Holds card-application choices: two ids, an apply code, a card type, a fee entry and a new-user
 * flag, all through plain accessors.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class ApplyCardBean implements Serializable {
    private static final long serialVersionUID = 6610319372078042122L;
	private String openCardBookId;
	private String bookId;
    private String ApplyCardCode;

    /**
     * Serializing this bean also serializes the fee entry, so the object set here has to be
     * Serializable itself.
     */
    private  OpenCardFeeEntity.FeeListDTO feeListDTO;

    public String getApplyCardCode() {
        return ApplyCardCode;
    }

    public void setApplyCardCode(String applyCardCode) {
        ApplyCardCode = applyCardCode;
    }

    public OpenCardFeeEntity.FeeListDTO getFeeListDTO() {
        return feeListDTO;
    }

    public void setFeeListDTO(OpenCardFeeEntity.FeeListDTO feeListDTO) {
        this.feeListDTO = feeListDTO;
    }

    public String getOpenCardBookId() {
		return openCardBookId;
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setOpenCardBookId(String openCardBookId) {
		this.openCardBookId = openCardBookId;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	private String cardType;

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    /**
     * Unlike the other fields, which start null, this flag starts true and stays so until
     * setNewUser changes it.
     */
    private boolean isNewUser=true;

}
