package com.minoto.news.mvp.model;

import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.SelectedSubjectActivityContract;

/**
 * Forwards class id and page, both strings, to RequestUtils unchanged.
 */
public class SelectedSubjectActivityModel implements SelectedSubjectActivityContract.Model{
    @Override
    public void getSelectedSubject(String classId, String page, HttpCallBack httpCallBack) {
        RequestUtils.getSelectedSubject(classId,page,httpCallBack);
    }
}
