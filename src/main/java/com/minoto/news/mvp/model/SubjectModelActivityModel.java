package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.SubjectModelActivityContract;

/**
 * description: 专辑详情
 */
public class SubjectModelActivityModel implements SubjectModelActivityContract.Model {
    /**
     * Detail needs only the subject id, with no page, unlike the album home list.
     */
    @Override
    public void getSubjectDetail(String id, HttpCallBack httpCallBack) {
        RequestUtils.getSubjectDetail(id,httpCallBack);
    }
}
