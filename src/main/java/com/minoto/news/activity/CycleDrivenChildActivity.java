/*
 * Shows details for one cycle and value driven item: a score, an HTML summary, a value driven
 * list, and bottom tabs of three report types. The item id and title come from the launching
 * Intent. The first request uses type "1", and each tab click repeats the request with the tab's
 * type. Each success result is bound to the views and kept so that the AI button can open its
 * summary.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.CycleDrivenChildAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.DrivenChildEntity;
import com.minoto.news.entity.HomeIndicatorEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.mvp.contract.CycleDrivenChildActivityContract;
import com.minoto.news.mvp.presenter.CycleDrivenChildActivityPresenter;
import com.minoto.news.view.HomeIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @ClassName: CycleDrivenChildActivity
 * @Description: 周期与价值驱动子列表item点击
 */
public class CycleDrivenChildActivity extends BaseMvpActivity<CycleDrivenChildActivityPresenter> implements CycleDrivenChildActivityContract.View {
    
    @ViewInject(R.id.rich_tv)
    private TextView tvRich;
    
    @ViewInject(R.id.tv_source)
    private TextView tvSource;
    
    @ViewInject(R.id.rv_content)
    private RecyclerView rvContent;
    
    @ViewInject(R.id.home_indiacator_view)
    private HomeIndicatorView indicatorView;
    
    @ViewInject(R.id.webview)
    private WebView webView;
    
    private List<HomeIndicatorEntity> homeIndicatorEntityList = new ArrayList<>();
    private String id;
    /**
     * Holds the latest success result; it stays null until the first response arrives.
     */
    private DrivenChildEntity mDrivenChildEntity;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        // initData runs before initBottomIndicator, so id is already set when a tab click handler
        // uses it.
        initView();
        initData();
        initBottomIndicator();
    }
    
    @Override
    protected int getRootView() {
        return R.layout.activity_cycle_driven_child;
    }
    
    /**
     * Overridden with an empty body, so onCreate's call does nothing here.
     */
    @Override
    protected void initView() {
    
    }
    
    @Override
    protected void initData() {
        super.initData();
        // getStringExtra gives null when the extra is missing, and that null is then sent with
        // every request.
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        getTitleDelegate().setTitle(title);
        // Type "1" matches the first tab added in initBottomIndicator.
        mPresenter.getCycleDrivenChild(id,"1");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    private void initBottomIndicator() {
        indicatorView.setmSelectTextSize(16);
        indicatorView.setmDefaultTextSize(16);
        // The second constructor argument is the type sent to the presenter when the tab is
        // clicked.
        homeIndicatorEntityList.add(new HomeIndicatorEntity("研报", "1"));
        homeIndicatorEntityList.add(new HomeIndicatorEntity("纪要", "2"));
        homeIndicatorEntityList.add(new HomeIndicatorEntity("市场观点", "3"));
    
        // The listener is set before addChild, so it is in place when the tabs are added.
        indicatorView.setOnIndicatorClick(new HomeIndicatorView.onIndicatorClick() {
            @Override
            public void onIndicatorClick(HomeIndicatorEntity entity) {
                mPresenter.getCycleDrivenChild(id,entity.getType());
            }
        });
        indicatorView.addChild(homeIndicatorEntityList);
    }
    
    @Override
    public void getCycleDrivenChildSuccess(DrivenChildEntity drivenChildEntity) {
        // A null result is ignored, and the previous data stays bound.
        if (drivenChildEntity != null){
            bindData(drivenChildEntity);
        }
    }
    
    @Event(value = R.id.iv_ai)
    private void aiViewClick(View view) {
        // This guard ignores clicks made before the first result arrives.
        if (mDrivenChildEntity != null) {
            NavigationHelper.getInstance().startAIReadForDetail(mDrivenChildEntity.getAi_summary());
        }
    }
    
    private void bindData(DrivenChildEntity drivenChildEntity) {
        mDrivenChildEntity = drivenChildEntity;
        // The score is shown in the view with the tv_source id.
        tvSource.setText(drivenChildEntity.getScore());
        // The summary is parsed as HTML, so its tags are rendered rather than shown as text.
        tvRich.setText(Html.fromHtml(drivenChildEntity.getAi_summary()));
        // A null value driven list leaves the current adapter in place, so rows from the previous
        // tab may still show.
        if (drivenChildEntity.getValue_driven() !=null){
            CycleDrivenChildAdapter adapter = new CycleDrivenChildAdapter(drivenChildEntity.getValue_driven());
            rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
            rvContent.setAdapter(adapter);
        }
        
    }
}
