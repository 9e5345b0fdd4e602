/*
 * Builds explicit intents for the app's screens and starts them from the activity returned by the
 * inherited getActivity(). Callers reach it through the shared instance from getInstance(). Most
 * methods name a fixed activity class, attach arguments as plain string extras or as a
 * Serializable bean copied in through a Bundle, and hand the intent to the private startActivity
 * wrapper. The country pickers and the two history screens instead launch through an
 * ActivityResultLauncher or Activity.startActivityForResult, so their results go back to the
 * caller and never pass through here. The HTML methods write their markup to one shared cache
 * file, temp.html, and send only its path, so each such call replaces what the previous one wrote.
 * Many detail methods open WebViewActivityWithImg and differ mainly in which Constant key carries
 * the id.
 */
package com.minoto.news.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.commons.io.FileUtils;
import com.minoto.news.activity.AboutActivity;
import com.minoto.news.activity.AccountCancellationActivity;
import com.minoto.news.activity.AccountInfoActivity;
import com.minoto.news.activity.ActivationCardActivity;
import com.minoto.news.activity.ActivationCardInitPassWorkActivity;
import com.minoto.news.activity.ActivationResetPassWorkActivity;
import com.minoto.news.activity.AiReadActivity;
import com.minoto.news.activity.AiReadWebViewActivity;
import com.minoto.news.activity.ApplyCardAddressActivity;
import com.minoto.news.activity.ApplyCardTypeActivity;
import com.minoto.news.activity.ArticleAskActivity;
import com.minoto.news.activity.AuditingActivity;
import com.minoto.news.activity.CardQuotaSetActivity;
import com.minoto.news.activity.CountryCodeSelectActivity;
import com.minoto.news.activity.CountrySelectActivity;
import com.minoto.news.activity.CycleDrivenActivity;
import com.minoto.news.activity.CycleDrivenChildActivity;
import com.minoto.news.activity.EconomicCalendarActivity;
import com.minoto.news.activity.EventDrivenActivity;
import com.minoto.news.activity.EventDrivenDetailActivity;
import com.minoto.news.activity.EventWebReadActivity;
import com.minoto.news.activity.ExpectedSubjectActivity;
import com.minoto.news.activity.FeedBackActivity;
import com.minoto.news.activity.ForgetPswActivity;
import com.minoto.news.activity.HomeActivity;
import com.minoto.news.activity.HotSubjectActivity;
import com.minoto.news.activity.IPOActivity;
import com.minoto.news.activity.InstitutionalPerspectiveActivity;
import com.minoto.news.activity.InvestmentSchoolActivity;
import com.minoto.news.activity.InvestmentSchoolPlayActivity;
import com.minoto.news.activity.InvestmentSchoolTopicActivity;
import com.minoto.news.activity.IpoChildActivity;
import com.minoto.news.activity.KHQRPayActivity;
import com.minoto.news.activity.KYCBasicInformationActivity;
import com.minoto.news.activity.KnowledgeArticleActivity;
import com.minoto.news.activity.KnowledgeArticleDetailActivity;
import com.minoto.news.activity.LogicHistoryActivity;
import com.minoto.news.activity.LoginVerifyViewModelActivity;
import com.minoto.news.activity.LoginViewModelActivity;
import com.minoto.news.activity.ModifyNickNameActivity;
import com.minoto.news.activity.ModifyPassWordActivity;
import com.minoto.news.activity.NewLoginActivity;
import com.minoto.news.activity.NewRegisterActivity;
import com.minoto.news.activity.NormalCustomerActivity;
import com.minoto.news.activity.OperateActivity;
import com.minoto.news.activity.OperateEditActivity;
import com.minoto.news.activity.OrderActivity;
import com.minoto.news.activity.PDFPreviewActivity;
import com.minoto.news.activity.PassWordResetSuccessActivity;
import com.minoto.news.activity.PaySuccessActivity;
import com.minoto.news.activity.PaymentActivity;
import com.minoto.news.activity.PerformanceChildListActivity;
import com.minoto.news.activity.PerformanceDrivenActivity;
import com.minoto.news.activity.PlateHistoryActivity;
import com.minoto.news.activity.PlateInfoActivity;
import com.minoto.news.activity.RegisterActivity;
import com.minoto.news.activity.RegisterBindPhoneActivity;
import com.minoto.news.activity.RegisterVerifyEmailCodeActivity;
import com.minoto.news.activity.RegisterVerifyPhoneCodeActivity;
import com.minoto.news.activity.ResetPassWordActivity;
import com.minoto.news.activity.ResetPswActivity;
import com.minoto.news.activity.ReviewReflectionActivity;
import com.minoto.news.activity.ReviewReflectionEditActivity;
import com.minoto.news.activity.SearchActivity;
import com.minoto.news.activity.SelectedLogicActivity;
import com.minoto.news.activity.SelectedSubjectActivity;
import com.minoto.news.activity.SetLoginPassWordActivity;
import com.minoto.news.activity.SetNewPasswordActivity;
import com.minoto.news.activity.SettingActivity;
import com.minoto.news.activity.ShareActivity;
import com.minoto.news.activity.SubjectHomeActivity;
import com.minoto.news.activity.SubjectModelActivity;
import com.minoto.news.activity.UpgradeVipActivity;
import com.minoto.news.activity.UploadIDCardActivity;
import com.minoto.news.activity.UploadSelfPhotoActivity;
import com.minoto.news.activity.ValueDrivenActivity;
import com.minoto.news.activity.ValueDrivenChildActivity;
import com.minoto.news.activity.WebViewActivity;
import com.minoto.news.activity.WebViewActivityWithImg;
import com.minoto.news.activity.WebViewLogicActivity;
import com.minoto.news.activity.WebViewPlateActivity;
import com.minoto.news.activity.XiaoCaiActivity;
import com.minoto.news.activity.XiaoLiActivity;
import com.minoto.news.activity.XiaoLuoActivity;
import com.minoto.news.activity.XiaoPanActivity;
import com.minoto.news.activity.XiaoQiActivity;
import com.minoto.news.activity.XiaoXinActivity;
import com.minoto.news.base.ActivityStack;
import com.minoto.news.base.Basic;
import com.minoto.news.config.Constant;
import com.minoto.news.entity.ActivationBean;
import com.minoto.news.entity.ApplyCardBean;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.entity.ForgetPswBean;
import com.minoto.news.entity.RegisterBean;
import com.minoto.news.util.GsonUtil;
import com.minoto.news.util.TextUtil;

import java.io.File;
import java.io.IOException;

// 整个页面跳转的方法 =---------------------------------
public class NavigationHelper extends Basic {

    /**
     * The one shared instance, created on first use by getInstance. This class declares no other
     * field, so every method reads its context fresh from getActivity() at call time.
     */
    private static NavigationHelper instance;

    public static NavigationHelper getInstance() {
        // The null check creates the object only on the first call, and every later call returns
        // that same object. baseJump and outside callers therefore share one instance.
        if (instance == null) {
            instance = new NavigationHelper();
        }
        return instance;
    }


    /**
     * Passes requestCode straight to Activity.startActivityForResult, so any result returns to
     * launcherActivity's onActivityResult tagged with that code. Under the platform contract, a
     * negative code means no result is delivered.
     */
    private void startActivityForResult(Activity launcherActivity, Intent intent, int requestCode) {
        launcherActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Common exit for the plain navigation methods. They build the intent and pass getActivity()
     * here, so the new screen is started from whatever that call returns at that moment.
     */
    private void startActivity(Context activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * 基础跳转页面
     *
     * @param type
     */
    public void baseJump(String type) {
        // Maps twelve fixed string keys to start methods. A key outside the set matches no case
        // and does nothing. A null type makes the String switch throw NullPointerException before
        // any case runs. Example: "caijingrili" falls to startEconomicCalendarActivity, which
        // opens EconomicCalendarActivity.
        switch (type) {
            case "ticaiku":
                // Calls go through getInstance() rather than this, so they run on the shared
                // instance even if baseJump was called on some other NavigationHelper object.
                getInstance().startSubjectHome();
                break;
            case "jigouguandian":
                getInstance().startInstitutionalPerspectiveActivity();
                break;
            case "luojijingxuan":
                getInstance().startLogicActivity();
                break;
            case "jiazhiqudong":
                getInstance().startValueDrivenActivity();
                break;
            case "zhouqiqudong":
                getInstance().startCycleDrivenActivity();
                break;
            case "shijianqudong":
                getInstance().startEventDrivenActivity();
                break;
            case "yejiqudong":
                // Uses the no-argument overload, so PerformanceDrivenActivity gets no "channel"
                // extra when it is reached by this key.
                getInstance().startPerformanceDrivenActivity();
                break;
            case "caozuojihua":
                getInstance().startOperateActivity();
                break;
            case "fupanfansi":
                getInstance().startReviewReflectionActivity();
                break;
            case "touzixuetang":
                getInstance().startInvestmentSchoolActivity();
                break;
            case "caijingrili":
                getInstance().startEconomicCalendarActivity();
                break;
            case "panqianpanhou":
                getInstance().startPlateInfoActivity();
                break;
        }
    }

    /**
     * 跳转登录界面
     */
    public void startLoginActivity() {
        // Opens the login screen with no extras. The overload below is the one that adds an
        // address.
        Intent intent = new Intent(getActivity(), LoginViewModelActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转登录界面
     */
    public void startLoginActivity(String email) {
        Intent intent = new Intent(getActivity(), LoginViewModelActivity.class);
        // Uses the literal key "email", while startLoginVerifyActivity uses the Constant.KEY_EMAIL
        // key. The receiving screen has to read the key this method writes.
        intent.putExtra("email", email);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转登录验证码界面
     */
    public void startLoginVerifyActivity(String email, String pwd) {
        Intent intent = new Intent(getActivity(), LoginVerifyViewModelActivity.class);
        // Both values travel as string extras under Constant keys, so LoginVerifyViewModelActivity
        // must read them with those same constants.
        intent.putExtra(Constant.KEY_EMAIL, email);
        intent.putExtra(Constant.KEY_PASS_WORK, pwd);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转首页
     */
    public void startHomeActivity() {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a HomeActivity is already in the task, the activities
        // above it are finished, so the user lands on home with nothing stacked over it. Without
        // the flag, each call would push another home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转首页
     */
    public void startHomeActivityAndClear() {
        // Clears the activity stack through ActivityStack before building the intent, where
        // startHomeActivity relies on an intent flag instead. The intent is then created from
        // whatever getActivity() returns after the clearing, so this order of steps matters.
        ActivityStack.getScreenManager().clearAllActivity();
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        startActivity(getActivity(), intent);
    }


    /**
     * 跳转验证码
     *
     * @param registerBean
     */
    public void startRegisterVerifyActivity(RegisterBean registerBean) {
        Intent intent = new Intent(getActivity(), RegisterVerifyEmailCodeActivity.class);
        // Wraps the bean in a Bundle, and putExtras copies that entry into the intent's extras.
        // The extras are parceled on launch, so the receiving screen works on its own deserialized
        // copy and changes there do not reach the caller's object.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.KEY_REGISTER_BEAN, registerBean);
        intent.putExtras(bundle);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转绑定手机号码界面
     *
     * @param registerBean
     */
    public void startRegisterBindPhone(RegisterBean registerBean) {
        Intent intent = new Intent(getActivity(), RegisterBindPhoneActivity.class);
        // Same hand-off as the email-code step, under the same Constant.KEY_REGISTER_BEAN key, so
        // each registration screen in turn can read and forward one RegisterBean.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.KEY_REGISTER_BEAN, registerBean);
        intent.putExtras(bundle);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转绑定手机号码验证码界面
     *
     * @param registerBean
     */
    public void startRegisterVerifyPhoneCode(RegisterBean registerBean) {
        Intent intent = new Intent(getActivity(), RegisterVerifyPhoneCodeActivity.class);
        // Forwards the bean unchanged to the phone-code screen under Constant.KEY_REGISTER_BEAN.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.KEY_REGISTER_BEAN, registerBean);
        intent.putExtras(bundle);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转设置登录密码界面
     *
     * @param registerBean
     */
    public void startSetLoginPassWordActivity(RegisterBean registerBean) {
        Intent intent = new Intent(getActivity(), SetLoginPassWordActivity.class);
        // Last registration hand-off shown here, again keyed by Constant.KEY_REGISTER_BEAN.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.KEY_REGISTER_BEAN, registerBean);
        intent.putExtras(bundle);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转国家选择器
     */
    public void startCountrySelectActivity(ActivityResultLauncher<Intent> launcher) {
        // Launches through the caller's ActivityResultLauncher, so any result from
        // CountrySelectActivity arrives in the callback registered with that launcher. The
        // launcher must already be registered by the caller, and nothing here reads the result.
        Intent intent = new Intent(getActivity(), CountrySelectActivity.class);
        launcher.launch(intent);
    }

    /**
     * 清空页面栈并跳转登录界面
     */
    public void startLoginActivityAndClear() {
        // Clears the stack first, as startHomeActivityAndClear does, and then opens the login
        // screen with nothing beneath it in the app's own stack.
        ActivityStack.getScreenManager().clearAllActivity();
        Intent intent = new Intent(getActivity(), LoginViewModelActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * Opens RegisterActivity with no extras. NewRegisterActivity is reached only through
     * startNewRegisterActivity.
     */
    public void startRegisterActivity() {
        Intent intent = new Intent(getActivity(), RegisterActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转KYC 页面1
     */
    public void startKYCBasicInformation(ApplyCardBean applyCardBean, String brandId) {
        Intent intent = new Intent(getActivity(), KYCBasicInformationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.KEY_APPLY_CARD_BEAN, applyCardBean);
        // brandId goes in as a plain extra first. putExtras then merges the bundle's bean into the
        // same extras rather than replacing them, so both keys reach KYCBasicInformationActivity.
        intent.putExtra("brandId", brandId);
        intent.putExtras(bundle);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转KYC 页面2
     */
    public void startUploadIdCardActivity(ApplyCardBean applyCardBean, String json) {
        Intent intent = new Intent(getActivity(), UploadIDCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.KEY_APPLY_CARD_BEAN, applyCardBean);
        intent.putExtras(bundle);
        // Sends the bean plus a JSON string under Constant.KEY_APPLY_CARD_KYC_JSON. The next two
        // KYC methods use the same two keys, so each step can pass both values on.
        intent.putExtra(Constant.KEY_APPLY_CARD_KYC_JSON, json);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转KYC 页面3
     */
    public void startUploadSelfPhotoActivity(ApplyCardBean applyCardBean, String json) {
        Intent intent = new Intent(getActivity(), UploadSelfPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.KEY_APPLY_CARD_BEAN, applyCardBean);
        // Here the JSON extra is added before the bundle merge, the reverse of
        // startUploadIdCardActivity. The keys differ, so the order changes nothing.
        intent.putExtra(Constant.KEY_APPLY_CARD_KYC_JSON, json);
        intent.putExtras(bundle);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转KYC 页面4
     */
    public void startApplyCardAddressActivity(ApplyCardBean applyCardBean, String json) {
        Intent intent = new Intent(getActivity(), ApplyCardAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.KEY_APPLY_CARD_BEAN, applyCardBean);
        // Same pair of keys as the previous KYC step, sent to ApplyCardAddressActivity.
        intent.putExtra(Constant.KEY_APPLY_CARD_KYC_JSON, json);
        intent.putExtras(bundle);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转购买类型
     */
    public void startApplyCardTypeActivity() {
        // Opens the purchase-type screen with no extras.
        Intent intent = new Intent(getActivity(), ApplyCardTypeActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转国家区号界面
     */
    public void startCountryCodeSelectActivity(ActivityResultLauncher<Intent> launcher) {
        // Like startCountrySelectActivity, this depends on the caller's registered launcher. Any
        // code selected on CountryCodeSelectActivity comes back through that launcher's callback.
        Intent intent = new Intent(getActivity(), CountryCodeSelectActivity.class);
        launcher.launch(intent);
    }

    /**
     * 跳转支付界面
     */
    public void startPaymentActivity(ApplyCardBean applyCardBean) {
        Intent intent = new Intent(getActivity(), PaymentActivity.class);
        // Only the card bean is forwarded. The KYC JSON carried by the earlier steps is not
        // attached on this path.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.KEY_APPLY_CARD_BEAN, applyCardBean);
        intent.putExtras(bundle);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转KHQRPay
     */
    public void startKHQRPayActivity(String payUrl, ApplyCardBean applyCardBean) {
        Intent intent = new Intent(getActivity(), KHQRPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.KEY_APPLY_CARD_BEAN, applyCardBean);
        intent.putExtras(bundle);
        // The payment address goes under "pay_url", next to the bean, and both go to
        // KHQRPayActivity.
        intent.putExtra("pay_url", payUrl);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转 审核页面
     */
    public void startAuditingActivity() {
        Intent intent = new Intent(getActivity(), AuditingActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转 我的账号
     */
    public void startAccountInfoActivity() {
        Intent intent = new Intent(getActivity(), AccountInfoActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转 8. 立即激活
     */
    public void startActivationCard(String cardId, String CardCustId) {
        Intent intent = new Intent(getActivity(), ActivationCardActivity.class);
        // The card id goes under "ext_card_id" and the customer id under "card_cust_id".
        // startCardQuotaSetActivity uses the same keys but takes its parameters in the opposite
        // order, customer id first.
        intent.putExtra("ext_card_id", cardId);
        intent.putExtra("card_cust_id", CardCustId);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转 设置初始密码
     */
    public void startActivationCardInitPassWorkActivity(ActivationBean data) {
        Intent intent = new Intent(getActivity(), ActivationCardInitPassWorkActivity.class);
        // The ActivationBean is forwarded under Constant.KEY_ACTIVATION_BEAN.
        // startActivationCardReSetPassWorkActivity uses the same key for a different screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.KEY_ACTIVATION_BEAN, data);
        intent.putExtras(bundle);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转 重置密码密码
     */
    public void startActivationCardReSetPassWorkActivity(ActivationBean data) {
        Intent intent = new Intent(getActivity(), ActivationResetPassWorkActivity.class);
        // Same bean and key as the initial-password method, but the target is
        // ActivationResetPassWorkActivity.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.KEY_ACTIVATION_BEAN, data);
        intent.putExtras(bundle);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转 卡片额度设置
     */
    public void startCardQuotaSetActivity(String cardCustId, String extCardId) {
        Intent intent = new Intent(getActivity(), CardQuotaSetActivity.class);
        // Example: startCardQuotaSetActivity("c1", "e9") stores "e9" under "ext_card_id" and "c1"
        // under "card_cust_id". That matches what startActivationCard("e9", "c1") would send.
        intent.putExtra("ext_card_id", extCardId);
        intent.putExtra("card_cust_id", cardCustId);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转 重置密码页面
     */
    public void startResetPasswordActivity(String account) {
        Intent intent = new Intent(getActivity(), ResetPassWordActivity.class);
        // "account" is a plain literal key, so ResetPassWordActivity has to look up that exact
        // string.
        intent.putExtra("account", account);
        startActivity(getActivity(), intent);
    }

    /**
     * 设置新密码界面
     */
    public void startSetNewPasswordActivity(ForgetPswBean data) {
        Intent intent = new Intent(getActivity(), SetNewPasswordActivity.class);
        // The ForgetPswBean travels under Constant.KEY_FORGET_PSW_BEAN, using the same Bundle
        // merge as the other bean methods.
        Bundle bundle = new Bundle();
        bundle.putSerializable(Constant.KEY_FORGET_PSW_BEAN, data);
        intent.putExtras(bundle);
        startActivity(getActivity(), intent);
    }

    /**
     * 重设密码成功界面
     */
    public void startResetPSWSuccessActivity() {
        // Opens the success screen with no extras.
        Intent intent = new Intent(getActivity(), PassWordResetSuccessActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 修改密码界面
     */
    public void startModifyPassWordActivity() {
        Intent intent = new Intent(getActivity(), ModifyPassWordActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转精选逻辑界面
     */
    public void startLogicActivity() {
        // Also reached from baseJump with "luojijingxuan".
        Intent intent = new Intent(getActivity(), SelectedLogicActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转新登录页面
     */
    public void startNewLoginActivity() {
        Intent intent = new Intent(getActivity(), NewLoginActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转设置页面
     */
    public void startSettingActivity() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转经济日历界面
     */
    public void startEconomicCalendarActivity() {
        // Also reached from baseJump with "caijingrili".
        Intent intent = new Intent(getActivity(), EconomicCalendarActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转盘前盘后界面
     */
    public void startPlateInfoActivity() {
        // Also reached from baseJump with "panqianpanhou".
        Intent intent = new Intent(getActivity(), PlateInfoActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转经济日历webView
     */
    public void startEconomicWebView(String id, String title, String time) {
        Intent intent = new Intent(getActivity(), WebViewActivityWithImg.class);
        // Opens the shared image web view with the id under Constant.ECONOMIC_ID, plus title and
        // time. startPlateInfoWebViewWithImg sends the same three extras, so the id key is the
        // only difference between the two intents.
        intent.putExtra(Constant.ECONOMIC_ID, id);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳轉webView界面
     *
     * @param url
     */
    public void startWebviewActivity(String url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The address goes under "url" as given. Nothing here checks it, so an empty or null url
        // is passed on unchanged.
        intent.putExtra("url", url);
        startActivity(getActivity(), intent);
    }

    /**
     * 首页 新闻 点击的内容
     *
     * @param newsId
     */
    public void startHomeNewsInfoWebview(String newsId, String title, String time, String source) {
        Intent intent = new Intent(getActivity(), WebViewActivityWithImg.class);
        // Four extras: the id under Constant.HOME_NEWS_ID, plus title, time and source under plain
        // keys. startInstitutionalDetail and the value- and cycle-driven web views send the same
        // shape with their own id key.
        intent.putExtra(Constant.HOME_NEWS_ID, newsId);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("source", source);
        startActivity(getActivity(), intent);
    }

    /**
     * 盘前盘后 webview 带图片
     *
     * @param newsId
     */
    public void startPlateInfoWebViewWithImg(String newsId, String title, String time) {
        Intent intent = new Intent(getActivity(), WebViewActivityWithImg.class);
        // The id goes under Constant.PLATE_INFO_ID, with title and time but no source.
        intent.putExtra(Constant.PLATE_INFO_ID, newsId);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        startActivity(getActivity(), intent);
    }

    /**
     * 精选逻辑 webview
     *
     * @param selectedLogicId
     */
    public void startSelectLogicWebView(String selectedLogicId) {
        Intent intent = new Intent(getActivity(), WebViewActivityWithImg.class);
        // Only the id is sent, so WebViewActivityWithImg gets no title, time or source on this
        // path.
        intent.putExtra(Constant.SELECTED_LOGIC_ID, selectedLogicId);
        startActivity(getActivity(), intent);
    }

    /**
     * 升级会员界面
     */
    public void startUpgradeVipActivity() {
        Intent intent = new Intent(getActivity(), UpgradeVipActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 操作计划界面
     */
    public void startOperateActivity() {
        // Also reached from baseJump with "caozuojihua".
        Intent intent = new Intent(getActivity(), OperateActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 操作计划编辑页面
     */
    public void startOperateEditActivity(String time) {
        Intent intent = new Intent(getActivity(), OperateEditActivity.class);
        // The time string is passed as given under "date_time". startReviewReflectionEditActivity
        // sends its time to ReviewReflectionEditActivity under the same key.
        intent.putExtra("date_time", time);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转 复盘页面
     */
    public void startReviewReflectionActivity() {
        // Also reached from baseJump with "fupanfansi".
        Intent intent = new Intent(getActivity(), ReviewReflectionActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转 复盘编辑页面
     */
    public void startReviewReflectionEditActivity(String time) {
        Intent intent = new Intent(getActivity(), ReviewReflectionEditActivity.class);
        intent.putExtra("date_time", time);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转 复盘编辑页面
     */
    public void startReviewReflectionEditActivityForEdit(CalendarContentEntity calendarSelect) {
        Intent intent = new Intent(getActivity(), ReviewReflectionEditActivity.class);
        // GsonUtil turns the entity into a JSON string, sent under "calendarContent_info", so the
        // edit screen must parse it back into a CalendarContentEntity. This path sends no
        // "date_time", unlike startReviewReflectionEditActivity above.
        intent.putExtra("calendarContent_info", GsonUtil.toJson(calendarSelect));
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转 操作计划编辑页面
     */
    public void startOperateEditActivityForEdit(String operateId) {
        Intent intent = new Intent(getActivity(), OperateEditActivity.class);
        // The edit entry point reuses OperateEditActivity but puts the id under "operate_id".
        // The create path in startOperateEditActivity uses "date_time" instead.
        intent.putExtra("operate_id", operateId);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转机构观点界面
     */
    public void startInstitutionalPerspectiveActivity() {
        // Also reached from baseJump with "jigouguandian".
        Intent intent = new Intent(getActivity(), InstitutionalPerspectiveActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转机构观点内容界面
     */
    public void startInstitutionalDetail(String id, String title, String time, String source) {
        Intent intent = new Intent(getActivity(), WebViewActivityWithImg.class);
        // The id goes under Constant.INSTITUTIONAL_ID, and title, time and source use the same
        // plain keys as startHomeNewsInfoWebview.
        intent.putExtra(Constant.INSTITUTIONAL_ID, id);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("source", source);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转新注册页面
     */
    public void startNewRegisterActivity() {
        Intent intent = new Intent(getActivity(), NewRegisterActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转忘记密码页面
     */
    public void startForgetPswActivity() {
        Intent intent = new Intent(getActivity(), ForgetPswActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转投资学堂界面
     */
    public void startInvestmentSchoolActivity() {
        // Also reached from baseJump with "touzixuetang".
        Intent intent = new Intent(getActivity(), InvestmentSchoolActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转我的订单
     */
    public void startMyOrder() {
        Intent intent = new Intent(getActivity(), OrderActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转关于我们界面
     */
    public void startAboutActivity() {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转意见反馈界面
     */
    public void startFeedBackActivity() {
        Intent intent = new Intent(getActivity(), FeedBackActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转题材库界面
     */
    public void startSubjectHome() {
        // Also reached from baseJump with "ticaiku".
        Intent intent = new Intent(getActivity(), SubjectHomeActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转期待值界面
     */
    public void startExpectedSubjectActivity() {
        Intent intent = new Intent(getActivity(), ExpectedSubjectActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转 热闻板块列表
     */
    public void startHotSubjectActivity() {
        Intent intent = new Intent(getActivity(), HotSubjectActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 精选题材界面
     */
    public void startSelectedSubjectActivity() {
        Intent intent = new Intent(getActivity(), SelectedSubjectActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 逻辑投资学堂详情界面
     */
    public void startInvestmentSchoolDetailActivity(String id) {
        Intent intent = new Intent(getActivity(), InvestmentSchoolTopicActivity.class);
        // The topic id goes under plain "id" to InvestmentSchoolTopicActivity.
        intent.putExtra("id", id);
        startActivity(getActivity(), intent);
    }

    /**
     * 投资学堂播放界面
     */
    public void startInvestmentSchoolPlayActivity(String json, String name) {
        Intent intent = new Intent(getActivity(), InvestmentSchoolPlayActivity.class);
        // The video data arrives already serialized as a JSON string in "video_info", and the
        // topic name travels alongside under "topic_name".
        intent.putExtra("video_info", json);
        intent.putExtra("topic_name", name);
        startActivity(getActivity(), intent);
    }

    /**
     * 操作计划详情界面
     */
    public void startOperateDetail(String id, String title) {
        Intent intent = new Intent(getActivity(), WebViewActivityWithImg.class);
        // Uses the same image web view, with the id under Constant.OPERATIONAL_ID and a title but
        // no time.
        intent.putExtra("title", title);
        intent.putExtra(Constant.OPERATIONAL_ID, id);
        startActivity(getActivity(), intent);
    }

    /**
     * 复盘详情界面
     */
    public void startReviewReflectionDetail(String id, String title) {
        Intent intent = new Intent(getActivity(), WebViewActivityWithImg.class);
        // Same two-extra shape as startOperateDetail, with the id under
        // Constant.REVIEW_REFLECTION_ID.
        intent.putExtra("title", title);
        intent.putExtra(Constant.REVIEW_REFLECTION_ID, id);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转昵称编辑界面
     */
    public void startModifyNickNameActivity() {
        Intent intent = new Intent(getActivity(), ModifyNickNameActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转 更多题材
     */
    public void startSubjectModelActivity(String id) {
        Intent intent = new Intent(getActivity(), SubjectModelActivity.class);
        // The id is forwarded unchanged under "id".
        intent.putExtra("id", id);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转密码重置界面
     */
    public void startResetPswActivity() {
        Intent intent = new Intent(getActivity(), ResetPswActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转业绩界面
     */
    public void startPerformanceDrivenActivity() {
        Intent intent = new Intent(getActivity(), PerformanceDrivenActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转业绩界面
     */
    public void startPerformanceDrivenActivity(String channel) {
        Intent intent = new Intent(getActivity(), PerformanceDrivenActivity.class);
        // This overload adds "channel". Callers that use the overload above, such as baseJump,
        // open the same screen without that key.
        intent.putExtra("channel", channel);
        startActivity(getActivity(), intent);
    }

    /**
     * 开始分享界面
     */
    public void startShareActivity(String html, String title, String time, String source) {
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        try {
            // The HTML is written to temp.html in the app cache directory, and only its path goes
            // into the intent, which keeps large markup out of the extras. startAiReadWebActivity,
            // startAIReadForDetail, startHtmlHasTitle and startEventDrivenReadForDetail use the
            // same file name, so each of these calls replaces the previous content.
            File file = new File(getActivity().getCacheDir(), "temp.html");
            // The commons-io writeStringToFile(File, String) overload writes with the platform
            // default charset and replaces the file's contents. An IOException skips every
            // remaining line of the block, so no screen opens.
            FileUtils.writeStringToFile(file, html);
            intent.putExtra("html_path", file.getAbsolutePath());
            intent.putExtra("title", title);
            intent.putExtra("time", time);
            // source is attached only when TextUtil.isEmpty reports content, so ShareActivity may
            // find the key absent rather than empty.
            if (!TextUtil.isEmpty(source)) {
                intent.putExtra("source", source);
            }
            startActivity(getActivity(), intent);
        } catch (IOException e) {
            // The failure is only printed, and the caller gets no signal that the share screen did
            // not open.
            e.printStackTrace();
        }
    }


    /**
     * 开始AIRead分享界面
     */
    public void startAiReadWebActivity(String html, String title, String time) {
        Intent intent = new Intent(getActivity(), AiReadWebViewActivity.class);
        try {
            // Same temp.html hand-off as startShareActivity, but no source extra is ever added.
            File file = new File(getActivity().getCacheDir(), "temp.html");
            FileUtils.writeStringToFile(file, html);
            intent.putExtra("html_path", file.getAbsolutePath());
            intent.putExtra("title", title);
            // The same "time" key as startShareActivity uses for its time string.
            intent.putExtra("time", time);
            // Runs only after the write succeeded, so the path it carries points at the markup
            // just written.
            startActivity(getActivity(), intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始周期驱动列表
     */
    public void startCycleDrivenActivity() {
        // Also reached from baseJump with "zhouqiqudong".
        Intent intent = new Intent(getActivity(), CycleDrivenActivity.class);
        startActivity(getActivity(), intent);
    }


    /**
     * 开始周期驱动子列表
     */
    public void startCycleDrivenChildActivity(String id, String title) {
        Intent intent = new Intent(getActivity(), CycleDrivenChildActivity.class);
        // id and title are plain extras. startValueDrivenChildActivity sends the same two keys to
        // its own screen.
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        startActivity(getActivity(), intent);
    }

    /**
     * 开始价值驱动列表
     */
    public void startValueDrivenActivity() {
        // Also reached from baseJump with "jiazhiqudong".
        Intent intent = new Intent(getActivity(), ValueDrivenActivity.class);
        startActivity(getActivity(), intent);
    }


    /**
     * 开始价值驱动子列表
     */
    public void startValueDrivenChildActivity(String id, String title) {
        Intent intent = new Intent(getActivity(), ValueDrivenChildActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        startActivity(getActivity(), intent);
    }


    /**
     * 跳转https链接PDF线上预览
     */
    public void startPDFPreViewActivity(String url) {
        Intent intent = new Intent(getActivity(), PDFPreviewActivity.class);
        // The address goes under "pdf_url" unchanged.
        intent.putExtra("pdf_url", url);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳轉ai read 詳情
     */
    public void startAIReadForDetail(String html) {
        Intent intent = new Intent(getActivity(), AiReadActivity.class);
        try {
            // Writes the shared temp.html and sends only the path, with no title.
            // startHtmlHasTitle opens the same AiReadActivity and adds "title".
            File file = new File(getActivity().getCacheDir(), "temp.html");
            FileUtils.writeStringToFile(file, html);
            intent.putExtra("html_path", file.getAbsolutePath());
            startActivity(getActivity(), intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 跳轉ai read 詳情
     */
    public void startHtmlHasTitle(String html,String title) {
        Intent intent = new Intent(getActivity(), AiReadActivity.class);
        try {
            File file = new File(getActivity().getCacheDir(), "temp.html");
            FileUtils.writeStringToFile(file, html);
            intent.putExtra("html_path", file.getAbsolutePath());
            // The one difference from startAIReadForDetail: the title goes under "title" next to
            // the path.
            intent.putExtra("title",title);
            startActivity(getActivity(), intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 跳轉Event driven ai read 詳情
     */
    public void startEventDrivenReadForDetail(String html) {
        Intent intent = new Intent(getActivity(), EventWebReadActivity.class);
        try {
            // Same write-then-start order as the AI read methods, but the target is
            // EventWebReadActivity. If the write fails, nothing is started.
            File file = new File(getActivity().getCacheDir(), "temp.html");
            FileUtils.writeStringToFile(file, html);
            intent.putExtra("html_path", file.getAbsolutePath());
            startActivity(getActivity(), intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳價值驅動 Webview
     */
    public void startValueDrivenWebView(String id, String title, String time, String source) {
        Intent intent = new Intent(getActivity(), WebViewActivityWithImg.class);
        // The id goes under Constant.VALUE_DRIVEN_CHILD_LIST_ID, with title, time and source under
        // plain keys.
        intent.putExtra(Constant.VALUE_DRIVEN_CHILD_LIST_ID, id);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("source", source);
        startActivity(getActivity(), intent);
    }


    /**
     * 跳轉周期驅動 Webview
     */
    public void startCycleDrivenWebView(String id, String title, String time, String source) {
        Intent intent = new Intent(getActivity(), WebViewActivityWithImg.class);
        // Same four extras as the value-driven version, with the id under
        // Constant.CYCLE_DRIVEN_CHILD_LIST_ID.
        intent.putExtra(Constant.CYCLE_DRIVEN_CHILD_LIST_ID, id);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("source", source);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳轉事件驅動界面
     */
    public void startEventDrivenActivity() {
        // Also reached from baseJump with "shijianqudong".
        Intent intent = new Intent(getActivity(), EventDrivenActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳业绩驱动列表
     */
    public void startPerformanceChildListActivity(String id) {
        Intent intent = new Intent(getActivity(), PerformanceChildListActivity.class);
        // The key is "id"; startPerformanceDrivenActivity(String) puts its channel under
        // "channel".
        intent.putExtra("id", id);
        startActivity(getActivity(), intent);
    }

    /**
     * 业绩驱动 列表2 子元素跳转
     */
    public void startPerformanceList2DetailWebview(String id) {
        Intent intent = new Intent(getActivity(), WebViewActivityWithImg.class);
        // Only the id is sent, under Constant.PERFORMANCE_CHILE_LIST_2_ID, with no title or time.
        intent.putExtra(Constant.PERFORMANCE_CHILE_LIST_2_ID, id);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转事件驱动详情界面
     */
    public void startEventDrivenDetailActivity(String id) {
        Intent intent = new Intent(getActivity(), EventDrivenDetailActivity.class);
        // The id goes under plain "id". The market-opinions web view below uses
        // Constant.EVENT_MARKET_OPINIONS_DETAIL instead.
        intent.putExtra("id", id);
        startActivity(getActivity(), intent);
    }


    /**
     * 事件驱动 Detail market opinions Webview
     */
    public void startEventDrivenDetailMarketOpinionsWebview(String id) {
        Intent intent = new Intent(getActivity(), WebViewActivityWithImg.class);
        // Only the id is sent to WebViewActivityWithImg.
        intent.putExtra(Constant.EVENT_MARKET_OPINIONS_DETAIL, id);
        startActivity(getActivity(), intent);
    }


    /**
     * 跳轉搜索界面
     */
    public void startSearchActivity() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳轉小李 achievement界面
     */
    public void startXiaoLiActivity() {
        Intent intent = new Intent(getActivity(), XiaoLiActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳轉小彩 achievement界面
     */
    public void startXiaoCaiActivity() {
        Intent intent = new Intent(getActivity(), XiaoCaiActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳轉小齊 achievement界面
     */
    public void startXiaoQiActivity() {
        Intent intent = new Intent(getActivity(), XiaoQiActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳轉支付成功界面
     */
    public void startPaySuccessActivity() {
        Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
        // Opens the screen with no extras, so nothing about the order or card is passed here.
        startActivity(getActivity(), intent);
    }

    /**
     * 跳轉小盤 achievement界面
     */
    public void startXiaoPanActivity() {
        Intent intent = new Intent(getActivity(), XiaoPanActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳轉小盤web achievement界面
     */
    public void startXiaoPanWebActivity(String pan) {
        Intent intent = new Intent(getActivity(), WebViewPlateActivity.class);
        // Uses the same WebViewPlateActivity as startXiaoPanWebActivityByDetailId. The intents
        // differ only in the key, "ai_plate_info" here and "ai_plate_info_detail_id" there, so the
        // receiver must check which one is present.
        intent.putExtra("ai_plate_info", pan);
        startActivity(getActivity(), intent);
    }

    /**
     * 根据 详情 id 跳轉盤面web詳情界面
     */
    public void startXiaoPanWebActivityByDetailId(String pan) {
        Intent intent = new Intent(getActivity(), WebViewPlateActivity.class);
        intent.putExtra("ai_plate_info_detail_id", pan);
        startActivity(getActivity(), intent);
    }


    /**
     * 跳轉盤面歷史界面
     */
    public void startPlateHistory(String code, int startCode) {
        Intent intent = new Intent(getActivity(), PlateHistoryActivity.class);
        // The code uses the "ai_plate_info" key that startXiaoPanWebActivity also writes.
        intent.putExtra("ai_plate_info", code);
        // Calls Activity.startActivityForResult on getActivity() directly, not through the private
        // helper. The result returns to that activity's onActivityResult with startCode as the
        // request code, and a negative startCode means no result comes back.
        getActivity().startActivityForResult(intent, startCode);
    }


    /**
     * 跳轉知識庫界面
     */
    public void startKnowledgeArticleActivity(String knowledge_id) {
        Intent intent = new Intent(getActivity(), KnowledgeArticleActivity.class);
        // The parameter is stored under "knowledge_id" as given.
        intent.putExtra("knowledge_id", knowledge_id);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳轉知識庫詳情界面
     */
    public void startKnowledgeArticleDetailActivity(String id, String resource_id) {
        Intent intent = new Intent(getActivity(), KnowledgeArticleDetailActivity.class);
        // The id goes under "doc_id" rather than "id", with resource_id next to it under
        // "resource_id".
        intent.putExtra("doc_id", id);
        intent.putExtra("resource_id", resource_id);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳轉小罗界面
     */
    public void startXiaoLuoActivity() {
        Intent intent = new Intent(getActivity(), XiaoLuoActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳轉荐股 web 界面
     *
     * @param logicId 页面 id
     */
    public void startWebViewLogicActivity(String logicId) {
        Intent intent = new Intent(getActivity(), WebViewLogicActivity.class);
        // The id goes under "logic_id".
        intent.putExtra("logic_id", logicId);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳轉逻辑历史 界面
     */
    public void startLogicHistoryActivity(String logic_type, int startCode) {
        Intent intent = new Intent(getActivity(), LogicHistoryActivity.class);
        intent.putExtra("logic_type", logic_type);
        // Same result flow as startPlateHistory: the caller's activity receives the outcome in
        // onActivityResult under startCode, and "logic_type" carries the given string.
        getActivity().startActivityForResult(intent, startCode);
    }

    /**
     * 跳轉小新界面
     */
    public void startXiaoXinActivity() {
        Intent intent = new Intent(getActivity(), XiaoXinActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转IPO界面
     *
     * @param ipoMarket
     * @param title
     */
    public void startIPOActivity(String ipoMarket, String title) {
        Intent intent = new Intent(getActivity(), IPOActivity.class);
        // Both values are plain extras, "ipo_market" and "title".
        intent.putExtra("ipo_market", ipoMarket);
        intent.putExtra("title", title);
        startActivity(getActivity(), intent);
    }

    /**
     * 跳转IPO详情
     *
     * @param id
     */
    public void startIpoChildActivity(String id) {
        Intent intent = new Intent(getActivity(), IpoChildActivity.class);
        // The id goes under plain "id" to IpoChildActivity.
        intent.putExtra("id", id);
        startActivity(getActivity(), intent);
    }

    /**
     * market point 详情 web view
     *
     * @param id
     */
    public void startMarketPointWebView(String id) {
        Intent intent = new Intent(getActivity(), WebViewActivityWithImg.class);
        // Only the id is sent, under Constant.MARKET_POINT_ID.
        intent.putExtra(Constant.MARKET_POINT_ID, id);
        startActivity(getActivity(), intent);
    }

    /**
     * 账号注销界面
     */
    public void startAccountCancellationActivity() {
        // Opens the cancellation screen with no extras and does not clear the stack.
        Intent intent = new Intent(getActivity(), AccountCancellationActivity.class);
        startActivity(getActivity(), intent);
    }

    /**
     * 提问问题界面
     *
     * @param title 标题
     * @param knowledley_id 知识库 id
     */
    public void startArticleAskActivity(String title,String knowledley_id) {
        Intent intent = new Intent(getActivity(), ArticleAskActivity.class);
        intent.putExtra("title", title);
        // knowledley_id is stored under camel-case "knowledgeId", unlike the "knowledge_id" key
        // written by startKnowledgeArticleActivity, so ArticleAskActivity must read "knowledgeId".
        intent.putExtra("knowledgeId", knowledley_id);
        startActivity(getActivity(), intent);
    }

    /**
     * Opens NormalCustomerActivity with no extras.
     */
    public void startCustomerActivity( ) {
        Intent intent = new Intent(getActivity(), NormalCustomerActivity.class);
        startActivity(getActivity(), intent);
    }
}
