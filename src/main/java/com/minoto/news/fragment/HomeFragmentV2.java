/*
 * Switches a container between two child fragments, AgentFragment and LargeModelFragment, by
 * hiding both and then showing or adding the chosen one through the child fragment manager. The
 * two tab clicks call setFragment and set which underline is visible, and the chosen tab id is
 * saved in the instance state. After recreation onViewCreated finds the fragments again by their
 * tags and restores the id and underlines before showing the saved tab.
 */
package com.minoto.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minoto.news.R;
import com.minoto.news.base.BaseMvpFragment;
import com.minoto.news.mvp.contract.HomeFragmentV2Contract;
import com.minoto.news.mvp.presenter.HomeFragmentV2Presenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_home_v2)
public class HomeFragmentV2 extends BaseMvpFragment<HomeFragmentV2Presenter> implements HomeFragmentV2Contract.View{

    public static final int FRAGMENT_AGENT = 0;
    public static final int FRAGMENT_LARGE_MODEL = 1;


    /**
     * Tab currently shown; saved under "fragment_id" and set by setFragment for either known id.
     */
    private int fragmentId = FRAGMENT_AGENT;

    private Fragment mAgentFragment;
    private Fragment mLargeModelFragment;

    @ViewInject(R.id.agent_line)
    private View agentLine;

    @ViewInject(R.id.large_model_line)
    private View largeModelLine;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager brings both fragments back after recreation, so they are
        // looked up by tag; with null fields setFragment would add a second copy.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            mAgentFragment = fragmentManager.findFragmentByTag("agent_fragment");
            mLargeModelFragment = fragmentManager.findFragmentByTag("large_model_fragment");
            fragmentId = savedInstanceState.getInt("fragment_id", FRAGMENT_AGENT);
            agentLine.setVisibility(fragmentId == FRAGMENT_LARGE_MODEL ? View.INVISIBLE : View.VISIBLE);
            largeModelLine.setVisibility(fragmentId == FRAGMENT_LARGE_MODEL ? View.VISIBLE : View.INVISIBLE);
        }
        // On a first creation this adds AgentFragment, since fragmentId starts at FRAGMENT_AGENT
        // and no fragment exists yet.
        setFragment(fragmentId);
    }

    private void setFragment(int fragmentId) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every existing child is hidden first, so only the chosen one stays visible; an id other
        // than the two constants leaves both hidden and fragmentId unchanged.
        hideFragments(transaction);
        switch (fragmentId) {
            case FRAGMENT_AGENT:
                this.fragmentId = FRAGMENT_AGENT;
                if (mAgentFragment == null) {
                    mAgentFragment = new AgentFragment();
                    // onViewCreated searches for this tag after recreation.
                    transaction.add(R.id.container, mAgentFragment, "agent_fragment");
                } else {
                    transaction.show(mAgentFragment);
                }
                break;
            case FRAGMENT_LARGE_MODEL:
                this.fragmentId = FRAGMENT_LARGE_MODEL;
                if (mLargeModelFragment == null) {
                    mLargeModelFragment = new LargeModelFragment();
                    transaction.add(R.id.container, mLargeModelFragment, "large_model_fragment");
                } else {
                    transaction.show(mLargeModelFragment);
                }
                break;
        }
        transaction.commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onViewCreated, which falls back to FRAGMENT_AGENT when it is missing.
        outState.putInt("fragment_id", fragmentId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * The checks cover fragments not yet created or not found after recreation.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (null != mAgentFragment) {
            transaction.hide(mAgentFragment);
        }
        if (null != mLargeModelFragment) {
            transaction.hide(mLargeModelFragment);
        }
    }

    @Event(R.id.agent_view)
    private void agentClick(View view) {
        setFragment(FRAGMENT_AGENT);
        // The underlines are set here, not in setFragment, so the initial call in onViewCreated
        // leaves them as the layout defines unless a saved tab is restored. INVISIBLE keeps each
        // line's space.
        agentLine.setVisibility(View.VISIBLE);
        largeModelLine.setVisibility(View.INVISIBLE);
    }

    @Event(R.id.large_model_view)
    private void largeModelViewClick(View view) {
        setFragment(FRAGMENT_LARGE_MODEL);
        agentLine.setVisibility(View.INVISIBLE);
        largeModelLine.setVisibility(View.VISIBLE);
    }

}
