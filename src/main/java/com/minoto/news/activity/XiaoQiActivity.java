/*
 * Shows a paged, date-grouped news list under a fixed description header, with pull to refresh and
 * load more. onCreate lays out the screen, builds the header and adapter, and asks the presenter
 * for page 1. Results come back through onGetHomeSuccess. infos collects every loaded page, and
 * addDate rebuilds finalInfos from infos with a date row before each new day. page and loadingMore
 * track the request in flight, so toast can step the page back when a load-more does not succeed.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minoto.news.R;
import com.minoto.news.adapter.HomeNewsAdapterMu;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.HomeNewsInfoEntity;
import com.minoto.news.mvp.contract.XiaoQiActivityContract;
import com.minoto.news.mvp.presenter.XiaoQiActivityPresenter;
import com.minoto.news.util.DisplayUtil;
import com.minoto.news.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class XiaoQiActivity extends BaseMvpActivity<XiaoQiActivityPresenter> implements XiaoQiActivityContract.View
{
    @ViewInject(R.id.comment_title_bar_layout)
    private  View  topView;
    @ViewInject(R.id.rv_info)
    private  RecyclerView  rvInfo;
    @ViewInject(R.id.home_scroll_parent)
    private  SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.top_bg_view)
    private  View   topBg;


    private HomeNewsAdapterMu  homeNewsAdapterMu;
    private  LayoutInflater  mInflater;
    private ViewGroup mHeader;
    private  ImageView  ivHeader;
    //描述
    private  TextView  tvHeader;
    //选项
    private  RecyclerView  rvOption;
    /**
     * page is 1-based and sent as a string together with pageSize; loadingMore tells toast whether
     * the last request advanced page.
     */
    private  int  page = 1;
    private  String  pageSize = "100";
    private  boolean  loadingMore = false;
    /**
     * infos holds the items of every page loaded since the last refresh. finalInfos is what the
     * adapter shows, with date rows inserted.
     */
    private List<HomeNewsInfoEntity> infos = new ArrayList<>();
    private List<HomeNewsInfoEntity> finalInfos = new ArrayList<>();
    @Override
    protected int getRootView ()
    {
        return  R.layout.activity_dialogue_has_refresh;
    }

    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate (savedInstanceState);

        enableTitleDelegate();
        getTitleDelegate().setTitle(getString(R.string.ai_xiaoqi_title));
        StatusBarUtil.setStatusBarColor( mActivity, R.color.transparent);
        initTopViewLayout();
        initData();
        initView();
        // The first request goes out only after initView, so the adapter already exists when the
        // reply reaches setData.
        mPresenter.getHomeInfo("0",String.valueOf(page),pageSize);
    }

    private void initTopViewLayout ()
    {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight (mActivity);
        topView.setBackgroundColor(getResources().getColor(R.color.transparent));
        FrameLayout.LayoutParams lp=(FrameLayout.LayoutParams)topView.getLayoutParams();
        lp.topMargin=statusBarHeight;
        topView.setLayoutParams(lp);

        topBg.getHeight ();
        // Unlike the sibling screens, the refresh layout is pushed down below the title bar and
        // not pulled under it: a 48 px status bar plus 90 px gives a top margin of 138.
        FrameLayout.LayoutParams lp2=(FrameLayout.LayoutParams)smartRefreshLayout.getLayoutParams();
        lp2.topMargin= statusBarHeight + DisplayUtil.dip2px(45);
        smartRefreshLayout.setLayoutParams(lp2);
    }

    @Override
    protected void initData ()
    {
        super.initData ();
    }

    @Override
    protected void initView ()
    {
        mInflater=LayoutInflater.from(mActivity);
        mHeader= (ViewGroup) mInflater.inflate( R.layout.view_dialogue_top_description,null);
        ivHeader=mHeader.findViewById(R.id.iv_avator);
        tvHeader=mHeader.findViewById(R.id.tv_des);
        ivHeader.setImageResource(R.drawable.icon_ai_xiaoqi);
        tvHeader.setText("Hi，我是 AI 小七，全天候筛选高价值信息，实时推送核心内容，并进行AI分析，聚焦关键动态");
        rvOption=mHeader.findViewById(R.id.rv_option);
        // This screen has no options, so the grid from the shared header layout is hidden and
        // takes no space.
        rvOption.setVisibility(View.GONE);

        // The adapter is built on finalInfos, the same list addDate later refills, so its rows
        // follow that list.
        homeNewsAdapterMu = new HomeNewsAdapterMu(finalInfos);
        homeNewsAdapterMu.addHeaderView(mHeader);
        homeNewsAdapterMu.notifyDataSetChanged();
        rvInfo.setLayoutManager(new LinearLayoutManager(mActivity));
        rvInfo.setAdapter(homeNewsAdapterMu);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh ( RefreshLayout refreshLayout )
            {
                // A refresh starts again at page 1; onGetHomeSuccess then sees page 1 and clears
                // the collected items.
                page = 1;
                loadingMore = false;
                mPresenter.getHomeInfo("0",String.valueOf(page),pageSize);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore ( RefreshLayout refreshLayout )
            {
                // page is advanced before the request so the call asks for the next page. Setting
                // loadingMore lets toast undo the step if no result arrives.
                page++;
                loadingMore = true;
                mPresenter.getHomeInfo("0",String.valueOf(page),pageSize);
            }
        });
    }

    @Override
    protected void onResume ()
    {
        super.onResume ();
    }

    @Override
    public void onGetHomeSuccess ( String type,List<HomeNewsInfoEntity> result )
    {

        // Both indicators are finished on every reply, whichever gesture started it, so neither
        // spinner is left running.
        loadingMore = false;
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
        // A null result keeps the current list. Otherwise page 1 starts the items anew, a later
        // page is added to them, and finalInfos is rebuilt from all of them.
        if(result!=null)
        {
            if(page==1)
            {
                infos.clear();
            }
            // finalInfos is always emptied and built again from all of infos, because date rows
            // depend on neighbouring items across page boundaries.
            finalInfos.clear();
            if(homeNewsAdapterMu!=null)
            {
                // The adapter is told about the emptied list before setData refills it.
                homeNewsAdapterMu.notifyDataSetChanged();
            }

            setData(result);
        }

    }
    @Override
    public void toast(String msg)
    {
        // Any message routed here ends the pending gesture. After a load-more, page goes back one
        // step, so a failed request for page 3 resets page to 2 and the next pull asks for 3
        // again.
        super.toast(msg);
        if(loadingMore)
        {
            page--;
            loadingMore = false;
        }
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    private void setData(List<HomeNewsInfoEntity> datas) {

        // New items are appended after those already collected, so after pages 1 and 2 of 100
        // each, infos holds 200 items in request order.
        infos.addAll(datas);
        if(infos.size()>0)
        {
            addDate();
        }

        // homeNewsAdapterMu is set in initView before the first request, so the usual path hands
        // the rebuilt list over with setNewData.
        if(homeNewsAdapterMu==null)
        {
            homeNewsAdapterMu=new HomeNewsAdapterMu(finalInfos);
            rvInfo.setLayoutManager(new LinearLayoutManager(this));
            rvInfo.setAdapter(homeNewsAdapterMu);

        }else{
            homeNewsAdapterMu.setNewData(finalInfos);
            homeNewsAdapterMu.notifyDataSetChanged();
        }

    }

    /**
     * 添加日期
     */
    private void addDate() {

        // For dates A, A, B the loop produces five rows: date A, item, item, date B, item. Items
        // of the same day that are not next to each other each get their own date row.
        for (int i=0;i<infos.size();i++)
        {
            HomeNewsInfoEntity info = infos.get(i);
            String ymd = info.getYMD();

            // With finalInfos just cleared, the first item always gets a date row; after that, a
            // row is added only where the YMD value differs from the previous item's.
            if(i==0 || finalInfos.size()==0)
            {
                addDateHeader(ymd);
            }else {
                //跟上一条的日期不一致了，就添加日期
                if(!infos.get(i-1).getYMD().equals(info.getYMD()))
                {
                    addDateHeader(ymd);
                }
            }

            // Items are marked type 2 and date rows type 1, so the adapter can tell them apart.
            // This changes the entities in infos themselves.
            info.setItemType(2);
            finalInfos.add(info);
        }
    }

    private void addDateHeader(String date) {
        // A date row is a blank entity that carries only its type and date.
        HomeNewsInfoEntity dateInfo = new HomeNewsInfoEntity();
        dateInfo.setItemType(1);
        dateInfo.setDate(date);
        finalInfos.add(dateInfo);

    }
}
