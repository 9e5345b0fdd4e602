/*
 * Search screen that shows saved search keywords and, after a search, a list of result sections.
 * Keywords are stored as a JSON string list in preferences under search_history and loaded once
 * into searchHistoryList, which the history adapter displays. The keyboard's search action saves a
 * new keyword and then asks the presenter to search; tapping a saved keyword searches without
 * saving. When results come back, searchSuccess builds the section list and swaps the history view
 * for the results view.
 */
package com.minoto.news.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.minoto.news.R;
import com.minoto.news.adapter.SearchHistoryKeyAdapter;
import com.minoto.news.adapter.SearchTopicAdapter;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.entity.SearchEntity;
import com.minoto.news.entity.SearchShowBean;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.mvp.contract.SearchActivityContract;
import com.minoto.news.mvp.presenter.SearchActivityPresenter;
import com.minoto.news.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchActivity extends BaseMvpActivity<SearchActivityPresenter> implements SearchActivityContract.View {

    @ViewInject(R.id.edt_search)
    private EditText edSearch;

    @ViewInject(R.id.iv_text_clear)
    private ImageView ivClear;

    @ViewInject(R.id.search_history_view)
    private View HistoryView;

    @ViewInject(R.id.rv_search_history)
    private RecyclerView rvHistory;

    @ViewInject(R.id.rv_search_content)
    private RecyclerView rvSearchContent;

    private SearchHistoryKeyAdapter historyAdapter;
    /**
     * This same list instance is handed to the history adapter, so appending here and then
     * notifying refreshes the shown keywords.
     */
    private ArrayList<String> searchHistoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        String data = PreferencesHelper.find("search_history", "");
        List<String> stringList = GsonUtil.fromJsonToList(data, String.class);
        // A null parse result leaves the history empty.
        if (stringList != null) {
            searchHistoryList.addAll(stringList);
        }
        historyAdapter = new SearchHistoryKeyAdapter(searchHistoryList, new SearchHistoryKeyAdapter.OnKeyClickListener() {
            @Override
            public void onKeyClick(String text) {
                edSearch.setText(text);
                mPresenter.searchByKey(text);
            }
        });
        // The flexbox layout lets keywords flow and wrap across rows.
        rvHistory.setLayoutManager(new FlexboxLayoutManager(mActivity));
        rvHistory.setAdapter(historyAdapter);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box holds text.
                if (s.toString().length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = edSearch.getText().toString();
                    // An empty query still consumes the action but starts no search.
                    if (TextUtils.isEmpty(search)) {
                        return true;
                    }
                    saveText(search);
                    mPresenter.searchByKey(search);
                    return true;
                }
                // Other editor actions are left to default handling.
                return false;
            }
        });
    }

    /**
     * Appends a keyword only when it is not already in the list, then persists the whole list as
     * JSON; a duplicate changes nothing, so existing order is kept. Example: history [a, b] plus b
     * stays [a, b]; plus c becomes [a, b, c].
     */
    private void saveText(String search) {
        boolean isContain = false;
        for (String txt : searchHistoryList) {
            if (txt.equals(search)) {
                isContain = true;
            }
        }
        if (!isContain) {
            searchHistoryList.add(search);
            PreferencesHelper.save("search_history", GsonUtil.listToJson(searchHistoryList));
            if (historyAdapter != null) {
                historyAdapter.setNewData(searchHistoryList);
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Event(R.id.iv_text_clear)
    private void clearClick(View view) {
        edSearch.setText("");
    }

    @Override
    public void searchSuccess(SearchEntity data) {
        List<SearchShowBean> searchShowBeanList = new ArrayList<>();
        if (data.getFinance_calendar() != null && data.getFinance_calendar().size() > 0) {
            SearchShowBean<SearchEntity.FinanceCalendarBean> financeCalendarBean = new SearchShowBean<>(data.getFinance_calendar());
            financeCalendarBean.setItemViewType(0);
            searchShowBeanList.add(financeCalendarBean);
        }
        if (data.getPremarket_notes() != null && data.getPremarket_notes().size() > 0) {
            SearchShowBean<SearchEntity.PremarketNotesBean> premarketNotesBeanSearchShowBean = new SearchShowBean<>(data.getPremarket_notes());
            premarketNotesBeanSearchShowBean.setItemViewType(1);
            searchShowBeanList.add(premarketNotesBeanSearchShowBean);
        }
        if (data.getSelected_logic() != null && data.getSelected_logic().size() > 0) {
            SearchShowBean<SearchEntity.SelectedLogicBean> selectedLogicBeanSearchShowBean = new SearchShowBean<>(data.getSelected_logic());
            selectedLogicBeanSearchShowBean.setItemViewType(2);
            searchShowBeanList.add(selectedLogicBeanSearchShowBean);
        }
        SearchTopicAdapter searchTopicAdapter = new SearchTopicAdapter(searchShowBeanList);
        rvSearchContent.setLayoutManager(new LinearLayoutManager(mActivity));
        rvSearchContent.setAdapter(searchTopicAdapter);
        setSearchLayout();
    }

    private void setSearchLayout() {
        // Once results arrive the history is hidden, and nothing in this screen shows it again.
        HistoryView.setVisibility(View.GONE);
        rvSearchContent.setVisibility(View.VISIBLE);
    }
}
