/*
 * Shows the profile page, with name and username taken from the locally stored user and avatar and
 * VIP state fetched from the server on each resume. initData redraws the local fields on view
 * creation, on resume, and on login_success or logout_success events. The server fetch runs only
 * from onResume, which setAvator also calls after an upload succeeds. Tapping the avatar opens an
 * image picker whose result is uploaded, or starts login when no user is stored; the other click
 * handlers open screens through NavigationHelper.
 */
package com.minoto.news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minoto.news.R;
import com.minoto.news.base.BaseViewModelFragment;
import com.minoto.news.config.EventType;
import com.minoto.news.dao.UserDao;
import com.minoto.news.dialog.ActionRegionDialog;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.entity.UserInfoGet;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.helper.ProgressDialogHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.util.BitmapUtil;
import com.minoto.news.util.GlideUtils;
import com.minoto.news.util.LoginUtil;
import com.minoto.news.util.VIPUtil;
import com.minoto.news.view.RoundImageView;
import com.minoto.news.viewModel.PersonCenterFragmentViewModel;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_person_center)
public class PersonCenterFragment extends BaseViewModelFragment<PersonCenterFragmentViewModel> {
    private ActionRegionDialog dialogLanguage;

    @ViewInject(R.id.iv_user_avator)
    private RoundImageView ivUserAvator;

    @ViewInject(R.id.tv_user_name)
    private TextView tvUserName;

    @ViewInject(R.id.tv_user_id)
    private TextView tvUserId;

    @ViewInject(R.id.tv_upgrade_text)
    private TextView tvVipText;

    @ViewInject(R.id.iv_to_upgrade)
    private ImageView ivUpgrade;

    @ViewInject(R.id.upgrade_view)
    private View upgradeView;

    @ViewInject(R.id.iv_vip)
    private ImageView ivVip;

    /**
     * Holds the URI of the last picked image, set in onActivityResult.
     */
    private Uri imageUri;

    @Override
    protected void initDataListener() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUserEvent(EventType event) {
        LogUtil.d("#onUserEvent ->" + event.getEventType());
        // Login and logout only redraw the local text fields; avatar and VIP state change when
        // onResume fetches them again.
        switch (event.getEventType()) {
            case "login_success":
            case "logout_success":
                initData();
                break;
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        // initData runs first, so the local name shows even when the server call fails or never
        // answers.
        initData();
        UserInfo userInfo = UserDao.getInstance().getUser();
        if (userInfo != null) {
            RequestUtils.getUserInfoNew(userInfo.getUser_id(), new HttpCallBack<UserInfoGet>() {
                @Override
                public void success(UserInfoGet result, String msg) {

                    GlideUtils.loadImage(ivUserAvator,R.drawable.icon_avator_default,result.getThumbnail_url());
                    // Both branches show the upgrade row and differ only in text, icon and the VIP
                    // badge, chosen from the expiry time the server returns.
                    if(VIPUtil.isVIP(result.getVip_expire_time())){
                        upgradeView.setVisibility(View.VISIBLE);
                        tvVipText.setText(getString(R.string.vip_text));
                        ivUpgrade.setImageResource(R.drawable.icon_renew);
                        ivVip.setVisibility(View.VISIBLE);
                    }else{
                        upgradeView.setVisibility(View.VISIBLE);
                        tvVipText.setText(getString(R.string.vip_upgrade_text));
                        ivUpgrade.setImageResource(R.drawable.icon_user_upgrade);
                        ivVip.setVisibility(View.GONE);
                    }
                };
            });


        }else{
            // With no stored user, initData has already hidden the upgrade row, and the avatar and
            // badge are reset here.
            ivUserAvator.setImageResource(R.drawable.icon_avator_default);
            ivVip.setVisibility(View.GONE);
        }
    }

    @Event(R.id.iv_user_avator)
    private void avatorClick(View view) {
        UserInfo userInfo = UserDao.getInstance().getUser();
        if (userInfo != null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 103 ties this picker to the branch in onActivityResult.
            startActivityForResult(intent, 103);
        } else {
            loginViewClick(view);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any failure while resolving or uploading the picked image, such as data being null, is
        // printed and swallowed, and the superclass is still called below.
        try {
            if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
                imageUri = data.getData();
              // The URI is turned into a file path because setAvator hands a path to the upload.
              String path = BitmapUtil.getRealPathFromUri(getActivity(),imageUri);
              BitmapUtil.getBitmapFromUri(getActivity(),imageUri);
              setAvator(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setAvator(String path){
        UserInfo userInfo = UserDao.getInstance().getUser();

        // Without a stored user, nothing is uploaded and no progress dialog appears.
        if(userInfo != null){
            // Each callback dismisses the progress dialog, so it closes whichever way the upload
            // ends.
            ProgressDialogHelper.get().show();
            RequestUtils.updateUserAvator(getActivity(), path, userInfo.getUser_id(), userInfo.getNickname(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ProgressDialogHelper.get().dismiss();
                    // Calling onResume re-runs initData and the server fetch, which reloads the
                    // avatar shown.
                    onResume();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ProgressDialogHelper.get().dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ProgressDialogHelper.get().dismiss();
                }

                @Override
                public void onFinished() {
                    ProgressDialogHelper.get().dismiss();
                }
            });
        }
    }

    private void initData() {
        UserInfo userInfo = UserDao.getInstance().getUser();
        if (userInfo != null) {
            // The user id view is made visible again here because the logged-out branch hides it.
            tvUserId.setVisibility(View.VISIBLE);
            tvUserName.setText(userInfo.getNickname());
            tvUserId.setText(userInfo.getUsername());
        } else {
            tvUserName.setText(getResources().getString(R.string.not_login_title));
            tvUserId.setVisibility(View.GONE);
            // The upgrade row is hidden only here; the logged-in branch leaves it as it is until
            // the server reply in onResume shows it.
            upgradeView.setVisibility(View.GONE);
        }
    }

    @Event(R.id.llt_settings)
    private void settingClick(View view) {
        NavigationHelper.getInstance().startSettingActivity();
    }


    @Event(R.id.tv_user_name_title)
    private void loginViewClick(View view) {
        LoginUtil.login(getActivity());

    }

    @Event(R.id.iv_to_upgrade)
    private void toUpgrade(View view){
        NavigationHelper.getInstance().startUpgradeVipActivity();
    }

    @Event(R.id.llt_my_order)
    private void myOrderClick(View view){
        NavigationHelper.getInstance().startMyOrder();
    }
    @Event(R.id.llt_about)
    private void aboutClick(View view) {
        NavigationHelper.getInstance().startAboutActivity();
    }

    @Event(R.id.llt_customer)
    private void customerView(View view) {
        NavigationHelper.getInstance().startCustomerActivity();

    }

    @Event(R.id.llt_feed_back)
    private void feedBackClick(View view) {
        NavigationHelper.getInstance().startFeedBackActivity();

    }

    /**
     * Both the upgrade arrow and the VIP badge open the same upgrade screen.
     */
    @Event(R.id.iv_vip)
    private void vipClick(View view){
        NavigationHelper.getInstance().startUpgradeVipActivity();
    }
}
