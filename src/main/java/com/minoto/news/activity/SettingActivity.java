/*
 * Account settings screen: it shows the signed-in user's nickname and avatar, and links to the
 * password, nickname, account cancellation, privacy and login screens. The profile is fetched from
 * the server on every onResume, so changes made on the screens it opens appear on return. Picking
 * an image opens a content chooser. The chosen image's file path is uploaded with the stored
 * user's id and nickname, and a successful upload calls refreshInfo again. Both network flows show
 * a shared progress dialog and dismiss it in every callback.
 */
package com.minoto.news.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.minoto.news.R;
import com.minoto.news.base.BaseActivity;
import com.minoto.news.config.EventType;
import com.minoto.news.dao.UserDao;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.entity.UserInfoGet;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.helper.ProgressDialogHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.util.AppUtil;
import com.minoto.news.util.BitmapUtil;
import com.minoto.news.util.GlideUtils;
import com.minoto.news.view.RoundImageView;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SettingActivity extends BaseActivity {
    @ViewInject(R.id.iv_user_avator)
    private RoundImageView ivUserAvator;

    @ViewInject(R.id.tv_nick_name)
    private TextView tvNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTitleDelegate();
        // The title bar is enabled with an empty title.
        getTitleDelegate().setTitle("");
        initData();
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshInfo();
    }


    /**
     * Does nothing when no user is stored. Otherwise it asks the server for that user's profile
     * and fills in the nickname and avatar, passing icon_avator_default as the default image.
     */
    private void refreshInfo() {
        UserInfo userInfo = UserDao.getInstance().getUser();
        if (userInfo != null) {
            RequestUtils.getUserInfoNew(userInfo.getUser_id(), new HttpCallBack<UserInfoGet>() {
                @Override
                public void success(UserInfoGet result, String msg) {
                    tvNickName.setText(result.getNickname());
                    GlideUtils.loadImage(ivUserAvator, R.drawable.icon_avator_default, result.getThumbnail_url());
                }
            });
        }
    }

    /**
     * The stored user is cleared before the login screen opens and before logout_success is
     * posted, so both start with no stored user. This screen then finishes.
     */
    @Event(R.id.btn_logout)
    private void logoutClick(View view) {
        AppUtil.clearUser();
        NavigationHelper.getInstance().startNewLoginActivity();
        EventBus.getDefault().post(new EventType("logout_success"));
        finish();
    }

    @Event(R.id.btn_privacy_statement)
    private void privacyClick(View view) {
        // Opens the privacy statement page in the in-app web view.
        NavigationHelper.getInstance().startWebviewActivity("https://www.news-site.example/privacy-agreement");
    }

    @Event(R.id.btn_cancel_account)
    private void logoutView(View view) {
        // Opens the account cancellation screen.
        NavigationHelper.getInstance().startAccountCancellationActivity();
    }

    @Event(R.id.tv_modify_psw)
    private void modifyPswView(View view) {
        NavigationHelper.getInstance().startResetPswActivity();
    }

    @Event(R.id.tv_modify_nick_name)
    private void modifyNickNameClick(View view) {
        NavigationHelper.getInstance().startModifyNickNameActivity();
    }

    /**
     * Content URI of the last picked image, set in onActivityResult.
     */
    private Uri imageUri;

    @Event(R.id.add_img)
    private void addImg(View view) {
        // Request code 103 ties this chooser to the matching branch in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 103);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only a successful pick from this chooser is handled. Other request codes go straight
            // to super.
            if (requestCode == 103 && resultCode == RESULT_OK) {
                imageUri = data.getData();
                // The URI is turned into a file path because setAvator uploads by path.
                String path = BitmapUtil.getRealPathFromUri(mActivity, imageUri);
                BitmapUtil.getBitmapFromUri(mActivity, imageUri);
                setAvator(path);
            }

        } catch (Exception e) {
            // Any failure while handling the pick, including a missing data intent, is printed and
            // not rethrown, so super still runs.
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Two-step avatar change: it uploads the file, reads image_url from the JSON reply, then saves
     * that URL with the stored user's unchanged nickname. An empty path does nothing.
     */
    public void uploadImg(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            ProgressDialogHelper.get().show();
            RequestUtils.uploadImage(mActivity, filePath, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ProgressDialogHelper.get().dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        UserInfo userInfo = UserDao.getInstance().getUser();
                        if (userInfo != null) {
                            RequestUtils.editUserInfo(userInfo.getUser_id(), jsonObject.optString("image_url"), userInfo.getNickname(), new HttpCallBack<String>() {
                                @Override
                                public void success(String result, String msg) {
                                    Log.d(TAG, "success: " + result);
                                }

                                @Override
                                public void failure(String code, String msg) {
                                    showToast(msg);
                                }
                            });
                        }
                    } catch (Exception exception) {

                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e(TAG, "onError: ");
                    ProgressDialogHelper.get().dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ProgressDialogHelper.get().dismiss();
                    Log.e(TAG, "onCancelled: ");
                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after success, error or cancel, so the dialog is
                    // dismissed here whatever the outcome, repeating the earlier dismiss.
                    ProgressDialogHelper.get().dismiss();
                    Log.e(TAG, "onFinished: ");
                }
            });
        }
    }

    /**
     * Requires a stored user. It sends the file at the given path with the user's id and current
     * nickname.
     */
    private void setAvator(String url) {
        UserInfo userInfo = UserDao.getInstance().getUser();
        if (userInfo != null) {
            ProgressDialogHelper.get().show();
            RequestUtils.updateUserAvator(mActivity, url, userInfo.getUser_id(), userInfo.getNickname(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ProgressDialogHelper.get().dismiss();
                    // Fetches the profile again so the new avatar shown comes from the server.
                    refreshInfo();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e(TAG, "onError: ");
                    ProgressDialogHelper.get().dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    ProgressDialogHelper.get().dismiss();
                    Log.e(TAG, "onCancelled: ");
                }

                @Override
                public void onFinished() {
                    ProgressDialogHelper.get().dismiss();
                    Log.e(TAG, "onFinished: ");
                }
            });
        }
    }
}
