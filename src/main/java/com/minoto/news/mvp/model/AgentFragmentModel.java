/*
 * Implements a Model contract that declares no methods. The constructor does nothing.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.mvp.contract.AgentFragmentContract;

public class AgentFragmentModel implements AgentFragmentContract.Model {

    public AgentFragmentModel() {
    }
}
