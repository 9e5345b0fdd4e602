/*
 * Runs a chat-style question screen in which typed text is appended as rows to a list shown in a
 * RecyclerView, and the view follows the newest rows. When it is started with both a title and a
 * knowledgeId extra, it first asks the presenter to create a conversation. The id delivered back
 * through createAskSuccess is attached only to the next fromType 2 row and then cleared. Sending
 * needs a logged-in user; otherwise the login flow starts and nothing is added. An event-bus
 * message can request a smooth scroll to the last row, and the adapter's streaming requests are
 * cancelled on destroy.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.HomeDialogueAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.config.EventType;
import com.minoto.news.entity.BaseDialogueBean;
import com.minoto.news.logic.UserLogic;
import com.minoto.news.mvp.contract.ArticleAskActivityContract;
import com.minoto.news.mvp.presenter.ArticleAskActivityPresenter;
import com.minoto.news.util.LoginUtil;
import com.minoto.news.util.TextUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ArticleAskActivity extends BaseMvpActivity<ArticleAskActivityPresenter> implements ArticleAskActivityContract.View {

    @ViewInject(R.id.rv_info)
    private RecyclerView rvInfo;
    @ViewInject(R.id.ed_content)
    private EditText edContent;
    @ViewInject(R.id.iv_send)
    private ImageView ivSend;
    @ViewInject(R.id.hint_view)
    private View hintView;

    private HomeDialogueAdapter homeDialogueAdapter;
    /**
     * Backing list handed to the adapter. Rows are only ever appended, and each append is followed
     * by notifyItemInserted so the adapter stays in step with it.
     */
    List<BaseDialogueBean> baseDialogueBeans = new ArrayList<>();
    //第一次聊天ID
    private String firstId = "";

    /**
     * Runs on the main thread because it touches views. Only the EVENT_SCROLL_BOTTOM type acts;
     * any other type is logged and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType event) {
        LogUtil.d("#onUserEvent ->" + event.getEventType());
        switch (event.getEventType()) {
            case "EVENT_SCROLL_BOTTOM":
                scrollToBottom();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        getTitleDelegate().setTitle(getString(R.string.new_ask_title));
        // initData runs before initView, so the presenter call is made before the adapter exists.
        // createAskSuccess only stores the id, so it needs no views.
        initData();
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
         String title = getIntent().getStringExtra("title");
         String knowledgeId = getIntent().getStringExtra("knowledgeId");
        // Both extras must be non-empty. If either is missing, no conversation is created, firstId
        // stays empty and every reply row goes through addContLine.
        if (!TextUtil.isEmpty(title) && !TextUtil.isEmpty(knowledgeId)){
            mPresenter.createKnowledgeAsk(title, knowledgeId);
        }

    }

    @Override
    public void createAskSuccess(String conversationId) {
        firstId = conversationId;
    }

    @Override
    protected void initView() {
        hintView.setVisibility(View.GONE);
        homeDialogueAdapter = new HomeDialogueAdapter(mActivity);
        homeDialogueAdapter.setData(baseDialogueBeans);
        rvInfo.setLayoutManager(new LinearLayoutManager(mActivity));
        rvInfo.setAdapter(homeDialogueAdapter);

        // Only afterTextChanged acts: it shows the filled send icon while any text is present.
        // Clearing the field after a send also fires it, which restores the empty icon.
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if (s1.length() > 0) {
                    ivSend.setImageResource(R.drawable.icon_send_blue);
                } else {
                    ivSend.setImageResource(R.drawable.icon_send_empty);
                }
            }
        });

    }

    /**
     * 输入框发送事件
     */
    @Event(value = R.id.iv_send)
    private void sendClick(View view) {
        //如果未登陆
        if (!UserLogic.isLogin()) {
            LoginUtil.login(mActivity);
            return;
        }

        // Each send with non-empty text appends two rows carrying the same text: fromType 1, then
        // fromType 2. Only the first send after createAskSuccess tags the second row with the
        // conversation id, and firstId is then emptied so later sends don't reuse it.
        if (!TextUtils.isEmpty(edContent.getText().toString())) {
            sendScroll();
            addContLine(1, edContent.getText().toString());
            if (!TextUtil.isEmpty(firstId)){
                addContLineOnFirst(2, edContent.getText().toString(), firstId);
                firstId = "";
            }else {
                addContLine(2, edContent.getText().toString());
            }
            edContent.setText("");
        }
    }

    /**
     * 添加输入框内的内容到动态list
     */
    public void addContLine(int fromType, String content) {
        BaseDialogueBean baseDialogueBean = new BaseDialogueBean(fromType, content);
        // The ternary yields size() in both branches, so the bean is always appended. Example:
        // with 3 rows the new one lands at index 3, and notifyItemInserted(3) follows.
        baseDialogueBeans.add(baseDialogueBeans.size() == 0 ? 0 : baseDialogueBeans.size(), baseDialogueBean);
        homeDialogueAdapter.notifyItemInserted(baseDialogueBeans.size() - 1);
        sendScroll();
    }

    /**
     * 添加聊天内容
     *
     * @param fromType       类型
     * @param content        内容
     * @param conversationId 当前的对话ID
     */
    public void addContLineOnFirst(int fromType, String content, String conversationId) {
        //添加聊天记录。
        BaseDialogueBean baseDialogueBean = new BaseDialogueBean(fromType, content);
        //设置当前对话的ID
        baseDialogueBean.setConversation_id(conversationId);
        baseDialogueBeans.add(baseDialogueBeans.size() == 0 ? 0 : baseDialogueBeans.size(), baseDialogueBean);
        homeDialogueAdapter.notifyItemInserted(baseDialogueBeans.size() - 1);
        sendScroll();
    }

    /**
     * 动态list数量刷新后滚动到底部
     */
    private void sendScroll() {
        rvInfo.scrollToPosition(baseDialogueBeans.size());
    }

    /**
     * 滚到最底部
     */
    private void scrollToBottom() {
        // Guards the size() - 1 index against an empty list.
        if (!baseDialogueBeans.isEmpty()) {
            int lastItemPosition = baseDialogueBeans.size() - 1;
            View lastItemView = rvInfo.getLayoutManager().findViewByPosition(lastItemPosition);
            if (lastItemView != null) {
                // Distance from the last row's bottom to the padded bottom edge. Example: bottom
                // 1200, padding 20, height 1000 gives 1200 - 980 = 220 px down. If the last
                // row is not laid out, findViewByPosition returns null and nothing scrolls.
                int offset = lastItemView.getBottom() - (rvInfo.getHeight() - rvInfo.getPaddingBottom());
                rvInfo.smoothScrollBy(0, offset);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because the adapter is only created in initView.
        if (homeDialogueAdapter != null) {
            homeDialogueAdapter.cancelAllStreamingRequests();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_article_ask;
    }
}
