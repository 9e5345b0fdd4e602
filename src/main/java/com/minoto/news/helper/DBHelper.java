package com.minoto.news.helper;

import android.content.Context;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * The app's xUtils database (the UserInfo table and the cached responses). xUtils opens it in
 * the application's databases directory, so the Context passed in is not needed.
 */
public class DBHelper {
    private static final String DB_NAME = "minoto_news.db";
    private static final int DB_VERSION = 1;
    private static DBHelper instance;
    private final DbManager.DaoConfig daoConfig;

    private DBHelper() {
        daoConfig = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(DB_VERSION)
                .setAllowTransaction(true);
    }

    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    /**
     * The DbManager for this database; xUtils hands out one shared instance per configuration.
     */
    public DbManager create() {
        return x.getDb(daoConfig);
    }
}
