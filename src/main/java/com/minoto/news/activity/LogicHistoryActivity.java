/*
 * Lists past logic entries of one type, given by the "logic_type" extra, and acts as a picker:
 * tapping a row returns that entry's id to the caller and closes the screen. The list is fetched
 * once in initData, and the adapter is built in the success callback.
 */
package com.minoto.news.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.LogicHistoryAdapter;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.entity.LogicEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class LogicHistoryActivity extends BaseActivity {

    @ViewInject(R.id.rv_history)
    private RecyclerView rvHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void initData() {
        //心里逻辑历史的页面
        String type = getIntent().getStringExtra("logic_type");
        RequestUtils.getLogic(type, new HttpCallBack<List<LogicEntity>>() {
            @Override
            public void success(List<LogicEntity> data, String code) {
                // A null list leaves the screen empty with no message; only a failure shows a
                // toast.
                if (data != null) {
                    LogicHistoryAdapter logicHistoryAdapter = new LogicHistoryAdapter(data, new LogicHistoryAdapter.OnItemClick() {
                        @Override
                        public void onClick(int pos) {
                            Intent intent = new Intent();
                            // The click reads from the same list the adapter was built with, so
                            // pos maps straight to an entry. The id goes back under the "id" key
                            // with RESULT_OK.
                            intent.putExtra("id", data.get(pos).getId());
                            LogicHistoryActivity.this.setResult(RESULT_OK, intent);
                            LogicHistoryActivity.this.finish();
                        }
                    });
                    rvHistory.setLayoutManager(new LinearLayoutManager(mActivity));
                    rvHistory.setAdapter(logicHistoryAdapter);
                }

            }

            @Override
            public void failure(String code, String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_plate_history;
    }
}
