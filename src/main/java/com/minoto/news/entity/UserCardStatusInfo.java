/*
 * Carries three string values about a membership (id, enrolment date, organization name) through
 * plain getters and setters. No serialVersionUID is declared, so Java serialization computes one
 * from the class shape and any member change alters it.
 */
package com.minoto.news.entity;

import java.io.Serializable;

public class UserCardStatusInfo implements Serializable {

	private String memberId;//MemberId
	private String memberEnrolledDate;//MemberEnrolledDate
	private String organizationName;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberEnrolledDate() {
		return memberEnrolledDate;
	}

	public void setMemberEnrolledDate(String memberEnrolledDate) {
		this.memberEnrolledDate = memberEnrolledDate;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}
}
