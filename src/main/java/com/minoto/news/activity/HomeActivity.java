/*
 * Main container screen: a bottom indicator switches between four fragments held in
 * R.id.container. Each fragment is created and added with a tag the first time it is chosen. After
 * that, fragments are only hidden and shown, never replaced, so each keeps its state. The selected
 * position is saved in instance state, and on restore the fragments are found again by tag.
 * onCreate also refreshes the access token for a stored user, sets up re-registration of the
 * IWXAPI app id from a broadcast, and shows the privacy dialog.
 */
package com.minoto.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minoto.news.R;
import com.minoto.news.base.App;
import com.minoto.news.base.BaseViewModelActivity;
import com.minoto.news.config.EventType;
import com.minoto.news.dao.UserDao;
import com.minoto.news.dialog.CommonDialogView;
import com.minoto.news.entity.RefreshTokenEntity;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.fragment.HomeFragmentV2;
import com.minoto.news.fragment.PersonCenterFragment;
import com.minoto.news.fragment.knowledgeFragment;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.util.StatusBarUtil;
import com.minoto.news.view.HomeBottomIndicator;
import com.minoto.news.viewModel.HomeActivityViewModel;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class HomeActivity extends BaseViewModelActivity<HomeActivityViewModel> {

    /**
     * These are the positions that HomeBottomIndicator reports and that setFragment accepts.
     * FRAGMENT_AI selects the search fragment and FRAGMENT_WALLET selects the knowledge fragment.
     */
    public final static int FRAGMENT_CARD = 0;
    public final static int FRAGMENT_AI = 1;
    public final static int FRAGMENT_WALLET = 2;
    public final static int FRAGMENT_PERSON = 3;

    @ViewInject(R.id.homeIndicator)
    private HomeBottomIndicator bottomIndicator;

    /**
     * Holds the position currently shown. setFragment updates it only for the four known
     * positions, and it is written to the saved state under "fragment_id".
     */
    private int fragmentId = FRAGMENT_CARD;
    /**
     * Each of these stays null until its position is first chosen or until onRestoreInstanceState
     * finds it by tag. hideFragments and setFragment rely on null meaning "not yet added".
     */
    private Fragment mHomeFragment;
    private Fragment mSearchFragment;
    private Fragment mknowledgeFragment;
    private Fragment mPersonCenterFragment;


    /**
     * Handles events on the main thread so that child screens can hide or show the bottom
     * indicator. Any other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType eventType) {
        LogUtil.d("#onUserEvent ->" + eventType.getEventType());
        switch (eventType.getEventType()) {
            case "hide_home_bottom":
                bottomIndicator.setVisibility(View.GONE);
                break;
            case "show_home_bottom":
                bottomIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity初始化时输入框自动挤压界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bottomIndicator.setOnIndicateListener(new HomeBottomIndicator.OnIndicateListener() {
            @Override
            public void onIndicate(View view, int current) {
                setFragment(current);
            }
        });
        // The fragment is added here only on a fresh start. After recreation the FragmentManager
        // restores the added fragments itself, but the fields are still null at this point.
        // Calling setFragment here would add a second fragment under the same tag;
        // onRestoreInstanceState reselects the page instead.
        if (savedInstanceState == null) {
            setFragment(fragmentId);
        }
        setStateBarUi(0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        UserInfo userInfo = UserDao.getInstance().getUser();
        if (userInfo != null) {
            // Only the success callback is handled. The new access token is stored both in
            // preferences under "token" and in the saved user. The refresh token itself is left
            // unchanged.
            RequestUtils.refreshToken(userInfo.getRefresh(), new HttpCallBack<RefreshTokenEntity>() {
                @Override
                public void success(RefreshTokenEntity data, String msg) {
                    PreferencesHelper.save("token", data.getAccessToken());
                    userInfo.setAccess(data.getAccessToken());
                    UserDao.getInstance().saveUser(userInfo);
                }
            });
        }
        // 将实际的App_ID替换下面的App_ID
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // 收到微信刷新广播时重新注册App_ID
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The receiver is registered only on API level 26 and above, with
            // RECEIVER_NOT_EXPORTED. Each broadcast it gets registers the app id again on the api
            // instance created above.
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 将App_ID注册到微信
                    api.registerApp("YOUR_WECHAT_APP_ID");
                }
            }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_NOT_EXPORTED);
        }

        // The dialog appears only when both flags are false. Confirming sets "agree_privacy" and
        // starts one-key login; cancelling sets "not_show". Either choice makes the condition
        // false, so the dialog does not appear on later launches.
        boolean agree = PreferencesHelper.find("agree_privacy",false);
        boolean notShow = PreferencesHelper.find("not_show",false);
        if (!agree&&!notShow){
            //用户没有同意过隐私协议又没有选择过不在提醒
            CommonDialogView.showPrivacyDialog(new CommonDialogView.DialogClickListener() {
                @Override
                public void doConfirm() {
                    PreferencesHelper.save("agree_privacy",true);
                    App.getInstance().initOneKeyLogin();
                }

                @Override
                public void doCancel() {
                    PreferencesHelper.save("not_show",true);
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The current position is written before super stores the rest of the state, so
        // onRestoreInstanceState can read it back.
        outState.putInt("fragment_id",fragmentId);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        FragmentManager fragmentManager=getSupportFragmentManager();
        // Fragments are looked up by the tags that setFragment used when adding them. Any position
        // never opened before the state was saved stays null and is created on demand later.
        // getInt falls back to 0, which is FRAGMENT_CARD, if the key is missing.
        mHomeFragment = (HomeFragmentV2) fragmentManager.findFragmentByTag("card_fragment");
        mSearchFragment = (SearchFragment) fragmentManager.findFragmentByTag("search_fragment");
        mknowledgeFragment = (knowledgeFragment) fragmentManager.findFragmentByTag("knowledge_fragment");
        mPersonCenterFragment = (PersonCenterFragment) fragmentManager.findFragmentByTag("person_center_fragment");
        setFragment(savedInstanceState.getInt("fragment_id"));
    }

    /**
     * All switching happens in one transaction: hide every fragment already created, then add or
     * show the chosen one, then commit. For example, choosing 2 for the first time hides the
     * others, creates the knowledge fragment and adds it as "knowledge_fragment". An unknown
     * position leaves everything hidden and fragmentId unchanged.
     */
    private void setFragment(int current) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft);
        switch (current) {
            case FRAGMENT_CARD:
                fragmentId = FRAGMENT_CARD;
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragmentV2();
                    ft.add(R.id.container, mHomeFragment, "card_fragment");
                } else {
                    ft.show(mHomeFragment);
                }
                break;
            case FRAGMENT_AI:
                fragmentId = FRAGMENT_AI;
                if (mSearchFragment == null) {
                    mSearchFragment = new SearchFragment();
                    ft.add(R.id.container, mSearchFragment, "search_fragment");
                } else {
                    ft.show(mSearchFragment);
                }
                break;
            case FRAGMENT_WALLET:
                fragmentId = FRAGMENT_WALLET;
                if (mknowledgeFragment == null) {
                    mknowledgeFragment = new knowledgeFragment();
                    ft.add(R.id.container, mknowledgeFragment, "knowledge_fragment");
                } else {
                    ft.show(mknowledgeFragment);
                }
                break;
            case FRAGMENT_PERSON:
                fragmentId = FRAGMENT_PERSON;
                if (mPersonCenterFragment == null) {
                    mPersonCenterFragment = new PersonCenterFragment();
                    ft.add(R.id.container, mPersonCenterFragment, "person_center_fragment");
                } else {
                    ft.show(mPersonCenterFragment);
                }
                break;
        }
        // commit schedules the transaction to run later rather than applying it at once.
        ft.commit();
    }


    /**
     * The chosen fragment is hidden here too. It is shown again within the same transaction, so
     * only that one ends up visible.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (mHomeFragment != null) {
            ft.hide(mHomeFragment);
        }
        if (mSearchFragment != null) {
            ft.hide(mSearchFragment);
        }
        if (mknowledgeFragment != null) {
            ft.hide(mknowledgeFragment);
        }
        if (mPersonCenterFragment != null) {
            ft.hide(mPersonCenterFragment);
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initDataListener() {
    }

}
