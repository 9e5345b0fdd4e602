/*
 * Shows one investment school topic. The "id" extra is sent to the presenter, and the reply's
 * folders fill a three-column grid, while its name becomes the title and is handed to the adapter
 * as the topic name. An empty id sends no request, and a null reply changes nothing, so the title
 * stays blank as set in onCreate.
 */
package com.minoto.news.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.InvestmentSchoolTopicAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.InvestmentSchoolDetailEntity;
import com.minoto.news.mvp.contract.InvestmentInvestmentSchoolTopicActivityContract;
import com.minoto.news.mvp.presenter.InvestmentSchoolTopicActivityPresenter;
import com.minoto.news.util.TextUtil;

import org.xutils.view.annotation.ViewInject;

public class InvestmentSchoolTopicActivity extends BaseMvpActivity<InvestmentSchoolTopicActivityPresenter> implements InvestmentInvestmentSchoolTopicActivityContract.View {

    @ViewInject(R.id.rv_content)
    private RecyclerView rvContent;

    private InvestmentSchoolTopicAdapter investmentSchoolTopicAdapter;

    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle("");

        initData();
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_investment_school_topic;
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        if (!TextUtil.isEmpty(id)) {
            mPresenter.getInvestmentSchoolDetail(id);
        }
    }

    @Override
    public void getInvestmentSchoolSuccess(InvestmentSchoolDetailEntity investmentSchoolEntity) {
        if (investmentSchoolEntity != null) {
            // Title and adapter come from the same reply, so the grid's topic name always matches
            // the title shown.
            getTitleDelegate().setTitle(investmentSchoolEntity.getName());
            investmentSchoolTopicAdapter = new InvestmentSchoolTopicAdapter(investmentSchoolEntity.getFolders());
            investmentSchoolTopicAdapter.setTopicName(investmentSchoolEntity.getName());
            rvContent.setLayoutManager(new GridLayoutManager(mActivity, 3));
            rvContent.setAdapter(investmentSchoolTopicAdapter);
        }
    }


}
