/*
 * Shows a screen with a fixed header: an avatar, a description and six text links. Each link opens
 * a web activity through NavigationHelper with its own code. onCreate sets the title and a
 * transparent status bar, then initTopViewLayout moves the title bar and list under the status
 * bar, and initView wires the header into a HomeDialogueAdapter. No presenter call is made, so the
 * header is all this class supplies to the list.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.HomeDialogueAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.mvp.contract.XiaoPanActivityContract;
import com.minoto.news.mvp.presenter.XiaoPanActivityPresenter;
import com.minoto.news.util.DisplayUtil;
import com.minoto.news.util.StatusBarUtil;

import org.xutils.view.annotation.ViewInject;

public class XiaoPanActivity extends BaseMvpActivity<XiaoPanActivityPresenter> implements XiaoPanActivityContract.View {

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

    /**
     * The six links come in pairs of pre-market and review for the three markets, and each is
     * looked up from the header inflated in initView.
     */
    private TextView tvAPlateFront;
    private TextView tvUSPlateFront;
    private TextView tvHKPlateFront;
    private TextView tvAPlateReviewFront;
    private TextView tvUSPlateReviewFront;
    private TextView tvHKPlateReviewFront;

    @Override
    protected int getRootView() {
        return R.layout.activity_dialogue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableTitleDelegate();
        getTitleDelegate().setTitle(getString(R.string.ai_xiaopan_title));
        StatusBarUtil.setStatusBarColor(mActivity, R.color.transparent);
        initTopViewLayout();
        initData();
        initView();
    }

    private void initTopViewLayout() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mActivity);
        topView.setBackgroundColor(getResources().getColor(R.color.transparent));
        // The casts require topView to sit in a FrameLayout and rvInfo in a LinearLayout;
        // otherwise ClassCastException is thrown.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) topView.getLayoutParams();
        lp.topMargin = statusBarHeight;
        topView.setLayoutParams(lp);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) rvInfo.getLayoutParams();
        // The margin is negative so the list starts under the transparent title bar: a 48 px
        // status bar plus 90 px from dip2px(45) gives -138.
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
        // This screen uses its own header layout with the six links instead of the shared
        // description layout with an option grid.
        mHeader = (ViewGroup) mInflater.inflate(R.layout.item_xiao_pan_header, null);
        ivHeader = mHeader.findViewById(R.id.iv_avator);
        tvHeader = mHeader.findViewById(R.id.tv_des);
        ivHeader.setImageResource(R.drawable.icon_ai_xiaopan);
        tvHeader.setText("Hi，我是Ai小盘!已为您整理好全球市场的盘前投资纪要和盘后行情回顾。市场节奏稳稳拿捏");

        // All six ids must exist in item_xiao_pan_header; a missing one leaves its field null, and
        // the setOnClickListener call below then throws.
        tvAPlateFront = mHeader.findViewById(R.id.tv_a_plate_front);
        tvUSPlateFront = mHeader.findViewById(R.id.tv_us_plate_front);
        tvHKPlateFront = mHeader.findViewById(R.id.tv_hk_plate_front);
        tvAPlateReviewFront = mHeader.findViewById(R.id.tv_a_plate_review_front);
        tvUSPlateReviewFront = mHeader.findViewById(R.id.tv_us_plate_review_front);
        tvHKPlateReviewFront = mHeader.findViewById(R.id.tv_hk_plate_review_front);
        // The codes do not follow the on-screen order. The pre-market links send A 1, US 3, HK 2
        // and the review links send A 5, US 4, HK 6, so a new link needs its code checked against
        // this mapping, not guessed from its position.
        tvAPlateFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startXiaoPanWebActivity("1");
            }
        });
        tvUSPlateFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startXiaoPanWebActivity("3");
            }
        });
        tvHKPlateFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startXiaoPanWebActivity("2");
            }
        });
        tvAPlateReviewFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startXiaoPanWebActivity("5");
            }
        });
        tvUSPlateReviewFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startXiaoPanWebActivity("4");
            }
        });
        tvHKPlateReviewFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.getInstance().startXiaoPanWebActivity("6");
            }
        });

        // The header is added before the adapter is set on rvInfo, so it is present from the first
        // layout pass.
        homeDialogueAdapter = new HomeDialogueAdapter(mActivity);
        homeDialogueAdapter.addHeaderView(mHeader);
        rvInfo.setLayoutManager(new LinearLayoutManager(mActivity));
        rvInfo.setAdapter(homeDialogueAdapter);

    }
}
