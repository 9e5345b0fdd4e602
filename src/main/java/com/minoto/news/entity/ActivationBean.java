/*
 * Carries nine string values through plain getters and setters with no checks or logic, and can be
 * passed whole through Java serialization.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class ActivationBean implements Serializable {
    /**
     * No field has a default, so each stays null until its setter runs and any getter can return
     * null.
     */
    private String custId;
    private String pinEnc;
    private String cvn2;
    private String endDt;
    private String extCardId;
    private String newPinEnc;
    private String otpCode;
    private String emailAddress;
    private String pidNoEnc;

    /**
     * Java serialization compares this id when reading a stored object; changing it makes earlier
     * serialized instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -3381971913022562594L;

    public String getCustId() {
        return custId;
    }

    public String getPinEnc() {
        return pinEnc;
    }

    public void setPinEnc(String pinEnc) {
        this.pinEnc = pinEnc;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCvn2() {
        return cvn2;
    }

    public void setCvn2(String cvn2) {
        this.cvn2 = cvn2;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public String getExtCardId() {
        return extCardId;
    }

    public void setExtCardId(String extCardId) {
        this.extCardId = extCardId;
    }

    public String getNewPinEnc() {
        return newPinEnc;
    }

    public void setNewPinEnc(String newPinEnc) {
        this.newPinEnc = newPinEnc;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPidNoEnc() {
        return pidNoEnc;
    }

    public void setPidNoEnc(String pidNoEnc) {
        this.pidNoEnc = pidNoEnc;
    }
}
