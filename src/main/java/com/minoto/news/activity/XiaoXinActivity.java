/*
 * Shows a screen whose list holds one header with an avatar, a description and a two-column grid
 * of two options. Each option opens an IPO activity with a fixed code and title. onCreate sets the
 * title and a transparent status bar, then initTopViewLayout moves the title bar and list, and
 * then initView builds the header and attaches it to a HomeDialogueAdapter. The presenter and
 * contract types are those named XiaoLi, and this class makes no request through them.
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

public class XiaoXinActivity extends BaseMvpActivity<XiaoLiActivityPresenter> implements XiaoLiActivityContract.View {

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
        getTitleDelegate().setTitle(getString(R.string.xiaoxin_title));
        StatusBarUtil.setStatusBarColor(mActivity, R.color.transparent);
        initTopViewLayout();
        initData();
        initView();
    }

    private void initTopViewLayout() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        topView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The casts need topView inside a FrameLayout and rvInfo inside a LinearLayout; any other
        // parent throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topView.getLayoutParams();
        lp.topMargin = statusBarHeight;
        topView.setLayoutParams(lp);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) rvInfo.getLayoutParams();
        // The negative margin lifts the list behind the transparent title bar: 48 px of status bar
        // plus 90 px from dip2px(45) gives -138.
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
        mHeader = (ViewGroup) mInflater.inflate(R.layout.view_dialogue_top_description, null);
        ivHeader = mHeader.findViewById(R.id.iv_avator);
        tvHeader = mHeader.findViewById(R.id.tv_des);
        ivHeader.setImageResource(R.drawable.icon_ai_xiaoxin);
        tvHeader.setText("Hi，我是 AI 小新！我已为你筛选了 A 股、港股、美股市场的打新机会，并实时总结市场各方的打新观点，帮你更轻松把握打新方向");
        rvOption = mHeader.findViewById(R.id.rv_option);
        // The labels carry their own numbering, so their order in this list must match the order
        // of the grid cells.
        List<DialogueOptionBean> optionBeans = new ArrayList<>();
        optionBeans.add(new DialogueOptionBean("0","1.A股打新机会"));
        optionBeans.add(new DialogueOptionBean("1","2.港股打新机会"));
        // Navigation picks its code by position, not from the bean: position 0 sends "0" and
        // position 1 sends "2", so the second bean's "1" is not what gets passed. Any other
        // position does nothing.
        DialogueOptionAdapter dialogueOptionAdapter = new DialogueOptionAdapter(optionBeans, index -> {
            if (index == 0) {
                NavigationHelper.getInstance().startIPOActivity("0", "A股打新机会");
            }else if (index == 1) {
                NavigationHelper.getInstance().startIPOActivity("2", "港股打新机会");
            }
        });
        // Two columns place both options side by side in a single row.
        rvOption.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvOption.setAdapter(dialogueOptionAdapter);

        // The header is the only content this class gives the adapter.
        homeDialogueAdapter = new HomeDialogueAdapter(mActivity);
        homeDialogueAdapter.addHeaderView(mHeader);
        rvInfo.setLayoutManager(new LinearLayoutManager(mActivity));
        rvInfo.setAdapter(homeDialogueAdapter);
    }
}
