/*
 * Lists IPO entries for the market given by the "ipo_market" intent extra, with the title taken
 * from the "title" extra. The presenter's getIPOList answers through getIPOListSuccess, which
 * binds a new adapter with an empty-state layout attached.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.AdapterIpo;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.DatePOList;
import com.minoto.news.mvp.contract.IPOActivityContract;
import com.minoto.news.mvp.presenter.IPOActivityPresenter;
import com.minoto.news.util.TextUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class IPOActivity extends BaseMvpActivity<IPOActivityPresenter>
        implements IPOActivityContract.View {


    @ViewInject(R.id.rv_content)
    private RecyclerView rvContent;

    private String ipoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        // The title starts blank, and initData replaces it with the extra once that has been read.
        getTitleDelegate().setTitle("");
        initData();
    }

    @Override
    protected void initData() {
        // If the extra is missing this is null, and it is passed to the presenter unchanged.
        ipoType = getIntent().getStringExtra("ipo_market");
        String title = getIntent().getStringExtra("title");
        // An empty or missing "title" extra leaves the title blank.
        getTitleDelegate().setTitle(TextUtil.isEmpty(title) ? "" : title);

        mPresenter.getIPOList(ipoType);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_ipo_list_activity;
    }


    @Override
    public void getIPOListSuccess(List<DatePOList> dataList) {
        AdapterIpo ipo = new AdapterIpo(dataList);
        // The empty layout is attached to the adapter, so an empty result shows that layout
        // instead of a blank list. It is inflated without a parent.
        ipo.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.ipo_empty_view, null));
        rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
        rvContent.setAdapter(ipo);
    }

}
