/*
 * Shows the home screen: a header of tag pages in a ViewPager2 with a segmented scroll bar, a
 * bottom indicator that picks a news type, and a news list filled through the presenter.
 * onViewCreated builds the header, tag pages and indicator, then asks for the first page of the
 * current type. Results come back through onGetHomeSuccess, and both it and toast end the refresh
 * and load-more animations. currentType and page are shared by the refresh listener, the load-more
 * listener and the indicator, so each request uses the latest selection.
 */
package com.minoto.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.minoto.news.R;
import com.minoto.news.adapter.HomeAdapter;
import com.minoto.news.adapter.HomeNewsAdapter;
import com.minoto.news.adapter.HomePageTagAdapter;
import com.minoto.news.base.BaseMvpFragment;
import com.minoto.news.entity.HomeIndicatorEntity;
import com.minoto.news.entity.HomeNewsInfoEntity;
import com.minoto.news.entity.Tag;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.mvp.contract.HomeFragmentContract;
import com.minoto.news.mvp.presenter.HomeFragmentPresenter;
import com.minoto.news.util.DisplayUtil;
import com.minoto.news.view.HomeIndicatorView;
import com.minoto.news.view.SortHorizontalScrollBarSegmentation;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseMvpFragment<HomeFragmentPresenter> implements HomeFragmentContract.View {


    //type 0 7 * 24精选，1 事件，2 A股  3 港股  4  美股
    public static final int ALL_EVENT = 0;
    /**
     * Only ALL_EVENT, A_SHARE, HK_SHARE and US_SHARE get entries in the bottom indicator; EVENT is
     * not offered there.
     */
    public static final int EVENT = 1;
    public static final int A_SHARE = 2;
    public static final int HK_SHARE = 3;
    public static final int US_SHARE = 4;

    @ViewInject(R.id.rvContent)
    private RecyclerView rvContent;

    @ViewInject(R.id.rv_product_top)
    private RecyclerView rvProduct;
    /**
     * Stays null until the first successful result for this view creates it; onDestroyView sets it
     * back to null.
     */
    private HomeNewsAdapter newsAdapter;


    // ------ 首页标签相关 ------

    private SortHorizontalScrollBarSegmentation tagScrollBar;

    private HomePageTagAdapter homePageTagAdapter;

    // 页面全局变量
    private int tagPosition = 0;
    /**
     * Page number sent with each request, starting at 1: a refresh resets it to 1 and a load-more
     * raises it by one before requesting.
     */
    private int page = 1;
    @ViewInject(R.id.home_scroll_parent)
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Sent unchanged as the page size of every request.
     */
    private String pageSize = "100";
    /**
     * Type of the news being shown, held as an indicator entry's type string; it starts as "0" and
     * changes only when an indicator entry is clicked.
     */
    private String currentType = String.valueOf(ALL_EVENT);

    private HomeAdapter homeAdapter;
    private ViewGroup mHeader;
    private LayoutInflater mInflater;
    private ViewPager2 mHomeTagVp;
    @ViewInject(R.id.home_indiacator_view)
    private HomeIndicatorView indicatorView;

    /**
     * Filled once per view by initBottomIndicator and cleared in onDestroyView, so a recreated
     * view does not add each entry twice.
     */
    private List<HomeIndicatorEntity> homeIndicatorEntityList = new ArrayList<>();

    // ------ 首页标签相关 ------

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated without a parent and then given to homeAdapter as its header
        // view; it holds the tag pager and the scroll bar.
        mInflater = LayoutInflater.from(getActivity());
        mHeader = (ViewGroup) mInflater.inflate(R.layout.view_home_header, null);
        // Order matters: initView finds mHomeTagVp and tagScrollBar, which initHomeTag uses, and
        // initBottomIndicator turns load-more off before the first request.
        initView();
        initHomeTag();
        initBottomIndicator();
        request(String.valueOf(currentType));
    }

    private void initView() {
        if (mHeader != null) {
            mHomeTagVp = mHeader.findViewById(R.id.vp_home_tag_scroll);
            tagScrollBar = mHeader.findViewById(R.id.tag_scrollbar);
        }
        // Created once for each view, so its header is added once.
        if (homeAdapter == null) {
            homeAdapter = new HomeAdapter(new ArrayList<>());
            homeAdapter.addHeaderView(mHeader);
            rvProduct.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvProduct.setAdapter(homeAdapter);
        }

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1 with the current type.
                page = 1;
                request(String.valueOf(currentType));
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is switched off in initBottomIndicator, so this runs only if it is
                // enabled again.
                page = page + 1;
                request(String.valueOf(currentType));
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The adapters hold the views of this view and the entries its indicator was given, so a view
     * made again, as when the fragment comes back from the back stack, builds its own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        homeAdapter = null;
        newsAdapter = null;
        homePageTagAdapter = null;
        homeIndicatorEntityList.clear();
    }

    /**
     * Cuts the fixed tags into pages of 15, makes each page a HomeTagFragment shown by mHomeTagVp,
     * and sizes tagScrollBar and links it to the pager when there is more than one page.
     */
    private void initHomeTag() {
        List<Tag> tagList = new ArrayList<>();
        tagList.add(new Tag("财经日历", "caijingrili", ""));
        tagList.add(new Tag("盘前盘后", "panqianpanhou", ""));
        tagList.add(new Tag("逻辑精选", "luojijingxuan", ""));
        tagList.add(new Tag("机构观点", "jigouguandian", ""));
        tagList.add(new Tag("投资学堂", "touzixuetang", ""));

        tagList.add(new Tag("周期驱动", "zhouqiqudong", ""));
        tagList.add(new Tag("价值驱动", "jiazhiqudong", ""));
        tagList.add(new Tag("事件驱动", "shijianqudong", ""));
        tagList.add(new Tag("业绩驱动", "yejiqudong", ""));
        tagList.add(new Tag("题材驱动", "ticaiku", ""));

        tagList.add(new Tag("操作计划", "caozuojihua", ""));
        tagList.add(new Tag("复盘反思", "fupanfansi", ""));
        // Tags with an empty name are drawn INVISIBLE by HomeTagFragment, so these keep their grid
        // slots without showing anything.
        tagList.add(new Tag("", "", ""));
        tagList.add(new Tag("", "", ""));
        tagList.add(new Tag("", "", ""));

        List<Fragment> fragments = new ArrayList<>();

        // Must match the 15 tags per page that HomeTagFragment uses to find its slice from the
        // page index.
        int listSize = 15;

        ArrayList<Tag> tempTagSet = new ArrayList<>();
        ArrayList<ArrayList<Tag>> tempTagList = new ArrayList<>();

        int index = 0;
        boolean finishAdd = false;
        // Each page is given tempTagSet, the one list that keeps growing, with its own index, and
        // HomeTagFragment draws from item index*15 on. With the 15 tags above, i = 14 closes page
        // 0 and is also the last tag, so finishAdd is true and exactly one page exists.
        for (int i = 0; i < tagList.size(); i++) {
            Tag tag = tagList.get(i);
            tempTagSet.add(tag);
            if (i % listSize == listSize - 1) {
                fragments.add(HomeTagFragment.newInstance(tempTagSet, index));
                tempTagList.add(tempTagSet);
                index++;
                if (i == tagList.size() - 1) {
                    finishAdd = true;
                }
            }
        }

        // A partial last page, or an empty list, still gets a fragment: with 20 tags the loop
        // closes page 0 at i = 14, and this adds page 1 for tags 15 to 19.
        if (!finishAdd) {
            fragments.add(HomeTagFragment.newInstance(tempTagSet, index));
            tempTagList.add(tempTagSet);
        }

        tagScrollBar.setPageCount(fragments.size());
        // 根据页数计算指示条宽度
        int width1 = DisplayUtil.dip2px(30) * fragments.size();
        int width2 = (fragments.size() - 1) * DisplayUtil.dip2px(10);
        int totalWidth = width1 + width2;
        tagScrollBar.setWidth(totalWidth);
        // 点击指示标签 跳转
        tagScrollBar.setTagClickListener(new SortHorizontalScrollBarSegmentation.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                mHomeTagVp.setCurrentItem(position);
            }
        });

        if (fragments.size() > 1) {
            tagScrollBar.setVisibility(View.VISIBLE);
            // Posted so the pager has been laid out and getWidth() returns its real width rather
            // than 0.
            mHomeTagVp.post(() -> {
                // Uses the same (width - 1) step per page as onPageScrolled: width 1081 and 3
                // pages give 1080 × 2 = 2160, which the last page reaches at offset 0.
                tagScrollBar.setTotalScrollWidth(((mHomeTagVp.getWidth() - 1) * (fragments.size() - 1)));
            });
            mHomeTagVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(final int position, final float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    tagPosition = position;
                    // Page 1 with 300 px of offset and width 1081 gives 1 × 1080 + 300 = 1380.
                    tagScrollBar.setCurrentValue(tagPosition * (mHomeTagVp.getWidth() - 1) + positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    tagScrollBar.setCurrentPage(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            });
        } else {
            tagScrollBar.setVisibility(View.GONE);
        }

        // With an adapter present and the same page count, the existing pages get the new tags and
        // redraw in place; otherwise a new adapter replaces the pager's. onDestroyView nulls the
        // adapter, so a new view always takes the else branch.
        if (homePageTagAdapter != null && tempTagList.size() == homePageTagAdapter.getFragments().size()) {
            for (int temp = 0; temp < homePageTagAdapter.getFragments().size(); temp++) {
                Fragment tempFragment = homePageTagAdapter.getFragments().get(temp);
                if (tempFragment instanceof HomeTagFragment) {
                    HomeTagFragment homeTagFragment = (HomeTagFragment) homePageTagAdapter.getFragments().get(temp);
                    if (temp < tempTagList.size()) {
                        homeTagFragment.setTags(tempTagList.get(temp));
                        homeTagFragment.initTag();
                    }
                }
            }
        } else {
            homePageTagAdapter = new HomePageTagAdapter(
                    getChildFragmentManager(), getLifecycle(), fragments);
            mHomeTagVp.setAdapter(homePageTagAdapter);
        }
    }

    private void initBottomIndicator() {
        // Only pull-to-refresh is left on; the load-more listener from initView does not fire
        // while this stays off.
        smartRefreshLayout.setEnableLoadMore(false);
        indicatorView.setmSelectTextSize(18);
        indicatorView.setmDefaultTextSize(16);
        // Each entry's type is a type constant as a string, which the click handler passes
        // straight to request.
        homeIndicatorEntityList.add(new HomeIndicatorEntity("7*24精选", String.valueOf(ALL_EVENT)));
        homeIndicatorEntityList.add(new HomeIndicatorEntity("A股", A_SHARE + ""));
        homeIndicatorEntityList.add(new HomeIndicatorEntity("港股", HK_SHARE + ""));
        homeIndicatorEntityList.add(new HomeIndicatorEntity("美股", US_SHARE + ""));
        //首页下方的类别标签存入list中


        indicatorView.setOnIndicatorClick(new HomeIndicatorView.onIndicatorClick() {
            @Override
            public void onIndicatorClick(HomeIndicatorEntity indicatorEntity) {

                // The new type is kept for later refreshes; page is not reset here, so the request
                // uses the page the last refresh or load-more left.
                currentType = indicatorEntity.getType();
                request(currentType);
            }
        });
        indicatorView.addChild(homeIndicatorEntityList);
    }

    private void request(String type) {
        mPresenter.getHomeInfo(type, String.valueOf(page), pageSize);
    }

    @Override
    public void toast(String message) {
        super.toast(message);
        // Ending both animations here means a message shown during a refresh does not leave the
        // spinner turning.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

    }

    @Override
    public void onGetHomeSuccess(String type, List<HomeNewsInfoEntity> homeNewsInfoEntityList) {
        // Finished before the null check, so a null list still stops the animations; the type
        // argument is not used.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();

        if (homeNewsInfoEntityList != null) {
            if (newsAdapter == null) {
                // The first result for a view creates its adapter from this list and returns.
                // Later results replace its data.
                newsAdapter = new HomeNewsAdapter(homeNewsInfoEntityList);
                rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
                rvContent.setAdapter(newsAdapter);
                return;
            }
            newsAdapter.setNewData(homeNewsInfoEntityList);
            newsAdapter.notifyDataSetChanged();

        }
    }

    @Event(R.id.home_search_text_view)
    private void searchViewClick(View view) {
        NavigationHelper.getInstance().startSearchActivity();
    }

    @Event(R.id.home_customer_service_text_view)
    private void customerClick(View view) {

    }


}
