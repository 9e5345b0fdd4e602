/*
 * Runs a chat-style screen where typed text and tapped preset questions become dialogue lines. The
 * list has a header at adapter position 0, so each list index is one less than its adapter
 * position. The header holds a two-column grid of preset questions fetched in initView. A layout
 * listener on the activity root guesses whether the soft keyboard is open and posts
 * hide_home_bottom or show_home_bottom on EventBus; it is added in onCreateView and removed in
 * onDestroyView.
 */
package com.minoto.news.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.DialogueOptionQuestionAdapter;
import com.minoto.news.adapter.HomeDialogueAdapter;
import com.minoto.news.base.BaseMvpFragment;
import com.minoto.news.config.EventType;
import com.minoto.news.entity.BaseDialogueBean;
import com.minoto.news.entity.QuestionBean;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.logic.UserLogic;
import com.minoto.news.mvp.contract.LargeModelFragmentContract;
import com.minoto.news.mvp.presenter.LargeModelFragmentPresenter;
import com.minoto.news.util.LoginUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_large_model)
public class LargeModelFragment extends BaseMvpFragment<LargeModelFragmentPresenter>
        implements LargeModelFragmentContract.View {

    @ViewInject(R.id.ed_content)
    private EditText edContent;

    @ViewInject(R.id.iv_send)
    private ImageView ivSend;

    @ViewInject(R.id.rv_info)
    private RecyclerView rvInfo;

    private ViewGroup mHeader;
    private LayoutInflater mInflater;
    private RecyclerView rvOption;
    private HomeDialogueAdapter homeDialogueAdapter;
    private View keyboardRootView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * addContLine appends here and then reports the insert to homeDialogueAdapter, which was given
     * this list through setData.
     */
    List<BaseDialogueBean> baseDialogueBeans = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType event) {
        LogUtil.d("#onUserEvent ->" + event.getEventType());
        switch (event.getEventType()) {
            case "EVENT_SCROLL_BOTTOM":
                scrollToBottom();
                break;
        }
    }
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The listener is attached before the base class builds the view, and it needs the
        // fragment already attached to an activity, since it looks up the content view through
        // getActivity().
        setupKeyboardListener();
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    private void sendScroll() {
        // With the header at position 0, the list size is the adapter position of the last line:
        // three lines sit at positions 1 to 3, so this jumps to 3.
        rvInfo.scrollToPosition(baseDialogueBeans.size());
    }

    private void scrollToBottom() {
        if (!baseDialogueBeans.isEmpty()) {
            int itemCount = baseDialogueBeans.size();
            int lastItemIndex = itemCount - 1 + 1; // 加上1是因为还有一个header

            // 获取最后一个item的view
            View lastItemView = rvInfo.getLayoutManager().findViewByPosition(lastItemIndex);

            // A last item that is not laid out gives null, and nothing scrolls. Otherwise the
            // offset is its bottom minus the visible bottom: a bottom of 1200, a height of 1000
            // and a bottom padding of 20 give 220 px down, and a negative value scrolls up.
            if (lastItemView != null) {
                // 计算需要滚动的距离，使得最后一个item完全且仅仅在RecyclerView底部可见
                int offset = lastItemView.getBottom() - (rvInfo.getHeight() - rvInfo.getPaddingBottom());

                // 使用smoothScrollBy平滑滚动
                rvInfo.smoothScrollBy(0, offset);
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Event(R.id.iv_send)
    private void sendClick(View view){
        // A logged-out user is sent to login, and the typed text stays in the box.
        if (!UserLogic.isLogin()){
            LoginUtil.login(getActivity());
            return;
        }
        if(!TextUtils.isEmpty(edContent.getText().toString())){
            sendScroll();
            // The text is added twice, as a type 1 line and then as a type 2 line; clearing the
            // box afterwards also resets the send icon through the text watcher.
            addContLine(1,edContent.getText().toString());
            addContLine(2,edContent.getText().toString());
            edContent.setText("");

        }
    }

    public void addContLine(int dialogue_type,String dialogue_content){
        BaseDialogueBean baseDialogueBean = new BaseDialogueBean(dialogue_type,dialogue_content);
        // Both branches yield size(), so the bean always goes to the end of the list.
        baseDialogueBeans.add(baseDialogueBeans.size() == 0 ? 0 : baseDialogueBeans.size(),baseDialogueBean);
        homeDialogueAdapter.notifyItemInserted(baseDialogueBeans.size() - 1 + 1); // 加上1是因为还有一个Header
        sendScroll();
    }

    protected void initView(){
        mInflater = LayoutInflater.from(getActivity());
        mHeader = (ViewGroup) mInflater.inflate(R.layout.view_large_model_header, null);
        rvOption = mHeader.findViewById(R.id.rv_option);

        // Only success is handled; until it arrives, the header's grid has no adapter.
        RequestUtils.getPresetProblemList(new HttpCallBack<List<QuestionBean>>() {
            @Override
            public void success(List<QuestionBean> result, String msg) {
                DialogueOptionQuestionAdapter optionQuestionAdapter = new DialogueOptionQuestionAdapter(result, new DialogueOptionQuestionAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        sendScroll();
                        // A preset question becomes only a type 2 line, without the type 1 line
                        // that typed text gets.
                        addContLine(2,result.get(position).getQuestion_text());
                    }
                });
                rvOption.setLayoutManager(new GridLayoutManager(getActivity(),2));
                rvOption.setAdapter(optionQuestionAdapter);
            }
        });
        homeDialogueAdapter = new HomeDialogueAdapter(getActivity());
        homeDialogueAdapter.setData(baseDialogueBeans);
        homeDialogueAdapter.addHeaderView(mHeader);
        rvInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvInfo.setAdapter(homeDialogueAdapter);

        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length() > 0){
                    ivSend.setImageResource(R.drawable.icon_send_blue);
                }else{
                    ivSend.setImageResource(R.drawable.icon_send_empty);
                }
            }
        });

    }

    private void initTopViewLayout(){

    }

    private void setupKeyboardListener() {
        final View activityRootView = getActivity().findViewById(R.id.content);
        keyboardRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The visible frame ends above the keyboard, so screen height minus its bottom
                // estimates keyboard height: 2000 minus 1200 gives 800, over the 300 threshold, so
                // the keyboard counts as shown; 2000 minus 1900 gives 100, so it counts as hidden.
                activityRootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = activityRootView.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;

                // 如果底部视图大小超过窗口大小的15%，则认为软键盘已显示
                if (keypadHeight > screenHeight * 0.15) {
                    // This runs on every global layout pass, so an event is posted each time
                    // layout happens, not only when the keyboard state changes.
                    onKeyboardShown();
                } else {
                    onKeyboardHidden();
                }
            }
        });
    }

    private void onKeyboardShown() {
        Log.d("软键盘测试","onKeyboardShown: ");
        edContent.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        EventBus.getDefault().post(new EventType("hide_home_bottom"));
        // 处理键盘显示的逻辑
    }

    private void onKeyboardHidden() {
        Log.d("软键盘测试","onKeyboardHidden: ");
        EventBus.getDefault().post(new EventType("show_home_bottom"));
        // 处理键盘隐藏的逻辑
    }

    @Override
    public void onDestroyView() {
        // Removing the listener stops the activity root calling back into this fragment after its
        // views are gone.
        if (keyboardRootView != null && keyboardListener != null) {
            keyboardRootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        keyboardRootView = null;
        keyboardListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homeDialogueAdapter != null) {
            // The null check covers a fragment destroyed before its view was ever set up.
            homeDialogueAdapter.cancelAllStreamingRequests();
        }
    }
}
