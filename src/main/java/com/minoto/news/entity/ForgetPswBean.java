/*
 * Carries the three values for a password reset: an email, a new password string in newPwdEnc and
 * a one-time code. The accessors are plain and do no checks.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class ForgetPswBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = -4956932028257317972L;
    private String email;
    private String newPwdEnc;
    private String otpCode;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNewPwdEnc() {
        return newPwdEnc;
    }

    public void setNewPwdEnc(String newPwdEnc) {
        this.newPwdEnc = newPwdEnc;
    }

    public String getOtpCode() {
        return otpCode;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }
}
