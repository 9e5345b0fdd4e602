package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.http.HttpCallBack;

import java.util.List;

/**
 * Lists entries from a date in a direction and deletes one entry by id. Each action has its own
 * View callback and its own typed Model callback.
 */
public interface OperateActivityContract {
    interface View extends IBaseView{
        void getOperationalListSuccess(List<CalendarContentEntity> calendarContentEntities);
        void deleteOperationalSuccess();
    }

    interface Presenter extends IBasePresenter<View>{
        void getOperationalList(String date,String direction);
        void deleteOperational(String id);
    }

    interface Model{
        void getOperationalList(String date,String direction,HttpCallBack<List<CalendarContentEntity>> callBack);
        void deleteOperational(String id,HttpCallBack<String> callBack);
    }
}
