/*
 * Fetches the upgrade items through RequestUtils.getPaymentGood, under a different name from the
 * contract method, and the result arrives as a typed list in the callback.
 */
package com.minoto.news.mvp.model;

import com.minoto.news.entity.UpgradeVipItemEntity;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.mvp.contract.UpgradeVipActivityContract;

import java.util.List;

public class UpgradeVipActivityModel implements UpgradeVipActivityContract.Model {
    @Override
    public void getPaymentGoodList(HttpCallBack<List<UpgradeVipItemEntity>> httpCallBack) {
        RequestUtils.getPaymentGood(httpCallBack);
    }
}
