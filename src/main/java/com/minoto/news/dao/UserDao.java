/*
 * Keeps the logged-in user's UserInfo in two stores, a JSON string in preferences under
 * "user_info_json" and a row in the xUtils database, and reads it back. One shared instance opens
 * the database through DBHelper on its first creation. getUser prefers the database row and uses
 * the JSON copy only when the login check passes. saveUser writes both stores, while clear empties
 * only the database table.
 */
package com.minoto.news.dao;

import android.content.Context;

import com.minoto.news.base.Basic;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.helper.DBHelper;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.logic.UserLogic;
import com.minoto.news.util.GsonUtil;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class UserDao extends Basic {

    /**
     * Created on the first getInstance call, so the context passed then is the one DBHelper
     * receives; later contexts are ignored.
     */
    private static UserDao instance;
    private DbManager db;

    private UserDao(Context context) {
        DBHelper dbHelper = DBHelper.getInstance(context);
        db = dbHelper.create();
    }

    public static UserDao getInstance() {
        return getInstance(Basic.getActivity());
    }

    public static UserDao getInstance(Context context) {
        if (instance == null) {
            instance = new UserDao(context);
        }
        return instance;
    }

    /**
     * 获取用户信息
     *
     * @return User
     */
    public UserInfo getUser() {
        UserInfo user = null;
        // The preference copy is consulted only while logged in; otherwise user stays null unless
        // a database row exists.
        if (UserLogic.isLogin()) {
            String userInfoJson = PreferencesHelper.find("user_info_json", "");
            user = GsonUtil.fromJson(userInfoJson, UserInfo.class);
        }
        try {
            // A stored row replaces the JSON result; with an empty table or a failed query, the
            // JSON copy (or null) is returned.
            UserInfo realmUser = db.selector(UserInfo.class).findFirst();
            if (realmUser != null) {
                user = realmUser;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * 存储用户信息
     */
    public void saveUser(UserInfo userInfo) {
        // A null argument writes nothing to either store.
        if (userInfo != null) {
            String userInfoJson = GsonUtil.toJson(userInfo);
            PreferencesHelper.save("user_info_json", userInfoJson);
        }

        try {
            if (userInfo != null) {
                db.saveOrUpdate(userInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            // Removes every UserInfo row but leaves the preference JSON, so getUser can still
            // return that copy while logged in.
            db.delete(UserInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
