/*
 * Wraps a list of ApplyCardKYCItem form entries under one property, which stays null until set.
 */
package com.minoto.news.entity;

import java.io.Serializable;
import java.util.List;

public class BaseKycItem implements Serializable {
    private static final long serialVersionUID = 844937302074213258L;

	public List<ApplyCardKYCItem> getList() {
		return list;
	}

	public void setList(List<ApplyCardKYCItem> list) {
		this.list = list;
	}

	private List<ApplyCardKYCItem> list;
}
