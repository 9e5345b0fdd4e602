package com.minoto.news.entity;

import java.io.Serializable;

/**
 * Registration data collected screen by screen and passed along as an Intent extra. country is
 * kept as shown, e.g. "+44".
 */
public class RegisterBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String email;
    private String emailCode;
    private String country;
    private String phone;
    private String phoneCode;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailCode() {
        return emailCode;
    }

    public void setEmailCode(String emailCode) {
        this.emailCode = emailCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Country code as it goes before the phone number: "+44" gives "44-", so with phone "12345"
     * the number sent is "44-12345", as in the other registration requests.
     */
    public String getCommitCountry() {
        return country.replace("+", "") + "-";
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
