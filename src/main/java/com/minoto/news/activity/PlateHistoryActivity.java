/*
 * Requests a list for the name passed in the "ai_plate_info" extra and today's date, and shows it
 * in a RecyclerView; tapping a row opens a web page for that row's id.
 */
package com.minoto.news.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.R;
import com.minoto.news.adapter.PlateHistoryAdapter;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.entity.AIPlateListEntity;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.util.DateUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class PlateHistoryActivity extends BaseActivity {

    @ViewInject(R.id.rv_history)
    private RecyclerView rvHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void initData() {
        String name = getIntent().getStringExtra("ai_plate_info");
        // Runs once from onCreate; the date is today's in the format that
        // DateUtil.getTodayDateWithYYYYMMDD returns.
        RequestUtils.getAiPlateList(name, DateUtil.getTodayDateWithYYYYMMDD(), new HttpCallBack<List<AIPlateListEntity>>() {
            @Override
            public void success(List<AIPlateListEntity> resultData, String resultMsg) {
                // A null or empty result sets no adapter, so the list stays blank and no message
                // is shown.
                if (resultData != null && resultData.size() > 0) {
                    PlateHistoryAdapter adapter = new PlateHistoryAdapter(resultData, new PlateHistoryAdapter.OnItemClick() {
                        @Override
                        public void onClick(int pos) {
                            // pos indexes resultData, the same list that was given to the adapter.
                            NavigationHelper.getInstance().startXiaoPanWebActivityByDetailId(resultData.get(pos).getId());
                        }
                    });

                    rvHistory.setLayoutManager(new LinearLayoutManager(mActivity));
                    rvHistory.setAdapter(adapter);
                }
            }

            @Override
            public void failure(String code, String errorMessage) {
                // On failure, the error message from the callback is shown as a toast.
                showToast(errorMessage);
            }
        });
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_plate_history;
    }
}
