/*
 * Empty model that satisfies the contract; it issues no requests.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.mvp.contract.SelectedLogicActivityContract;

public class SelectedLogicActivityModel implements SelectedLogicActivityContract.Model{

}
