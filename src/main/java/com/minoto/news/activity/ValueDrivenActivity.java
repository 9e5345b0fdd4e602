/*
 * Shows a value-driven table for one market, chosen from the tabs at the bottom. initData builds
 * the list with a header row and requests "CN"; each tab sends its type code to the presenter. The
 * presenter answers through getValueDrivenSuccess, which replaces the rows. onCreate calls
 * initData before initBottomIndicator, so the first request is sent before the tabs exist.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.ValueDrivenAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.CycleAndValueDrivenEntity;
import com.minoto.news.entity.HomeIndicatorEntity;
import com.minoto.news.mvp.contract.ValueDrivenActivityContract;
import com.minoto.news.mvp.presenter.ValueDrivenActivityPresenter;
import com.minoto.news.view.HomeIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ValueDrivenActivity extends BaseMvpActivity<ValueDrivenActivityPresenter> implements ValueDrivenActivityContract.View {
    @ViewInject(R.id.rv_content)
    private RecyclerView rvContent;
    @ViewInject(R.id.home_indiacator_view)
    private HomeIndicatorView indicatorView;
    private ValueDrivenAdapter adapter;
    private View mHeader;
    /**
     * The adapter is built on this list; later results replace it through setNewData rather than
     * being appended.
     */
    private List<CycleAndValueDrivenEntity> cycleAndValueDrivenEntityList = new ArrayList<>();
    private List<HomeIndicatorEntity> homeIndicatorEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getString(R.string.value_driven_title));
        initData();
        initBottomIndicator();
    }

    @Override
    protected void initData() {
        super.initData();
        // Inflated without a parent and added as the adapter's header, so it stays above the data
        // rows.
        mHeader = LayoutInflater.from(mActivity).inflate(R.layout.item_driven_table_header,null);

        adapter = new ValueDrivenAdapter(cycleAndValueDrivenEntityList);
        adapter.addHeaderView(mHeader);
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        rvContent.setAdapter(adapter);

        // The first load uses "CN", the type of the first tab.
        mPresenter.getValueDriven("CN");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initBottomIndicator() {
        indicatorView.setmSelectTextSize(16);
        indicatorView.setmDefaultTextSize(16);
        // Each tab has a label and a type code; only the code is sent to the presenter.
        homeIndicatorEntityList.add(new HomeIndicatorEntity("A股", "CN"));
        homeIndicatorEntityList.add(new HomeIndicatorEntity("港股", "HK"));
        homeIndicatorEntityList.add(new HomeIndicatorEntity("美股", "US"));

        indicatorView.setOnIndicatorClick(new HomeIndicatorView.onIndicatorClick() {
            @Override
            public void onIndicatorClick(HomeIndicatorEntity entity) {
                // Every tab click issues a new request, including a click on the tab already
                // selected.
                mPresenter.getValueDriven(entity.getType());
            }
        });

        indicatorView.addChild(homeIndicatorEntityList);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_value_driven;
    }

    @Override
    public void getValueDrivenSuccess(List<CycleAndValueDrivenEntity> list) {
        // A null result keeps the rows already shown.
        if(list != null){
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
