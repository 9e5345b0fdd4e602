/*
 * Shows the detail for one item, identified by the "id" extra: a score, an HTML summary and a list
 * of rows, switchable by three tab types, "1", "2" and "3". onCreate runs initView to configure
 * the WebView, then initData, which reads id and title and requests type "1". initBottomIndicator
 * then adds tabs that request the same id with another type. Results arrive in
 * getCycleDrivenChildSuccess, which binds them and keeps the entity for the AI click handler.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.DrivenChildAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.HomeIndicatorEntity;
import com.minoto.news.entity.ValueDrivenChildEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.mvp.contract.ValueDrivenChildActivityContract;
import com.minoto.news.mvp.presenter.ValueDrivenChildActivityPresenter;
import com.minoto.news.view.HomeIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ValueDrivenChildActivity extends BaseMvpActivity<ValueDrivenChildActivityPresenter> implements ValueDrivenChildActivityContract.View {
    @ViewInject(R.id.home_indiacator_view)
    private HomeIndicatorView indicatorView;
    @ViewInject(R.id.webview)
    private WebView webView;
    @ViewInject(R.id.rich_tv)
    private TextView tvRich;
    @ViewInject(R.id.rv_content)
    private RecyclerView rvContent;
    @ViewInject(R.id.tv_source)
    private TextView tvSource;
    /**
     * Read once from the intent; every tab request reuses it.
     */
    private String id;
    /**
     * The last bound result; until one arrives, aiViewClick does nothing.
     */
    private ValueDrivenChildEntity mDrivenChildEntity;

    private List<HomeIndicatorEntity> homeIndicatorEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        initView();
        initData();
        initBottomIndicator();
    }

    @Override
    protected void initData() {
        super.initData();
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        // The screen title comes from the "title" extra rather than from a string resource.
        getTitleDelegate().setTitle(title);
        // The first request uses type "1", matching the first tab.
        mPresenter.getValueDrivenChild(id, "1");
    }

    @Override
    protected void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setBlockNetworkImage(false);// 允许加载网络图片
        webSettings.setAllowContentAccess(true);// 是否可访问Content Provider的资源
        webSettings.setAllowFileAccess(true);    //  是否可访问本地文件
        webSettings.setGeolocationEnabled(true);

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initBottomIndicator() {
        indicatorView.setmSelectTextSize(16);
        indicatorView.setmDefaultTextSize(16);
        homeIndicatorEntityList.add(new HomeIndicatorEntity("研报", "1"));
        homeIndicatorEntityList.add(new HomeIndicatorEntity("纪要", "2"));
        homeIndicatorEntityList.add(new HomeIndicatorEntity("市场观点", "3"));

        indicatorView.setOnIndicatorClick(new HomeIndicatorView.onIndicatorClick() {
            @Override
            public void onIndicatorClick(HomeIndicatorEntity entity) {
                // A tab click keeps the same id and changes only the type.
                mPresenter.getValueDrivenChild(id,entity.getType());
            }
        });
        indicatorView.addChild(homeIndicatorEntityList);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_cycle_driven_child;
    }

    @Override
    public void getCycleDrivenChildSuccess(ValueDrivenChildEntity entity) {
        // A null result leaves the previously bound data in place.
        if(entity != null){
            bindData(entity);
        }
    }

    @Event(R.id.rl_ai)
    private void aiViewClick(View v){
        if(mDrivenChildEntity != null){
            NavigationHelper.getInstance().startAIReadForDetail(mDrivenChildEntity.getAi_summary());
        }
    }

    /**
     * Stores the entity, then fills the score and the HTML-rendered summary. A new adapter is
     * created for each result; when getValue_driven is null, the previous list stays on screen.
     */
    private void bindData(ValueDrivenChildEntity entity) {
        mDrivenChildEntity = entity;
        tvSource.setText(entity.getScore());
        tvRich.setText(Html.fromHtml(entity.getAi_summary()));
        if(entity.getValue_driven() != null){
            DrivenChildAdapter adapter = new DrivenChildAdapter(entity.getValue_driven());
            rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
            rvContent.setAdapter(adapter);
        }
    }
}
