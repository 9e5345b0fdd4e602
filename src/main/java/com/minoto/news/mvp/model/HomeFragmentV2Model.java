/*
 * Implements a Model contract that declares no methods. The constructor does nothing.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.mvp.contract.HomeFragmentV2Contract;

public class HomeFragmentV2Model implements HomeFragmentV2Contract.Model {

    public HomeFragmentV2Model() {
    }
}
