/*
 * Loads the detail of one event by its id and hands the entity to the view. On failure, the server
 * message is shown as a toast.
 */
package com.minoto.news.mvp.presenter;

import com.minoto.news.base.BasePresenter;
import com.minoto.news.entity.EventDrivenDetailListEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.mvp.contract.EventDrivenDetailActivityContract;
import com.minoto.news.mvp.model.EventDrivenDetailActivityModel;

public class EventDrivenDetailPresenter extends BasePresenter<EventDrivenDetailActivityContract.View, EventDrivenDetailActivityModel>
        implements EventDrivenDetailActivityContract.Presenter {

    @Override
    public void getEventDrivenDetail(String event_id) {
        mModel.getEventDrivenDetail(event_id, new HttpCallBack<EventDrivenDetailListEntity>() {
            @Override
            public void success(EventDrivenDetailListEntity response, String data) {
                // A null entity makes no view call, so the view hears nothing: neither success nor
                // toast.
                if (response != null)
                    mView.getEventDrivenDetailSuccess(response);
            }

            @Override
            public void failure(String error, String msg) {
                // Only msg reaches the user; the error code is unused.
                mView.toast(msg);
            }
        });
    }
}
