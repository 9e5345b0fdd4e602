/*
 * Shows a two-pane picker of curated articles: a category list on the left, and on the right
 * today's AI-read entry and the article cards for the selected category. initData loads the
 * categories, builds the left adapter on the first non-null reply and triggers the first
 * right-pane load. After that, each event_left_cate bus event reloads the right pane for whatever
 * index the adapter reports as selected. Each request remembers the index it was made for, and its
 * callback drops a reply whose index no longer matches, so fast switching leaves only the newest
 * category on screen. Tapping the AI-read entry or an article card opens the matching page through
 * NavigationHelper.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minoto.news.R;
import com.minoto.news.adapter.SelectedLogicAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.AiReadEntity;
import com.minoto.news.entity.LogicEntity;
import com.minoto.news.entity.LogicLeftEntity;
import com.minoto.news.eventbus.AnyEventType;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.SelectedLogicActivityContract;
import com.minoto.news.mvp.presenter.SelectedLogicActivityPresenter;
import com.minoto.news.util.DateUtil;
import com.minoto.news.util.DisplayUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 精选文章界面
 */
public class SelectedLogicActivity extends BaseMvpActivity<SelectedLogicActivityPresenter>
        implements SelectedLogicActivityContract.View {

    @ViewInject(R.id.cate_left_display)
    private ListView mLeftDisplay;

    @ViewInject(R.id.cate_right_parent)
    private LinearLayout mRightParent;

    /**
     * Replaced wholesale by the server reply. Indexes into it come from the adapter's selected
     * position.
     */
    private List<LogicLeftEntity> categoryList = new ArrayList<>();
    private SelectedLogicAdapter mLeftAdapter;

    private LayoutInflater mInflater;

    /**
     * Entry for the category's AI-read page for today. It stays GONE until a non-null result
     * arrives for the category that is still selected.
     */
    @ViewInject(R.id.ai_read)
    private View AiRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getString(R.string.selected_logic_title));
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // Set before initData sends its request, so it exists by the time updateRight inflates
        // cards in a reply callback.
        mInflater = LayoutInflater.from(mActivity);
    }

    /**
     * Category id that updateSelectPosition compares with each category's id. It must be non-null
     * when that method runs, because equals is called on it.
     */
    private String jumpValue;

    @Override
    protected void initData() {
        RequestUtils.getLogicLeft(new HttpCallBack<List<LogicLeftEntity>>() {
            @Override
            public void success(List<LogicLeftEntity> list, String msg) {
                // A null list leaves the screen empty. The adapter is created and the right pane
                // first loaded only on the first non-null reply.
                if (list != null) {
                    categoryList = list;
                    if (mLeftAdapter == null) {
                        mLeftAdapter = new SelectedLogicAdapter(mActivity, categoryList);
                        mLeftDisplay.setAdapter(mLeftAdapter);
                        updateRight();
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread because both updateRight and the scroll touch views. After the
     * reload, the left list scrolls so the selected category is visible. Other event types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(AnyEventType event) {
        LogUtil.d(event.getEventType());
        switch (event.getEventType()) {
            case "event_left_cate":
                updateRight();
                if (null != mLeftAdapter)
                    mLeftDisplay.smoothScrollToPosition(mLeftAdapter.getSelectPosition());
                break;
        }
    }

    /**
     * Sends two independent requests for the selected category: today's AI-read entry and the
     * article list. Either may answer first, and each touches only its own views. Requires a
     * non-null adapter and a selected index inside categoryList. The AI-read entry stays hidden
     * unless the category has one.
     */
    private void updateRight() {
        // Hidden first so the previous category's entry doesn't linger while the new request is
        // pending.
        AiRead.setVisibility(View.GONE);
        // Captured so each callback can tell whether the selection moved since the request was
        // sent. For example, a request made for index 2 whose reply arrives after the user picked
        // index 3 is discarded, because 2 != 3.
        final int requestPosition = mLeftAdapter.getSelectPosition();
        // Asks for this category's AI read for today's date, in the year-month-day form from
        // DateUtil.
        RequestUtils.getAiRead(categoryList.get(requestPosition).getId(), DateUtil.getTodayDateWithYYYYMMDD(), new HttpCallBack<AiReadEntity>() {
            @Override
            public void success(AiReadEntity result, String msg) {
                if (requestPosition != mLeftAdapter.getSelectPosition())
                    return;
                // A non-null result shows the entry and binds its click to that result's content,
                // title and date. A null result hides the entry and clears any older listener.
                if (result != null) {
                    AiRead.setVisibility(View.VISIBLE);
                    AiRead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NavigationHelper.getInstance().startAiReadWebActivity(result.getContent(), result.getTitle(), result.getDate());
                        }
                    });
                } else {
                    AiRead.setVisibility(View.GONE);
                    AiRead.setOnClickListener(null);
                }
            }
        });
        RequestUtils.getLogic(categoryList.get(requestPosition).getId(), new HttpCallBack<List<LogicEntity>>() {
            @Override
            public void success(List<LogicEntity> result, String msg) {
                // The index check drops stale replies. On a match, the old cards are removed first
                // so cards from the previous category don't pile up under the new ones.
                if (categoryList != null && null != mLeftDisplay && result != null
                        && requestPosition == mLeftAdapter.getSelectPosition()) {
                    mRightParent.removeAllViews();
                    for (int i = 0; i < result.size(); i++) {
                        // Inflated without a parent, so the item root's XML layout attributes are
                        // not applied. addView gives it the LinearLayout's default parameters.
                        final View view = mInflater.inflate(R.layout.item_logic_right, null);
                        final View parentView = view.findViewById(R.id.view_content_parent);
                        final TextView tvTitle = view.findViewById(R.id.tv_logic_title);
                        TextView tvTime = view.findViewById(R.id.tv_logic_time);
                        TextView tvReadTime = view.findViewById(R.id.tv_logic_read_time);
                        tvTitle.setText(result.get(i).getTitle());
                        // Meta line is the date and the author, separated by two spaces.
                        tvTime.setText(result.get(i).getYMD() + "  " + result.get(i).getAuthor());
                        // MessageFormat puts the view count into the placeholder of the
                        // logic_read_count string.
                        tvReadTime.setText(MessageFormat.format(getString(R.string.logic_read_count), result.get(i).getViews()));
                        // Copy of the loop index for the click listener, which opens the article
                        // with this item's id.
                        final int finalI = i;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NavigationHelper.getInstance().startSelectLogicWebView(result.get(finalI).getId());
                            }
                        });
                        mRightParent.addView(view);
                        // Single-line titles get extra vertical padding once laid out
                        tvTitle.post(new Runnable() {
                            @Override
                            public void run() {
                                // The posted check runs after the title is laid out, when its
                                // Layout can report a line count; a null Layout skips the change.
                                // The padding is 8 dp top and bottom, and the same call sets left
                                // and right padding to zero.
                                if (tvTitle.getLayout() != null && tvTitle.getLayout().getLineCount() <= 1) {
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parentView.getLayoutParams();
                                    parentView.setPadding(0, DisplayUtil.dip2px(8), 0, DisplayUtil.dip2px(8));
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void failure(String code, String msg) {
                // A failed article request shows the server message, and the right pane keeps the
                // cards it already had.
                showToast(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_selected_logic;
    }

    /**
     * Opts into the base class's event-bus registration, through which onUserEvent receives
     * event_left_cate.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Selects the first category whose id equals jumpValue, then scrolls the left list to it 300
     * ms later. With an empty list or no match, the selection is left unchanged.
     */
    private void updateSelectPosition() {
        if (null != categoryList && categoryList.size() > 0) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (jumpValue.equals(categoryList.get(i).getId())) {
                    mLeftAdapter.setSelectPosition(i);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLeftDisplay.smoothScrollToPosition(mLeftAdapter.getSelectPosition());
                        }
                    }, 300);
                    break;
                }
            }

        }
    }

    @Override
    public void toast(String message) {
    }
}
