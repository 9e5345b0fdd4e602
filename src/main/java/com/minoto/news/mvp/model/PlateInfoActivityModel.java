package com.minoto.news.mvp.model;

import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.PlateInfoActivityContract;

import java.util.List;

/**
 * Forwards the date and direction to RequestUtils unchanged; the list arrives through the typed
 * callback.
 */
public class PlateInfoActivityModel implements PlateInfoActivityContract.Model{
    @Override
    public void getPlateInfoList(String date,String direction,HttpCallBack<List<CalendarContentEntity>> httpCallBack) {
        RequestUtils.getPlateInfoList(date,direction,httpCallBack);
    }
}
