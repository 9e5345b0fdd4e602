/*
 * Shows the cycle and value driven data as a table. A header row is inflated from a separate
 * layout and added to the adapter, so data rows appear below it. After setup, the presenter is
 * asked for the list, and its success callback puts the returned entities into the adapter.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.CycleDrivenAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.CycleAndValueDrivenEntity;
import com.minoto.news.mvp.contract.CycleDrivenActivityContract;
import com.minoto.news.mvp.presenter.CycleDrivenActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CycleDrivenActivity extends BaseMvpActivity<CycleDrivenActivityPresenter> implements CycleDrivenActivityContract.View {
    
    @ViewInject(R.id.rv_content)
    private RecyclerView rvContent;
    private CycleDrivenAdapter adapter;
    /**
     * Starts empty; the adapter shows only the header until the presenter responds.
     */
    private List<CycleAndValueDrivenEntity> cycleAndValueDrivenEntityList = new ArrayList<>();
    private View mHeader;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getString(R.string.cycle_driven_title));
        initData();
    }
    
    @Override
    protected int getRootView() {
        return R.layout.activity_cycle_driven;
    }
    
    @Override
    protected void initData() {
        super.initData();
       
        // Table header row
        mHeader = LayoutInflater.from(mActivity).inflate(R.layout.item_driven_table_header, null);
        // The adapter, header and layout manager are set before the request, so the callback
        // always finds them ready.
        adapter = new CycleDrivenAdapter(cycleAndValueDrivenEntityList);
        adapter.addHeaderView(mHeader);
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        rvContent.setAdapter(adapter);
        mPresenter.getCycleDriven();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void getCycleDrivenListSuccess(List<CycleAndValueDrivenEntity> cycleAndValueDrivenEntityList) {
        // A null list is ignored and the current rows stay on screen.
        if (cycleAndValueDrivenEntityList !=null){
            // setNewData swaps in the presenter's list in place of the initial empty one.
            adapter.setNewData(cycleAndValueDrivenEntityList);
            adapter.notifyDataSetChanged();
        }
    }
}
