/*
 * Empty model that satisfies its contract and issues no requests.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.mvp.contract.XiaoLiActivityContract;

public class XiaoLiActivityModel implements XiaoLiActivityContract.Model {
}
