package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.http.HttpCallBack;

/**
 * Add and edit take the same fields, with edit taking an id first. Both report success through the
 * single addSuccess callback.
 */
public interface OperateEditActivityContract {
    interface View extends IBaseView{
        void addSuccess();
    }

    interface Presenter extends IBasePresenter<View>{
        void addOperational(String eventName,String eventDetail,String date,String expectValue);
        void editOperational(String id,String eventName,String eventDetail,String date,String expectValue);
    }

    interface Model{
        void addOperational(String eventName,String eventDetail,String date,String expectValue,HttpCallBack<String> callBack);
        void editOperational(String id,String eventName,String eventDetail,String date,String expectValue,HttpCallBack<String> callBack);
    }
}
