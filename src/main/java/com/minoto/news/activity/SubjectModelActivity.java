/*
 * Draws a subject's mind map. It reads the subject id from the "id" intent extra, asks the
 * presenter for that subject's detail and draws the returned model in the MindMapView. The model
 * is kept so onResume can redraw it when the user returns; until the first answer arrives there is
 * nothing to redraw.
 */
package com.minoto.news.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.minoto.news.R;
import com.minoto.news.base.BaseMvpActivity;
import com.minoto.news.mvp.contract.SubjectModelActivityContract;
import com.minoto.news.mvp.presenter.SubjectModelActivityPresenter;
import com.minoto.news.view.LJHMindMapModel;
import com.minoto.news.view.MindMapView;

import org.xutils.view.annotation.ViewInject;

@SuppressLint("NonConstantResourceId")
public class SubjectModelActivity extends BaseMvpActivity<SubjectModelActivityPresenter> implements SubjectModelActivityContract.View {

    String subjectId = "";

    @ViewInject(R.id.mine_map_view)
    private MindMapView mindMapModel;

    private LJHMindMapModel ljhMindMapModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void initData() {
        // A missing extra yields null here, and that null is passed to the presenter unchanged.
        subjectId = getIntent().getStringExtra("id");
        mPresenter.getSubjectDetail(subjectId);
    }

    @Override
    public void getSubjectDetailSuccess(LJHMindMapModel mindMapModel) {
        ljhMindMapModel = mindMapModel;
        this.mindMapModel.reloadUI(mindMapModel);
    }


    @Override
    protected int getRootView() {
        return R.layout.activity_subject_model;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ljhMindMapModel != null) {
            mindMapModel.reloadUI(ljhMindMapModel);
        }
    }
}
