/*
 * Adds or edits an entry from title, content, date and owner strings; editing also takes the entry
 * id first. Both Model calls report through an HttpCallBack typed to String. The View has only
 * addSuccess for either action.
 */
package com.minoto.news.mvp.contract;

import com.minoto.news.base.IBasePresenter;
import com.minoto.news.base.IBaseView;
import com.minoto.news.http.HttpCallBack;

public interface OperateEditActivityContract {
    interface View extends IBaseView{
        void addSuccess();
    }

    interface Presenter extends IBasePresenter<View>{
        void addOperational(String title,String content,String date,String owner);
        void editOperational(String id,String title,String content,String date,String owner);
    }

    interface Model{
        void addOperational(String title,String content,String date,String owner,HttpCallBack<String> callBack);
        void editOperational(String id,String title,String content,String date,String owner,HttpCallBack<String> callBack);
    }
}
