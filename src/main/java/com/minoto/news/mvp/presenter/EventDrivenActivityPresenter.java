/*
 * Loads a page of event-driven entries filtered by type and search text and passes the list to the
 * view. Failures show the server message as a toast.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.EventDrivenListEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.EventDrivenActivityContract;
import com.minoto.news.mvp.model.EventDrivenActivityModel;

import java.util.List;

public class EventDrivenActivityPresenter extends BasePresenter<EventDrivenActivityContract.View, EventDrivenActivityModel>
        implements EventDrivenActivityContract.Presenter {


    @Override
    public void getEventDriven(String type, String search, String currentPage, String pageSize) {
        // Type, search text, page and page size pass through unchanged to the model.
        mModel.getEventDriven(type, search, currentPage, pageSize, new HttpCallBack<List<EventDrivenListEntity>>() {
            @Override
            public void success(List<EventDrivenListEntity> response, String data) {
                // A null response makes no view call, but an empty list is still passed, so an
                // empty page still reaches the view.
                if (response != null)
                    mView.getEventDrivenSuccess(response);
            }

            @Override
            public void failure(String error, String msg) {
                // The error code is ignored and only msg is shown.
                mView.toast(msg);
            }
        });
    }
}
