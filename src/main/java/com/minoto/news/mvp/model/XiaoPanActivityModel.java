/*
 * Empty model that satisfies its contract and issues no requests.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.mvp.contract.XiaoPanActivityContract;

public class XiaoPanActivityModel implements XiaoPanActivityContract.Model {
}
