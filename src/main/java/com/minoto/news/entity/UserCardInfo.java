/*
 * Holds one person's card-related profile as plain string fields that callers fill through setters
 * and read through getters, with no validation or conversion between them. It implements
 * Serializable with a fixed serialVersionUID, so instances can be written out and read back by
 * Java serialization as long as that id and the field layout stay compatible.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class UserCardInfo implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException, so keep it as is when only adding fields.
	 */
	private static final long serialVersionUID = 6944860839454895826L;

	/**
	 * Every field starts as null and stays null until its setter runs; no setter rejects null or
	 * empty strings, and email and emailAddress below are separate fields that never update each
	 * other.
	 */
	private String nameEnc;
	private String email;
	private String mobile;
	private String nationalityCode;
	private String addr;
	private String zip;
	private String pidNoEnc;
	private String pidType;
	/**
	 * Kept as a raw string, so no date format is enforced here and it must be parsed before any
	 * date comparison.
	 */
	private String pidEndDt;
	private String sex;
	private String custId;
	private String residentialCountryCode;
	private String residentialProvinceCode; //居住省份代码
	private String emailAddress;//邮箱地址

	public String getNameEnc() {
		return nameEnc;
	}

	public void setNameEnc(String nameEnc) {
		this.nameEnc = nameEnc;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNationalityCode() {
		return nationalityCode;
	}

	public void setNationalityCode(String nationalityCode) {
		this.nationalityCode = nationalityCode;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getPidNoEnc() {
		return pidNoEnc;
	}

	public void setPidNoEnc(String pidNoEnc) {
		this.pidNoEnc = pidNoEnc;
	}

	public String getPidType() {
		return pidType;
	}

	public void setPidType(String pidType) {
		this.pidType = pidType;
	}

	public String getPidEndDt() {
		return pidEndDt;
	}

	public void setPidEndDt(String pidEndDt) {
		this.pidEndDt = pidEndDt;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getResidentialCountryCode() {
		return residentialCountryCode;
	}

	public void setResidentialCountryCode(String residentialCountryCode) {
		this.residentialCountryCode = residentialCountryCode;
	}

	public String getResidentialProvinceCode() {
		return residentialProvinceCode;
	}

	public void setResidentialProvinceCode(String residentialProvinceCode) {
		this.residentialProvinceCode = residentialProvinceCode;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
}
