/*
 * Hosts two child fragments in R.id.container and switches between them like tabs, with an
 * indicator line under each tab. Both tab clicks go through setFragment, which hides every
 * existing child, then adds or shows the chosen one in a single transaction and records its index
 * in fragmentId. onSaveInstanceState writes that index so onViewCreated can reopen the same tab
 * after recreation, reusing children the child manager restored.
 */
package com.minoto.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.minoto.news.R;
import com.minoto.news.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_knowledge)
public class knowledgeFragment extends BaseFragment {


    // 知识库和收藏的fragment
    private Fragment mKnowledgeChildFragment;
    /**
     * Both stay null until their tab is first chosen or a restored child is found by tag;
     * setFragment uses null to decide between add and show.
     */
    private Fragment mMyCollectionFragment;
    // 当前显示的fragment的ID
    private int fragmentId = FRAGMENT_KNOWLEDGE;
    // 模块id
    public static final int FRAGMENT_KNOWLEDGE = 0;
    /**
     * These are the indexes that setFragment and the click handlers use.
     */
    public static final int FRAGMENT_COLLECTION = 1;
    // 各个选项的指示线
    @ViewInject(R.id.agent_line) private View knowledgeView;
    /**
     * Only the line under the current tab is VISIBLE; the other is INVISIBLE, so it keeps its
     * space in the layout.
     */
    @ViewInject(R.id.large_model_line) private View collectionView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pick up children that the child manager restored, so they are not added a second time
        mKnowledgeChildFragment = getChildFragmentManager().findFragmentByTag("knowledge_fragment");
        // These tags must match the ones setFragment passes to add, or a restored child would be
        // missed and a second copy added on top of it.
        mMyCollectionFragment = getChildFragmentManager().findFragmentByTag("collection_fragment");
        // 默认显示第一个fragment
        if (savedInstanceState != null
                && savedInstanceState.getInt("fragment_id", FRAGMENT_KNOWLEDGE) == FRAGMENT_COLLECTION) {
            // Example: a saved fragment_id of 1 leads here, so setFragment(1) shows the restored
            // collection child and the indicator lines swap to match; reusing the click handler
            // keeps the tab and its line in step.
            largeModelViewClick(view);
        } else {
            setFragment(FRAGMENT_KNOWLEDGE);
        }
    }

    // 设置fragment事务
    private void setFragment(int index) {
        // 开启事务
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // 将所有的fragment隐藏
        hideFragments(fragmentTransaction);
        // An index other than the two constants matches no case, so the transaction only hides the
        // children and fragmentId keeps its old value.
        switch (index) {
            case FRAGMENT_KNOWLEDGE:
                fragmentId = FRAGMENT_KNOWLEDGE;
                if (mKnowledgeChildFragment == null) {
                    // 创建fragment 并添加到容器
                    mKnowledgeChildFragment = new KnowledgeFragmentChild();
                    fragmentTransaction.add(R.id.container, mKnowledgeChildFragment, "knowledge_fragment");
                } else {
                    // 显示已存在的fragment
                    fragmentTransaction.show(mKnowledgeChildFragment);
                }
                break;

            case FRAGMENT_COLLECTION:
                fragmentId = FRAGMENT_COLLECTION;
                if (mMyCollectionFragment == null) {
                    // 创建fragment 并添加到容器
                    mMyCollectionFragment = new MyCollectionFragment();
                    fragmentTransaction.add(R.id.container, mMyCollectionFragment, "collection_fragment");
                } else {
                    // 显示已存在的fragment
                    fragmentTransaction.show(mMyCollectionFragment);
                }
                break;
        }
        // 提交事务
        fragmentTransaction.commit();
    }

    // 转头保存数据
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super, into the same bundle that onViewCreated later reads under
        // fragment_id.
        outState.putInt("fragment_id", fragmentId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    // 隐藏所有fragment
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Hiding only non-null children lets this run before either child exists, as on the first
        // call.
        if (mKnowledgeChildFragment != null) {
            fragmentTransaction.hide(mKnowledgeChildFragment);
        }
        if (mMyCollectionFragment != null) {
            fragmentTransaction.hide(mMyCollectionFragment);
        }
    }

    @Event(R.id.agent_view)
    private void agentClick(View view) {
        setFragment(FRAGMENT_KNOWLEDGE);
        knowledgeView.setVisibility(View.VISIBLE);
        collectionView.setVisibility(View.INVISIBLE);
    }

    @Event(R.id.large_model_view)
    private void largeModelViewClick(View view) {
        setFragment(FRAGMENT_COLLECTION);
        knowledgeView.setVisibility(View.INVISIBLE);
        collectionView.setVisibility(View.VISIBLE);
    }
}
