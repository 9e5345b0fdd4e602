package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData

import com.minoto.news.R
import com.minoto.news.base.BaseViewModel
import com.minoto.news.config.EventType
import com.minoto.news.dao.UserDao
import com.minoto.news.entity.UserInfo
import com.minoto.news.helper.NavigationHelper
import com.minoto.news.helper.PreferencesHelper
import com.minoto.news.http.HttpCallBack
import com.minoto.news.http.RequestUtils
import com.minoto.news.util.AppUtil
import com.minoto.news.util.GsonUtil

import de.greenrobot.event.EventBus

/**
 * E-mail code login: sends the code to the e-mail and logs in with e-mail + code + password.
 */
class LoginVerifyViewModel : BaseViewModel() {

    var emailRespond = MutableLiveData<String>()
    var users = MutableLiveData<UserInfo>()

    /**
     * The screen toasts the success itself when emailRespond emits; a failure toasts send_fail.
     */
    fun sendEmail(email: String?) {
        RequestUtils.sendEmail(email, false, object : HttpCallBack<String>() {
            override fun success(result: String?, msg: String?) {
                emailRespond.postValue(result)
            }

            override fun failure(code: String?, msg: String?) {
                showToast(AppUtil.getActivity().resources.getString(R.string.send_fail))
            }
        })
    }

    /**
     * On success the session is stored as the other logins do (token, user JSON, user table), the
     * home screen opens and the login screens are closed with "close_login".
     */
    fun loginType3(email: String?, code: String?, password: String?) {
        RequestUtils.loginType3(email, code, password, object : HttpCallBack<UserInfo>() {
            override fun success(result: UserInfo?, msg: String?) {
                if (result == null) return
                PreferencesHelper.save("token", result.access)
                PreferencesHelper.save("user_info_json", GsonUtil.toJson(result))
                UserDao.getInstance().saveUser(result)
                users.postValue(result)
                showToast(AppUtil.getActivity().resources.getString(R.string.login_success))
                NavigationHelper.getInstance().startHomeActivity()
                EventBus.getDefault().post(EventType(EventType.CLOSE_LOGIN))
                EventBus.getDefault().post(EventType(EventType.EVENT_LOGIN_SUCCESS))
            }

            override fun failure(code: String?, msg: String?) {
                showToast(msg)
            }
        })
    }
}
