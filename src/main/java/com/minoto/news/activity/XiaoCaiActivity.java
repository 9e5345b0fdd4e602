/*
 * Builds the AI XiaoCai intro screen: a transparent title bar over a list whose only content is a
 * header. The header holds an avatar, a description and a two-column grid of three market choices.
 * onCreate lays out the bar before initView builds the header, and tapping a choice opens the
 * performance screen for that market.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.DialogueOptionAdapter;
import com.minoto.news.adapter.HomeDialogueAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.DialogueOptionBean;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.mvp.contract.XiaoLiActivityContract;
import com.minoto.news.mvp.presenter.XiaoLiActivityPresenter;
import com.minoto.news.util.DisplayUtil;
import com.minoto.news.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * AI 小财
 */
public class XiaoCaiActivity extends BaseMvpActivity<XiaoLiActivityPresenter> implements
        XiaoLiActivityContract.View {
    private HomeDialogueAdapter homeDialogueAdapter;
    @ViewInject(R.id.rv_info)
    private RecyclerView rvInfo;
    private RecyclerView rvOption;
    private LayoutInflater mInflater;
    private ViewGroup mHeader;

    private TextView tvHeader;

    private ImageView ivHeader;
    @ViewInject(R.id.comment_title_bar_layout)
    private View topView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getString(R.string.ai_xiaocai_title));
        StatusBarUtil.setStatusBarColor(mActivity, com.minoto.news.R.color.transparent);
        initTopViewLayout();
        initData();
        initView();
    }


    /**
     * Pushes the title bar below the status bar, then pulls rvInfo up by the status bar height
     * plus 45 dp so the list starts under the transparent bar. For a 72 px status bar and a
     * dip2px(45) of 135, the margin is -207. The casts require the bar to sit in a FrameLayout and
     * rvInfo in a LinearLayout.
     */
    private void initTopViewLayout(){
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        topView.setBackgroundColor(getResources().getColor(R.color.transparent));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topView.getLayoutParams();
        params.topMargin = statusBarHeight;
        topView.setLayoutParams(params);

        LinearLayout.LayoutParams containerLL = (LinearLayout.LayoutParams) rvInfo.getLayoutParams();
        containerLL.topMargin = (statusBarHeight + DisplayUtil.dip2px(45)) * -1;
        rvInfo.setLayoutParams(containerLL);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        mInflater = LayoutInflater.from(mActivity);
        // Inflated with no parent, so the header root's layout attributes are not applied until
        // the adapter attaches it as a header view.
        mHeader = (ViewGroup) mInflater.inflate(R.layout.view_dialogue_top_description, null);
        ivHeader = mHeader.findViewById(R.id.iv_avator);
        tvHeader = mHeader.findViewById(R.id.tv_des);
        ivHeader.setImageResource(R.drawable.icon_xiaocai);
        tvHeader.setText("Hi，我是 AI 小财！我已为你整理了 A 股、港股、美股市场核心企业的财报披露时间，汇总了市场各方观点，并用 AI 对财报进行前瞻预测");
        rvOption = mHeader.findViewById(R.id.rv_option);

        List<DialogueOptionBean> optionBeanList = new ArrayList<>();
        optionBeanList.add(new DialogueOptionBean("1", "1.A股市场"));
        optionBeanList.add(new DialogueOptionBean("2", "2.港股市场"));
        optionBeanList.add(new DialogueOptionBean("3", "3.美股市场"));
        // Choices are matched by position, not by bean type: 0 opens market A, 1 opens HK and 2
        // opens US, and any other position does nothing. Reordering the list therefore changes
        // which market each entry opens.
        DialogueOptionAdapter adapterOption = new DialogueOptionAdapter(optionBeanList, new DialogueOptionAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    NavigationHelper.getInstance().startPerformanceDrivenActivity("A");
                } else if (position == 1) {
                    NavigationHelper.getInstance().startPerformanceDrivenActivity("HK");
                } else if (position == 2) {
                    NavigationHelper.getInstance().startPerformanceDrivenActivity("US");
                }
            }
        });
        // Two columns, so the three choices fill two rows.
        rvOption.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvOption.setAdapter(adapterOption);

        // The adapter receives only the header here; this class adds no other items to the list.
        homeDialogueAdapter = new HomeDialogueAdapter(mActivity);
        homeDialogueAdapter.addHeaderView(mHeader);
        rvInfo.setLayoutManager(new LinearLayoutManager(mActivity));
        rvInfo.setAdapter(homeDialogueAdapter);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_dialogue;
    }

}
