/*
 * Builds two layouts for the ShanYan one-key login authorization page. One is a dialog that slides
 * in from the bottom, and the other fills the screen. Each builder call loads its drawables and
 * strings from the given Context. Each also creates a new centered text view, registered as a
 * custom view, that sends the user to the app's other login screen through NavigationHelper. A
 * static layout reference is shared across the class and only shown on demand through
 * setPrivacyLayoutVisible.
 */
package com.minoto.news.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.minoto.news.R;
import com.minoto.news.helper.NavigationHelper;

/**
 * ClassName: ShanYanLoginUIConfigUtil
 * ClassDesc: 闪验授权页相关UI配置
 *
 */
public class ShanYanLoginUIConfigUtil {

    /**
     * Read only by setPrivacyLayoutVisible in this class, and it stays null until something
     * assigns it.
     */
    private static RelativeLayout privacyLayout;

    /**
     * Shows the stored privacy layout, and does nothing while the field is still null.
     */
    public static void setPrivacyLayoutVisible() {
        if (privacyLayout != null) {
            privacyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取弹窗样式授权页面配置
     */
    public static ShanYanUIConfig getHConfig(final Context mContext) {
        // All five drawables are loaded fresh from the caller's resources on every call. The close
        // icon becomes the nav return button, and the rounded white shape becomes the dialog
        // background.
        Drawable bottomWindow = mContext.getResources().getDrawable(R.drawable.comm_close);
        Drawable authBt = mContext.getResources().getDrawable(R.drawable.login_demo_auth_bt_cus_e);
        Drawable bgImg = mContext.getResources().getDrawable(R.drawable.white_corner_20);
        Drawable checkedImg = mContext.getResources().getDrawable(R.drawable.common_item_box_checked);
        Drawable unCheckedImg = mContext.getResources().getDrawable(R.drawable.common_item_box);

        //其他方式登录  Start
        TextView mTextView = new TextView(mContext);
        // Plain text label that is passed to addCustomView below. It is the only way out of the
        // one-key flow to another login method.
        mTextView.setText("其他方式登录");
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams wtvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin goes through AbScreenUtils.dp2px, so 162 is in dp. The login button below
        // is set with offset 97 and height 50, which ends at 147, so the label falls just under
        // the button if the SDK reads those numbers as dp too.
        wtvLp.setMargins(0, AbScreenUtils.dp2px(mContext, 162), 0, 0);//左上右下
        // Because the width is WRAP_CONTENT, this rule centers a label only as wide as its text
        // inside the dialog.
        wtvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTextView.setLayoutParams(wtvLp);
        //其他方式登录  End
        return new ShanYanUIConfig.Builder()
                .setActivityTranslateAnim("login_demo_bottom_in_anim", "login_demo_bottom_out_anim")
                .setDialogTheme(true, AbScreenUtils.getScreenWidth(mContext, true), 350, 0, 0, true)
                .setAuthBGImgPath(bgImg)
                .setNavText("")
                .setNavReturnImgPath(bottomWindow)//设置授权页返回按钮的背景图片
                .setNavReturnBtnOffsetRightX(25)// 屏幕边缘与授权页 返回键 右侧的间距
                .setNavReturnBtnWidth(15)// 设置 返回键 的宽度
                .setNavReturnBtnHeight(15)// 设置 返回键 的高度
                .setLogoHidden(true)
                .setNumFieldOffsetY(0)
                .setNumberBold(true) //设置是否加粗
                .setNumberSize(30)
                .setSloganOffsetY(51)
                .setSloganTextSize(13)
                .setLogBtnHeight(50)
                .setLogBtnOffsetY(97)
                .setLogBtnWidth(AbScreenUtils.getScreenWidth(mContext, true) - 40)
                .setLogBtnText("本机号码一键登录")//设置登录按钮的文字
                .setLogBtnTextSize(18)
                .setLogBtnImgPath(authBt)
                .addCustomView(mTextView, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Opens the other login screen without calling finishAuthActivity, so the
                        // dialog page is left as it is. The full-screen variant below closes it
                        // first.
                        NavigationHelper.getInstance().startNewLoginActivity();
                    }
                })
                //协议栏相关设置
                .setCheckedImgPath(checkedImg)
                .setUncheckedImgPath(unCheckedImg)
                .setCheckBoxWH(20, 20)
                .setPrivacyOffsetX(20)
                .setcheckBoxOffsetXY(0, 0)
                .setPrivacyOffsetBottomY(20)                  //协议栏末尾相对于底部距离
                .setPrivacyOffsetGravityLeft(true)             //协议栏靠左
                .setPrivacyTextSize(12)
                .setOperatorPrivacyAtLast(true)//设置运营商协议在最后
                .setPrivacySmhHidden(false)
                .setAppPrivacyColor(Color.parseColor("#919095"), Color.parseColor("#628ECD"))//协议字符颜色
                .setAppPrivacyOne(mContext.getResources().getString(R.string.privacy_text), "https://www.news-portal.example/privacy-agreement")//设置协议地址
                .setAppPrivacyTwo(mContext.getResources().getString(R.string.user_privacy_text), "https://www.news-portal.example/vipServiceAgreement.html")//配置app内的隐私详情
                .setPrivacyState(false)
                .setcheckBoxOffsetXY(0, 8)
                .setPrivacyText(mContext.getResources().getString(R.string.pricacy_agree), "和", "和", "", "")//设置隐私协议展示内容
                .setOperatorPrivacyAtLast(true).build();
    }

    /**
     * 全屏样式授权页
     */
    public static ShanYanUIConfig getFullScreenUI(final Context mContext) {
        // Reuses the same checkbox drawables as the dialog variant. Unlike that variant, it sets
        // no return button image or login button background, so those stay at the SDK defaults.
        Drawable checkedImg = mContext.getResources().getDrawable(R.drawable.common_item_box_checked);
        Drawable unCheckedImg = mContext.getResources().getDrawable(R.drawable.common_item_box);
        TextView mTextView = new TextView(mContext);
        mTextView.setText("其他方式登录");
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams wtvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 530 dp top margin places the label below the other fixed offsets in this builder:
        // the number at 339, the slogan at 384, and the login button at 430 with height 50, which
        // ends at 480.
        wtvLp.setMargins(0, AbScreenUtils.dp2px(mContext, 530), 0, 0);//左上右下
        wtvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTextView.setLayoutParams(wtvLp);
        // The builder sets no dialog theme, so the page uses the full screen. The checkbox here is
        // offset by 5 vertically, while the dialog variant uses 8.
        return new ShanYanUIConfig.Builder()
                .setBackPressedAvailable(true)//是否拦截返回键
                .setFitsSystemWindows(true)//是否延伸至全屏
                .setNavText("")
                .setAuthBGImgPath(mContext.getResources().getDrawable(R.drawable.shanyan_full_bg))
                .setLogoWidth(103)
                .setLogoWidth(103)
                .setLogoImgPath(mContext.getResources().getDrawable(R.drawable.icon_round_logo))
                .setNumberSize(30)
                .setNumFieldOffsetY(339)
                .setNumberBold(true)
                .setLogBtnHeight(50)
                .setLogBtnOffsetY(430)
                .addCustomView(mTextView, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Closes the authorization page before starting the new login activity.
                        // The order matters: finishing first means the full-screen page is not
                        // left open behind the new screen.
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        // Shared navigation entry point, called the same way by both variants, so
                        // the target screen only has to change in NavigationHelper.
                        NavigationHelper.getInstance().startNewLoginActivity();
                    }
                })
                .setAppPrivacyOne(mContext.getResources().getString(R.string.privacy_text), "https://www.news-portal.example/privacy-agreement")
                .setAppPrivacyTwo(mContext.getResources().getString(R.string.user_privacy_text), "https://www.news-portal.example/vipServiceAgreement.html")
                .setcheckBoxOffsetXY(0, 5)
                .setPrivacyText(mContext.getResources().getString(R.string.pricacy_agree), "和", "和", "", "")
                .setOperatorPrivacyAtLast(true)//设置运营商协议在最后
                .setPrivacyState(false)
                .setSloganOffsetY(384)
                .setCheckedImgPath(checkedImg)
                .setUncheckedImgPath(unCheckedImg)
                .build();
    }
}
