/*
 * Shows a screen whose list holds one header row: an avatar, a fixed description and a two-column
 * grid of five options. Each option opens a web page chosen by that option's type. onCreate sets
 * the title and a transparent status bar, then initTopViewLayout moves the title bar and list, and
 * then initView builds the header and attaches it to a HomeDialogueAdapter. Nothing here requests
 * data through the presenter.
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
import com.minoto.news.mvp.contract.XiaoLuoActivityContract;
import com.minoto.news.mvp.presenter.XiaoLuoActivityPresenter;
import com.minoto.news.util.DisplayUtil;
import com.minoto.news.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class XiaoLuoActivity extends BaseMvpActivity<XiaoLuoActivityPresenter> implements XiaoLuoActivityContract.View {

    @ViewInject(R.id.comment_title_bar_layout)
    private View topView;
    @ViewInject(R.id.rv_info)
    private RecyclerView rvInfo;

    private HomeDialogueAdapter homeDialogueAdapter;
    private LayoutInflater mInflater;
    private ViewGroup mHeader;
    private ImageView ivHeader;
    //描述
    private TextView tvHeader;
    //选项
    private RecyclerView rvOption;

    @Override
    protected int getRootView() {
        return R.layout.activity_dialogue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableTitleDelegate();
        getTitleDelegate().setTitle(getString(R.string.ai_xiaoluo_title));
        StatusBarUtil.setStatusBarColor(mActivity, R.color.transparent);
        initTopViewLayout();
        initData();
        initView();
    }

    private void initTopViewLayout() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        topView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The casts require topView's parent to be a FrameLayout and rvInfo's parent to be a
        // LinearLayout; any other parent type throws ClassCastException here.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topView.getLayoutParams();
        lp.topMargin = statusBarHeight;
        topView.setLayoutParams(lp);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) rvInfo.getLayoutParams();
        // The negative margin pulls the list up by the status bar plus the 45 dp title bar, so its
        // first row starts behind the transparent bar: with a 48 px status bar and dip2px(45)
        // giving 90, the margin is -138.
        lp2.topMargin = -1 * (statusBarHeight + DisplayUtil.dip2px(45));
        rvInfo.setLayoutParams(lp2);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        mInflater = LayoutInflater.from(mActivity);
        // It is inflated with no parent, so the root's own layout_* attributes are ignored; the
        // view only gets a container when the adapter takes it as a header.
        mHeader = (ViewGroup) mInflater.inflate(R.layout.view_dialogue_top_description, null);
        ivHeader = mHeader.findViewById(R.id.iv_avator);
        tvHeader = mHeader.findViewById(R.id.tv_des);
        ivHeader.setImageResource(R.drawable.icon_ai_xiaoluo);
        tvHeader.setText("Hi，我是AI小逻。实时整理市场大 V 观点、机构研报，监测行业动态，为你从中挖掘优质投资逻辑。");
        rvOption = mHeader.findViewById(R.id.rv_option);
        List<DialogueOptionBean> optionBeanList = new ArrayList<>();
        // The first argument of each bean is the code the click passes on, and the list order is
        // the order of the grid cells.
        optionBeanList.add(new DialogueOptionBean("12", getString(R.string.investment_logic_of_the_a_share_market)));
        optionBeanList.add(new DialogueOptionBean("13", getString(R.string.investment_logic_of_the_us_share_market)));
        optionBeanList.add(new DialogueOptionBean("14", getString(R.string.investment_logic_of_the_hk_share_market)));
        optionBeanList.add(new DialogueOptionBean("15", getString(R.string.investment_logic_of_the_bulk_share_market)));
        optionBeanList.add(new DialogueOptionBean("16", getString(R.string.investment_logic_of_the_precious_metals_share_market)));
        // The callback receives the clicked position, looks up the bean at that index in this same
        // list and hands its getType() value to the navigation helper.
        DialogueOptionAdapter dialogueOptionAdapter = new DialogueOptionAdapter(optionBeanList, index -> {
            NavigationHelper.getInstance().startWebViewLogicActivity(optionBeanList.get(index).getType());
        });
        // With two columns and five options the grid has three rows, and the last row holds one
        // cell.
        rvOption.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvOption.setAdapter(dialogueOptionAdapter);

        // The header is the only row this screen adds; the adapter is built without any list from
        // this class.
        homeDialogueAdapter = new HomeDialogueAdapter(mActivity);
        homeDialogueAdapter.addHeaderView(mHeader);
        rvInfo.setLayoutManager(new LinearLayoutManager(mActivity));
        rvInfo.setAdapter(homeDialogueAdapter);
    }
}
