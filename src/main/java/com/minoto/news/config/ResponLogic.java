package com.minoto.news.config;

import com.minoto.news.base.App;
import com.minoto.news.dbbean.ResponBean;
import com.minoto.news.helper.DBHelper;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * Response cache: the last body received for each URL, in the ResponBean table.
 */
public final class ResponLogic {

    private ResponLogic() {
    }

    private static DbManager db() {
        return DBHelper.getInstance(App.getInstance()).create();
    }

    /**
     * The cached response for url, or null when there is none.
     */
    public static ResponBean findRespon(String url) {
        try {
            return db().findById(ResponBean.class, url);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveRespon(String url, String responstr) throws DbException {
        ResponBean bean = new ResponBean();
        bean.setUrl(url);
        bean.setResponstr(responstr);
        db().saveOrUpdate(bean);
    }
}
