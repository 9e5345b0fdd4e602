/*
 * Builds the AI XiaoLi intro screen: a transparent title bar over a list whose only content is a
 * header. The header holds an avatar, a description and a grid holding one option. onCreate lays
 * out the bar before initView builds the header, and tapping the option jumps to the route tied to
 * its type.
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
 * AI 小历
 */
public class XiaoLiActivity extends BaseMvpActivity<XiaoLiActivityPresenter> implements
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
        getTitleDelegate().setTitle(getString(R.string.ai_xiaoli_title));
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
        ivHeader.setImageResource(R.drawable.icon_ai_xiaoli);
        tvHeader.setText("Hi，我是 AI 小历！我已为您收集了全球未来财经事件、行业政策会议、重要经济数据等内容，还按照信息重要性和时间进行了筛选与排序，并对每个事件做了 AI 解读。");
        rvOption = mHeader.findViewById(R.id.rv_option);

        List<DialogueOptionBean> optionBeanList = new ArrayList<>();
        // A single choice of type 0, so the two-column grid shows one cell in its first row.
        optionBeanList.add(new DialogueOptionBean("0", "1.全部财经事件"));

        // Dispatches on the chosen bean's type rather than its position: type 0 opens the route
        // named caijingrili through baseJump, and any other type is ignored, so a new option needs
        // its own case.
        DialogueOptionAdapter adapterOption = new DialogueOptionAdapter(optionBeanList, new DialogueOptionAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                String itemType = optionBeanList.get(position).getType();
                switch (itemType) {
                    case "0":
                        NavigationHelper.getInstance().baseJump("caijingrili");
                        break;
                    default:
                        break;
                }
            }
        });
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
