/*
 * Fragment form of the search screen, using the same layout, presenter and search_history
 * preference as the search activity, so both read and write one stored keyword history. Each time
 * its view is created it attaches the input listeners and reloads the saved keywords. A new
 * keyword submitted by the search key or the search button is saved before the presenter is asked
 * to search. Results replace the history view with result sections, and a clear button wipes both
 * the stored history and the shown list.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.minoto.news.R;
import com.minoto.news.adapter.SearchHistoryKeyAdapter;
import com.minoto.news.adapter.SearchTopicAdapter;
import com.minoto.news.base.BaseMvpFragment;
import com.minoto.news.entity.SearchEntity;
import com.minoto.news.entity.SearchShowBean;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.mvp.contract.SearchActivityContract;
import com.minoto.news.mvp.presenter.SearchActivityPresenter;
import com.minoto.news.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search)
public class SearchFragment extends BaseMvpFragment<SearchActivityPresenter> implements SearchActivityContract.View {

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
     * The list outlives the view, so initData clears it before reloading; otherwise entries would
     * duplicate when the view is recreated.
     */
    private ArrayList<String> searchHistoryList = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners and history are set up again on every view creation.
        initView();
        initData();
    }

    @Event(R.id.clear_history_tv)
    private void clearHistoryClick(View view) {
        // Clears the stored history, then empties the same list the adapter shows and refreshes
        // it.
        PreferencesHelper.save("search_history", "");
        searchHistoryList.clear();
        if (historyAdapter != null) {
            historyAdapter.setNewData(searchHistoryList);
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Event(R.id.search_tv)
    private void searchClick(View view) {
        String search = edSearch.getText().toString();
        // Empty input is ignored; otherwise the keyword is saved before the search request.
        if (TextUtils.isEmpty(search)) {
            return;
        }
        saveText(search);
        mPresenter.searchByKey(search);
    }

    protected void initData() {
        String data = PreferencesHelper.find("search_history", "");
        List<String> stringList = GsonUtil.fromJsonToList(data, String.class);
        // Clearing first makes repeated calls replace the history rather than append to it.
        searchHistoryList.clear();
        if (stringList != null) {
            searchHistoryList.addAll(stringList);
        }
        historyAdapter = new SearchHistoryKeyAdapter(searchHistoryList, new SearchHistoryKeyAdapter.OnKeyClickListener() {
            @Override
            public void onKeyClick(String text) {
                // A tapped saved keyword is searched without being saved again.
                edSearch.setText(text);
                mPresenter.searchByKey(text);
            }
        });
        // The flexbox layout lets keywords flow and wrap across rows.
        rvHistory.setLayoutManager(new FlexboxLayoutManager(getActivity()));
        rvHistory.setAdapter(historyAdapter);
    }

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
     * Appends a keyword only if it is not already present, then persists the whole list as JSON; a
     * duplicate changes nothing. Example: history [a, b] plus b stays [a, b]; plus c becomes [a,
     * b, c].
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
        rvSearchContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSearchContent.setAdapter(searchTopicAdapter);
        setSearchLayout();
    }

    private void setSearchLayout() {
        // Once results arrive the history is hidden, and nothing in this fragment shows it again.
        HistoryView.setVisibility(View.GONE);
        rvSearchContent.setVisibility(View.VISIBLE);
    }
}
