/*
 * Shows a fixed, locally built list of six assistant entries in a vertical RecyclerView. When the
 * view is created, initData empties the list field, adds each entry with a localized title, a
 * hard-coded subtitle and an icon, then attaches a fresh NewHomeAdapter over that list.
 */
package com.minoto.news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.NewHomeAdapter;
import com.minoto.news.base.BaseMvpFragment;
import com.minoto.news.entity.NewHomeInfoBean;
import com.minoto.news.mvp.contract.AgentFragmentContract;
import com.minoto.news.mvp.presenter.AgentFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 智能体
 */
@ContentView(R.layout.fragment_agent)
public class AgentFragment extends BaseMvpFragment<AgentFragmentPresenter> implements AgentFragmentContract.View {
    /**
     * Filled by view injection from R.id.rv_home; it is only usable once the fragment's view
     * exists, which is why initData runs from onViewCreated and not earlier.
     */
    @ViewInject(R.id.rv_home)
    private RecyclerView rvHome;
    /**
     * This list lives as long as the fragment instance and is cleared before each refill.
     */
    private List<NewHomeInfoBean> homeInfoBeanList = new ArrayList<>();
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every onViewCreated. Each call refills the same list with six entries.
        initData();
    }

    private void initData() {
        // Without this clear, a second onViewCreated on the same instance, for example after
        // coming back from the back stack, would show twelve items instead of six.
        homeInfoBeanList.clear();
        // Titles come from string resources and follow the device locale, while the subtitles are
        // fixed literals and stay in one language.
        NewHomeInfoBean xiaoPanInfoBeanBean = new NewHomeInfoBean(getString(R.string.ai_xiaopan_title),"你的盘前盘后Ai复盘小助手",R.drawable.icon_ai_xiaopan);
        homeInfoBeanList.add(xiaoPanInfoBeanBean);
        NewHomeInfoBean xiaoluoInfoBeanBean = new NewHomeInfoBean(getString(R.string.ai_xiaoluo_title),"每天为你搜集整合交易逻辑",R.drawable.icon_ai_xiaoluo);
        homeInfoBeanList.add(xiaoluoInfoBeanBean);
        NewHomeInfoBean xiaoliInfoBeanBean = new NewHomeInfoBean(getString(R.string.ai_xiaoli_title),"你的Ai投资日历，未来大事一目了然",R.drawable.icon_ai_xiaoli);
        homeInfoBeanList.add(xiaoliInfoBeanBean);
        NewHomeInfoBean xinxinInfoBeanBean = new NewHomeInfoBean(getString(R.string.xiaoxin_title),"打新不盲目，新股不踩坑！",R.drawable.icon_ai_xiaoxin);
        homeInfoBeanList.add(xinxinInfoBeanBean);
        NewHomeInfoBean xiaocaiInfoBeanBean = new NewHomeInfoBean(getString(R.string.ai_xiaocai_title),"重要公司的财报发布时间和解读都在这里",R.drawable.icon_xiaocai);
        homeInfoBeanList.add(xiaocaiInfoBeanBean);
        NewHomeInfoBean xiaoqiInfoBeanBean = new NewHomeInfoBean(getString(R.string.ai_xiaoqi_title),"7*24为你甄选解读重要快讯",R.drawable.icon_ai_xiaoqi);
        homeInfoBeanList.add(xiaoqiInfoBeanBean);
        // A new adapter is built on each call and replaces any earlier one set on rvHome.
        NewHomeAdapter newHomeAdapter = new NewHomeAdapter(homeInfoBeanList);
        // LinearLayoutManager defaults to vertical orientation, giving one entry per row.
        rvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHome.setAdapter(newHomeAdapter);
    }
}
