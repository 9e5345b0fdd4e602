/*
 * Implements a Model contract that declares no methods. The constructor does nothing.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.mvp.contract.LargeModelFragmentContract;

public class LargeModelFragmentModel implements LargeModelFragmentContract.Model {

    public LargeModelFragmentModel() {
    }
}
