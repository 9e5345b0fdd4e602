// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): only the members this app calls.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * The carrier sign-in service is not reachable here, so one-key login is always unavailable: init
 * and openLoginAuth answer with a failure code (success would be 1022 for init and 1000 for the
 * auth page), and no auth page is opened and no token is issued, so the app falls back to its own
 * login screen.
 */
public class OneKeyLoginManager {
    private static final int UNAVAILABLE = 1023;
    private static final String UNAVAILABLE_MSG = "one-key login is not available";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) {
            listener.getInitStatus(UNAVAILABLE, UNAVAILABLE_MSG);
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig uiConfig, ShanYanUIConfig landscapeConfig) {
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openLoginAuthListener, OneKeyLoginListener oneKeyLoginListener) {
        openLoginAuthListener.getOpenLoginAuthStatus(UNAVAILABLE, UNAVAILABLE_MSG);
    }

    public void setLoadingVisibility(boolean visibility) {
    }

    public void finishAuthActivity() {
    }
}
