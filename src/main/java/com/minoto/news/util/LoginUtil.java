/*
 * Runs sign-in through OneKeyLoginManager's one-key login, with the normal login page as fallback.
 * login() picks the route from two saved flags. With "agree_privacy" set and "not_show" unset, it
 * starts one-key login. With neither set, it first shows the privacy dialog. Once "not_show" is
 * set, it always opens the login page. openOneKeyLoginActivity() opens the SDK's auth page; when
 * the SDK hands back a token result, loginByOneKey() exchanges it with the server and stores the
 * user.
 */
package com.minoto.news.util;

import android.app.Activity;
import android.content.Context;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.minoto.news.R;
import com.minoto.news.base.App;
import com.minoto.news.config.EventType;
import com.minoto.news.dao.UserDao;
import com.minoto.news.dialog.CommonDialogView;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.helper.ProgressDialogHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.logic.UserLogic;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class LoginUtil {

  /**
   * 一键登录请求登录接口逻辑
   *
   * @param jsonObj 一键登录token返回的数据json
   * @param context
   */
  public static void loginByOneKey(String jsonObj, Context context) {
    try {
      // Invalid JSON throws here and the empty catch swallows it, so nothing happens. A missing
      // token field becomes an empty string and is still sent.
      JSONObject obj = new JSONObject(jsonObj);
      String token = obj.optString("token");
      RequestUtils.loginByOneKey(token, new HttpCallBack<UserInfo>() {
        @Override
        public void success(UserInfo userInfo, String msg) {
          // Only success is handled here. The access token and user JSON are saved to preferences
          // and the user is stored before home opens and the login_success event is posted.
          PreferencesHelper.save("token", userInfo.getAccess());
          PreferencesHelper.save("user_info_json", GsonUtil.toJson(userInfo));
          UserDao.getInstance().saveUser(userInfo);
          AppUtil.
              showToast(context.getResources().getString(R.string.login_success));
          NavigationHelper.getInstance().startHomeActivity();
          EventBus.getDefault().post(new EventType("login_success"));
        }
      });
    } catch (Exception e) {
    }
  }

  /**
   * 拉起一键登录的方式：
   */
  public static void openOneKeyLoginActivity(Activity activity) {
    ProgressDialogHelper.get().show();
    OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
      @Override
      public void getOpenLoginAuthStatus(int code, String msg) {
        // The progress dialog shown before openLoginAuth is closed for every status. Any code
        // other than 1000 falls back to the normal login page.
        ProgressDialogHelper.get().dismiss();
        try {
          if (code != 1000) {
            NavigationHelper.getInstance().startNewLoginActivity();

          } else {
            ShanYanLoginUIConfigUtil.
                setPrivacyLayoutVisible();
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, new OneKeyLoginListener() {
      @Override
      public void getOneKeyLoginStatus(int code, String result) {
        /**
         * Code=1000 为获取token成功，result 交给服务端完成登录
         */
        try {
          if (code == 1000) {
            loginByOneKey(result, activity);
          } else if (code != 1011) {
            OneKeyLoginManager.getInstance().setLoadingVisibility(false);

          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }


  /**
   * 退出登录并重新登录
   *
   */
  public static void logoutAndLogin() {
    // login() only acts when UserLogic.isLogin() is false, so the stored user is cleared first.
    AppUtil.clearUser();
    LoginUtil.login(AppUtil.getActivity());
  }

  /**
   * 未登录时拉起一键登录或登录页
   */
  public static void login(Activity activity) {
    if (!UserLogic.isLogin()) {
      if (!PreferencesHelper.find("not_show", false) && PreferencesHelper.find("agree_privacy", false)) {
        // The SDK is initialized and given its full-screen UI before the auth page opens, both
        // here and after the privacy dialog is confirmed.
        App.getInstance().initOneKeyLogin();
        OneKeyLoginManager.getInstance().
            setAuthThemeConfig(ShanYanLoginUIConfigUtil.
                getFullScreenUI(activity), null);
        openOneKeyLoginActivity(activity);
      } else if (!PreferencesHelper.find("not_show", false)) {
        CommonDialogView.
            showPrivacyDialog(new CommonDialogView.DialogClickListener() {
              @Override
              public void doConfirm() {
                PreferencesHelper.save("agree_privacy", true);
                App.getInstance().initOneKeyLogin();
                OneKeyLoginManager.getInstance().
                    setAuthThemeConfig(ShanYanLoginUIConfigUtil.
                        getFullScreenUI(activity), null);
                openOneKeyLoginActivity(activity);
              }

              @Override
              public void doCancel() {
                // Declining sets not_show, so later calls skip both the dialog and one-key login.
                PreferencesHelper.save("not_show", true);
                NavigationHelper.getInstance().startNewLoginActivity();
              }
            });
      } else {
        NavigationHelper.getInstance().startNewLoginActivity();
      }
    }
  }
}
