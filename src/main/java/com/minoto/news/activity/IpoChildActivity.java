/*
 * Shows the detail of one IPO entry named by the "id" extra. initData asks the presenter for it,
 * and getIPOChildSuccess passes the reply to bindData. bindData sets the title, renders the AI
 * summary as HTML, converts the Markdown company introduction to HTML before display, and lists
 * market opinions when they are present. bindData also stores the entity, which the two click
 * handlers need: until a reply arrives, taps on the AI view or on the company introduction do
 * nothing.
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
import com.minoto.news.adapter.IpoChildAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.IpoChildEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.mvp.contract.IpoChildActivityContract;
import com.minoto.news.mvp.presenter.IpoChildActivityPresenter;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class IpoChildActivity extends BaseMvpActivity<IpoChildActivityPresenter> implements IpoChildActivityContract.View {

    @ViewInject(R.id.rich_tv)
    private TextView tvRich;
    private String id;

    @ViewInject(R.id.rich_tv_company_introduction)
    private TextView tvCompanyIntroductionRich;


    @ViewInject(R.id.webview)
    private WebView webView;

    @ViewInject(R.id.rv_content)
    private RecyclerView rvContent;

    private IpoChildEntity ipoChildeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        initView();
        initData();
        initBottomIndicator();
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_ipo_detail_list;
    }

    @Override
    protected void initData() {
        super.initData();
        id = getIntent().getStringExtra("id");
        mPresenter.getIPOChild(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
    }

    /**
     * xUtils binds this method as the click handler of R.id.ai_view; it passes on the raw AI
     * summary, not the rendered text.
     */
    @Event(R.id.ai_view)
    private void aiViewClick(View view) {
        if (ipoChildeEntity != null) {
            NavigationHelper.getInstance().startAIReadForDetail(ipoChildeEntity.getAi_summary());
        }
    }

    @Event(R.id.ll_rich_company_introduction)
    private void companyClick(View view) {
        if (ipoChildeEntity != null) {
            // The raw Markdown introduction is passed on, with the company_introduction string as
            // the page title.
            NavigationHelper.getInstance().startHtmlHasTitle(ipoChildeEntity.getCompany_introduction(), getString(R.string.company_introduction));
        }
    }

    private void bindData(IpoChildEntity ipoChildeEntity) {
        getTitleDelegate().setTitle(ipoChildeEntity.getName());
        this.ipoChildeEntity = ipoChildeEntity;
        tvRich.setText(Html.fromHtml(ipoChildeEntity.getAi_summary()));

        // 公司简介为 Markdown，先转成 HTML 再显示
        Node document = Parser.builder().build().parse(ipoChildeEntity.getCompany_introduction());
        HtmlRenderer renderer = HtmlRenderer.builder().build();
        // Example: "**Revenue** grew" renders to <p><strong>Revenue</strong> grew</p>, and
        // Html.fromHtml then shows "Revenue" in bold.
        String html = renderer.render(document);
        tvCompanyIntroductionRich.setText(Html.fromHtml(html));

        // Without opinion details the RecyclerView gets no adapter and stays empty.
        if (this.ipoChildeEntity.getMarket_opinions_details() != null) {
            IpoChildAdapter ipoChildAdapter = new IpoChildAdapter(this.ipoChildeEntity.getMarket_opinions_details());
            rvContent.setLayoutManager(new LinearLayoutManager(mActivity));
            rvContent.setAdapter(ipoChildAdapter);
        }
    }

    @Override
    public void getIPOChildSuccess(IpoChildEntity ipoChildeEntity) {
        bindData(ipoChildeEntity);
    }

    private void initBottomIndicator() {


    }
}
