/*
 * Robolectric tests of the Me tab and each screen reached from it, run against a TestBackend that
 * backend() seeds with one user plus per-test JSON and can log in before launch. meTab starts the
 * app from its launch intent through EmptyActivity into HomeActivity, keeps the controller in home
 * so tests can pause, resume and reach its fragments, and declines the privacy question. Opened
 * screens are taken from the application's started-activity queue in launch order by nextIntent,
 * or by next when the screen must also be built. Results are checked in the UI, in UserDao and
 * PreferencesHelper, and on the server through b.server.store.
 */
package com.minoto.news;

import static com.minoto.news.TestBackend.idle;
import static com.minoto.news.TestBackend.laidOut;
import static com.minoto.news.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.minoto.news.activity.AboutActivity;
import com.minoto.news.activity.AccountCancellationActivity;
import com.minoto.news.activity.EmptyActivity;
import com.minoto.news.activity.FeedBackActivity;
import com.minoto.news.activity.HomeActivity;
import com.minoto.news.activity.ModifyNickNameActivity;
import com.minoto.news.activity.NewLoginActivity;
import com.minoto.news.activity.NormalCustomerActivity;
import com.minoto.news.activity.OrderActivity;
import com.minoto.news.activity.PaySuccessActivity;
import com.minoto.news.activity.ResetPswActivity;
import com.minoto.news.activity.SettingActivity;
import com.minoto.news.activity.UpgradeVipActivity;
import com.minoto.news.activity.WebViewActivity;
import com.minoto.news.config.EventType;
import com.minoto.news.dao.UserDao;
import com.minoto.news.fragment.PersonCenterFragment;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.util.AppUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab: header, avatar, VIP panel, menu rows, settings and their screens, orders and the VIP purchase. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private static final String PHONE = "13800000001";
    /**
     * USER is left without its closing brace; backend() appends it when it builds the users array.
     */
    private static final String USER = "{\"id\":1,\"user_id\":\"1\",\"username\":\"" + PHONE
            + "\",\"password\":\"pw-1\",\"nickname\":\"Ann\"";
    /**
     * Two products: Month at 30.00 for 30 days and Year at 300.00 for 365 days; the upgrade test
     * expects their prices as ￥30.00 and ￥300.00.
     */
    private static final String GOODS = "\"goods\":[{\"id\":1,\"good\":\"Month\",\"value\":\"30.00\",\"days\":30},"
            + "{\"id\":2,\"good\":\"Year\",\"value\":\"300.00\",\"days\":365}]";
    private TestBackend b;
    private ActivityController<HomeActivity> home;

    @After
    public void stop() {
        new StartTest().closeDialogs();
        // Tests that never call backend() leave b null, such as the logged-out header, customer
        // service and pay-success tests.
        if (b != null) {
            b.stop();
        }
    }

    /** Backend with the test's data and, when asked, the user logged in. */
    private void backend(String data, boolean login) throws Exception {
        // data must be empty or start with a comma; for example ",\"goods\":[...]" gives
        // {"users":[{...}],"goods":[...]}.
        b = TestBackend.start("{\"users\":[" + USER + "}]" + data + "}");
        if (login) {
            // The login happens before the app is launched, so home starts with the session
            // already in place.
            b.login(PHONE, "pw-1");
        }
    }

    /** From the launcher to home (privacy question declined) and its Me tab. */
    private PersonCenterFragment meTab() {
        Context app = RuntimeEnvironment.getApplication();
        // The package's launch intent builds EmptyActivity, and the next activity it starts is
        // built as HomeActivity with that intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        EmptyActivity launcher = Robolectric.buildActivity(EmptyActivity.class, launch).setup().get();
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        // Any showing dialog with btn_cancel is declined, so the Me tab can be reached without the
        // privacy question in the way.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btn_cancel) != null) {
                d.findViewById(R.id.btn_cancel).performClick();
            }
        }
        click(home.get(), R.id.tv_person);
        return (PersonCenterFragment) StartTest.shown(home.get(), "person_center_fragment");
    }

    private SettingActivity settings() {
        tap(meTab(), R.id.llt_settings);
        return next(SettingActivity.class);
    }

    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = nextIntent(cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Checks only the launched class without building the activity, for tests that need just the
     * launch and not the screen.
     */
    static Intent nextIntent(Class<?> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** xUtils drops an @Event click that comes within 300 ms of the one before. */
    static void press(View view) {
        TestBackend.tap(view);
        idle();
    }

    static void click(Activity a, int id) {
        press(a.findViewById(id));
    }

    static void tap(PersonCenterFragment me, int id) {
        press(me.getView().findViewById(id));
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static Uri picture() throws Exception {
        // Writes an 8x8 PNG into the cache folder and returns its file Uri, to stand in as the
        // picked image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Answers the gallery pick the screen asked for with a picture. */
    static void pick(Activity a) throws Exception {
        // Peeking checks that the request is an image GET_CONTENT pick without consuming it;
        // getNextStartedActivityForResult then takes it, and receiveResult answers with RESULT_OK
        // and the picture's Uri as data.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture()));
    }

    private String thumbnail() {
        // An empty string when the user has no thumbnail_url yet, so the startsWith checks in the
        // waits never hit a null.
        return b.server.store.findUser(PHONE).get("thumbnail_url") == null ? ""
                : b.server.store.findUser(PHONE).get("thumbnail_url").getAsString();
    }

    @Test
    public void meTabShowsTheStoredUserAndTheUpgradePanel() throws Exception {
        backend("", true);
        PersonCenterFragment me = meTab();
        View v = me.getView();
        // The upgrade panel is shown only once the user's data has loaded, so the header checks
        // wait for it.
        TestBackend.waitFor(() -> v.findViewById(R.id.upgrade_view).getVisibility() == View.VISIBLE);
        assertEquals("Ann", text(v, R.id.tv_user_name));
        assertEquals(PHONE, text(v, R.id.tv_user_id));
        assertEquals(string(R.string.vip_upgrade_text), text(v, R.id.tv_upgrade_text));
        assertEquals(View.GONE, v.findViewById(R.id.iv_vip).getVisibility());
        tap(me, R.id.iv_to_upgrade);
        nextIntent(UpgradeVipActivity.class);
    }

    @Test
    public void vipBadgeShowsOnlyBeforeTheExpiry() throws Exception {
        backend("", true);
        // setVip is given first a far-future and then a past expiry; pausing and resuming home
        // makes the tab load again and hide the badge.
        b.server.store.setVip("1", "2099-01-01 00:00:00");
        PersonCenterFragment me = meTab();
        View v = me.getView();
        TestBackend.waitFor(() -> v.findViewById(R.id.iv_vip).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.vip_text), text(v, R.id.tv_upgrade_text));
        tap(me, R.id.iv_vip);
        nextIntent(UpgradeVipActivity.class);
        b.server.store.setVip("1", "2020-01-01 00:00:00");
        home.pause().resume();
        TestBackend.waitFor(() -> v.findViewById(R.id.iv_vip).getVisibility() == View.GONE);
        assertEquals(string(R.string.vip_upgrade_text), text(v, R.id.tv_upgrade_text));
    }

    @Test
    public void loggedOutHeaderOpensLogin() {
        PersonCenterFragment me = meTab();
        View v = me.getView();
        assertEquals(string(R.string.not_login_title), text(v, R.id.tv_user_name));
        assertEquals(View.GONE, v.findViewById(R.id.tv_user_id).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.upgrade_view).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.iv_vip).getVisibility());
        tap(me, R.id.tv_user_name_title);
        nextIntent(NewLoginActivity.class);
        tap(me, R.id.iv_user_avator);
        nextIntent(NewLoginActivity.class);
    }

    @Test
    public void loginSuccessRefreshesTheHeader() throws Exception {
        backend("", false);
        PersonCenterFragment me = meTab();
        b.login(PHONE, "pw-1");
        // The login_success event on EventBus is what makes the existing header refresh; idle()
        // runs the delivery before the checks.
        EventBus.getDefault().post(new EventType("login_success"));
        idle();
        assertEquals("Ann", text(me.getView(), R.id.tv_user_name));
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.tv_user_id).getVisibility());
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploaded() throws Exception {
        backend("", true);
        PersonCenterFragment me = meTab();
        tap(me, R.id.iv_user_avator);
        pick(home.get());
        // The upload ends when the server stores a thumbnail_url on the local backend's address.
        TestBackend.waitFor(() -> thumbnail().startsWith("http://127.0.0.1"));
    }

    @Test
    public void settingsShowTheProfileChangeTheAvatarAndLogOut() throws Exception {
        backend("", true);
        // The nickname is changed only on the server, so seeing Ann Lee in settings proves it was
        // loaded from there.
        b.server.store.findUser(PHONE).addProperty("nickname", "Ann Lee");
        SettingActivity s = settings();
        TestBackend.waitFor(() -> "Ann Lee".equals(text(s.getWindow().getDecorView(), R.id.tv_nick_name)));
        click(s, R.id.add_img);
        pick(s);
        TestBackend.waitFor(() -> thumbnail().startsWith("http://127.0.0.1"));
        // Logout clears the stored user and token, opens the login screen, finishes settings and
        // resets the Me tab header to the logged-out title.
        click(s, R.id.btn_logout);
        assertNull(UserDao.getInstance().getUser());
        assertEquals("", PreferencesHelper.find("token", ""));
        nextIntent(NewLoginActivity.class);
        assertTrue(s.isFinishing());
        PersonCenterFragment me = (PersonCenterFragment) StartTest.shown(home.get(), "person_center_fragment");
        assertEquals(string(R.string.not_login_title), text(me.getView(), R.id.tv_user_name));
    }

    /** A picture picked once the stored user is gone leaves no loading dialog up. */
    @Test
    public void avatarPickedWithoutAStoredUserLeavesNoLoadingDialog() throws Exception {
        backend("", true);
        SettingActivity s = settings();
        TestBackend.waitFor(() -> "Ann".equals(text(s.getWindow().getDecorView(), R.id.tv_nick_name)));
        // The stored user is cleared only after settings has loaded, so the pick runs with no user
        // in UserDao.
        AppUtil.clearUser();
        click(s, R.id.add_img);
        pick(s);
        idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || !latest.isShowing());
    }

    @Test
    public void privacyStatementOpensItsPage() throws Exception {
        backend("", true);
        click(settings(), R.id.btn_privacy_statement);
        WebViewActivity web = next(WebViewActivity.class);
        // The check reads the WebView's last loaded URL rather than an intent extra.
        assertEquals("https://www.news-site.example/privacy-agreement",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void nicknameIsSavedOnTheServer() throws Exception {
        backend("", true);
        click(settings(), R.id.tv_modify_nick_name);
        ModifyNickNameActivity a = next(ModifyNickNameActivity.class);
        EditText field = a.findViewById(R.id.ed_nick_name);
        // The field starts with the current nickname; after clearing it, " Bob " is typed with
        // spaces and must be saved trimmed, both on the server and in UserDao.
        assertEquals("Ann", field.getText().toString());
        click(a, R.id.btn_clear_text);
        field.setText(" Bob ");
        click(a, R.id.tv_confirm);
        TestBackend.waitFor(a::isFinishing);
        assertEquals("Bob", b.server.store.findUser(PHONE).get("nickname").getAsString());
        assertEquals("Bob", UserDao.getInstance().getUser().getNickname());
        assertEquals(string(R.string.save_success_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordIsChangedWithAnSmsCode() throws Exception {
        backend("", true);
        click(settings(), R.id.tv_modify_psw);
        ResetPswActivity a = next(ResetPswActivity.class);
        EditText mobile = a.findViewById(R.id.ed_mobile);
        assertEquals(PHONE, mobile.getText().toString());
        // The mobile field is filled with the logged-in user's number and disabled.
        assertFalse(mobile.isEnabled());
        TextView send = a.findViewById(R.id.tv_seng_code);
        click(a, R.id.tv_seng_code);
        TestBackend.waitFor(() -> b.server.store.smsCode(PHONE) != null && !send.isEnabled());
        // The countdown label is verify_again plus "60(s)"; after 60 simulated seconds it is
        // verify_again alone and the button is enabled again.
        assertEquals(string(R.string.verify_again) + "60(s)", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(string(R.string.verify_again), send.getText().toString());
        assertTrue(send.isEnabled());
        ((EditText) a.findViewById(R.id.ed_verify_code)).setText(b.server.store.smsCode(PHONE));
        ((EditText) a.findViewById(R.id.ed_psw)).setText("pw-2");
        click(a, R.id.tv_register);
        TestBackend.waitFor(a::isFinishing);
        assertEquals(string(R.string.modify_success_hint), ShadowToast.getTextOfLatestToast());
        assertNotNull(b.login(PHONE, "pw-2"));
    }

    @Test
    public void accountCancellationDeletesTheAccount() throws Exception {
        backend("", true);
        click(settings(), R.id.btn_cancel_account);
        AccountCancellationActivity a = next(AccountCancellationActivity.class);
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_account_cancellation_title).startsWith("很遗憾"));
        // The describe list must be laid out before its adapter reports its four rows.
        assertEquals(4, laidOut(a.findViewById(R.id.rv_account_cancellation_describe)).getAdapter().getItemCount());
        ((CheckBox) a.findViewById(R.id.cb_agree_cancellation)).setChecked(true);
        click(a, R.id.btn_account_cancellation_submit);
        TestBackend.waitFor(a::isFinishing);
        assertNull(b.server.store.findUser(PHONE));
        assertNull(UserDao.getInstance().getUser());
        Set<String> opened = new HashSet<>();
        // Every remaining started intent is drained into a set, so the check needs HomeActivity
        // and NewLoginActivity but ignores their order.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened.add(i.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(HomeActivity.class.getName(), NewLoginActivity.class.getName())), opened);
    }

    @Test
    public void formsRefuseMissingInput() throws Exception {
        backend("", true);
        // meTab runs first so the app is up; the NavigationHelper calls then open each form
        // directly.
        meTab();
        NavigationHelper.getInstance().startAccountCancellationActivity();
        AccountCancellationActivity cancel = next(AccountCancellationActivity.class);
        click(cancel, R.id.btn_account_cancellation_submit);
        // Submitting cancellation without the agreement box shows the agreement hint.
        assertEquals(string(R.string.account_cancellation_agree_hint), ShadowToast.getTextOfLatestToast());
        NavigationHelper.getInstance().startModifyNickNameActivity();
        ModifyNickNameActivity nick = next(ModifyNickNameActivity.class);
        ((EditText) nick.findViewById(R.id.ed_nick_name)).setText("  ");
        click(nick, R.id.tv_confirm);
        assertEquals(string(R.string.please_input_nick_name_hint), ShadowToast.getTextOfLatestToast());
        NavigationHelper.getInstance().startFeedBackActivity();
        FeedBackActivity feedBack = next(FeedBackActivity.class);
        click(feedBack, R.id.tv_commit);
        // Empty feedback shows the field's own hint as the toast.
        assertEquals(((EditText) feedBack.findViewById(R.id.ed_feed_back_content)).getHint().toString(),
                ShadowToast.getTextOfLatestToast());
        NavigationHelper.getInstance().startResetPswActivity();
        ResetPswActivity reset = next(ResetPswActivity.class);
        ((EditText) reset.findViewById(R.id.ed_verify_code)).setText("000000");
        ((EditText) reset.findViewById(R.id.ed_psw)).setText("pw-2");
        click(reset, R.id.tv_register);
        TestBackend.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // No form may have closed, the user must still exist and no feedback may have been stored.
        assertFalse(cancel.isFinishing() || nick.isFinishing() || feedBack.isFinishing() || reset.isFinishing());
        assertNotNull(b.server.store.findUser(PHONE));
        assertTrue(b.server.store.records("feedback").isEmpty());
    }

    @Test
    public void aboutShowsTheVersionAndThePage() throws Exception {
        // The about record's context uses ** markers, which the page must render as a strong
        // element.
        backend(",\"about_us\":[{\"id\":1,\"icon_url\":\"\",\"context\":\"**Minoto** makes news.\"}]", false);
        tap(meTab(), R.id.llt_about);
        AboutActivity a = next(AboutActivity.class);
        android.webkit.WebView web = a.findViewById(R.id.webview);
        TestBackend.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<strong>Minoto</strong> makes news."));
        String version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
        // The version label is the app name, " V" and versionName from the package info.
        assertEquals(string(R.string.app_name) + " V" + version, text(a.getWindow().getDecorView(), R.id.about_version));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        backend("", true);
        tap(meTab(), R.id.llt_feed_back);
        FeedBackActivity a = next(FeedBackActivity.class);
        ((EditText) a.findViewById(R.id.ed_feed_back_content)).setText(" Great app ");
        click(a, R.id.tv_commit);
        TestBackend.waitFor(a::isFinishing);
        List<JsonObject> sent = b.server.store.records("feedback");
        assertEquals(1, sent.size());
        // The content is stored trimmed and tagged with the user id "1".
        assertEquals("Great app", sent.get(0).get("content").getAsString());
        assertEquals("1", sent.get(0).get("user").getAsString());
        assertEquals(string(R.string.commit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceCopiesToTheClipboard() {
        tap(meTab(), R.id.llt_customer);
        NormalCustomerActivity a = next(NormalCustomerActivity.class);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each copy row puts the shown text on the clipboard: first the tv_wechat text, then the
        // tv_email text.
        click(a, R.id.tv_wechat_view);
        assertEquals(text(a.getWindow().getDecorView(), R.id.tv_wechat), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        click(a, R.id.tv_email_view);
        assertEquals(text(a.getWindow().getDecorView(), R.id.tv_email), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Two unpaid orders, one for user "1" and one for user "2"; the list must show only the
     * logged-in user's.
     */
    private static final String ORDERS = GOODS + ",\"orders\":[{\"id\":1,\"user\":\"1\",\"good\":\"1\",\"subject\":\"Month\","
            + "\"quantity\":\"1\",\"total_amount\":\"30.00\",\"create_time\":\"2025-06-01 10:00:00\",\"order_no\":\"VIP1\",\"status\":\"unpaid\"},"
            + "{\"id\":2,\"user\":\"2\",\"good\":\"1\",\"subject\":\"Other\",\"quantity\":\"1\",\"total_amount\":\"30.00\","
            + "\"create_time\":\"2025-06-01 10:00:00\",\"order_no\":\"VIP2\",\"status\":\"unpaid\"}]";

    @Test
    public void ordersListTheUsersOwnAndRefresh() throws Exception {
        backend("," + ORDERS, true);
        tap(meTab(), R.id.llt_my_order);
        OrderActivity a = next(OrderActivity.class);
        TestBackend.waitFor(() -> ((RecyclerView) a.findViewById(R.id.rvContent)).getAdapter() != null);
        RecyclerView rv = laidOut(a.findViewById(R.id.rvContent));
        // Only user 1's order is listed, with its amount shown as "Amount: 30.00".
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Month", text(row, R.id.tv_title));
        assertEquals("VIP1", text(row, R.id.tv_order_no));
        assertEquals("Amount: 30.00", text(row, R.id.tv_amount));
        boolean[] made = new boolean[1];
        // A second order for the user is created straight through RequestUtils; after autoRefresh
        // the list must grow to two rows.
        RequestUtils.createOrder("1", "2", "", new HttpCallBack<String>() {
            @Override
            public void success(String result, String msg) {
                made[0] = true;
            }
        });
        TestBackend.waitFor(() -> made[0]);
        // autoRefresh returns true here, so the layout was free to start a refresh.
        assertTrue(((SmartRefreshLayout) a.findViewById(R.id.smart_refresh_layout)).autoRefresh());
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void failedOrderRefreshCanBeTriedAgain() throws Exception {
        backend("," + ORDERS, true);
        PersonCenterFragment me = meTab();
        // The server is stopped before the order screen opens, so its first load fails with the
        // network error toast.
        b.server.stop();
        tap(me, R.id.llt_my_order);
        OrderActivity a = next(OrderActivity.class);
        String offline = string(R.string.common_net_error);
        TestBackend.waitFor(() -> offline.equals(ShadowToast.getTextOfLatestToast()));
        SmartRefreshLayout refresh = a.findViewById(R.id.smart_refresh_layout);
        // Resetting the toasts makes the next wait need a fresh error toast from the retried
        // refresh.
        ShadowToast.reset();
        assertTrue(refresh.autoRefresh());
        TestBackend.waitFor(() -> offline.equals(ShadowToast.getTextOfLatestToast()));
        // Refresh is still possible after the second failure, so a failed load does not leave the
        // layout stuck refreshing.
        assertTrue(refresh.autoRefresh());
    }

    @Test
    public void paySuccessClosesOnConfirm() {
        // Built straight from an intent with no backend, as the screen needs no data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class);
        PaySuccessActivity a = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
        click(a, R.id.confirm_text);
        assertTrue(a.isFinishing());
    }

    /** The screen's own price (the product rows have a tv_price too). */
    static String price(UpgradeVipActivity a) {
        // Only the direct children of the product list's parent are scanned, so the tv_price
        // inside product rows is skipped; null if the screen has none.
        ViewGroup root = (ViewGroup) a.findViewById(R.id.rv_product_item).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == R.id.tv_price) {
                return ((TextView) root.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private UpgradeVipActivity upgradeScreen() {
        PersonCenterFragment me = meTab();
        // The upgrade button is tapped only after the panel is visible, and the screen is returned
        // once its product list has an adapter.
        TestBackend.waitFor(() -> me.getView().findViewById(R.id.upgrade_view).getVisibility() == View.VISIBLE);
        tap(me, R.id.iv_to_upgrade);
        UpgradeVipActivity a = next(UpgradeVipActivity.class);
        TestBackend.waitFor(() -> ((RecyclerView) a.findViewById(R.id.rv_product_item)).getAdapter() != null);
        return a;
    }

    @Test
    public void upgradeOrdersTheHighlightedProductAndHandsThePrepayToWeChat() throws Exception {
        // The backend gets payment settings, so order creation returns a prepay id.
        backend("," + GOODS + ",\"wechat\":{\"appId\":\"wxapp\",\"partnerId\":\"1900000109\",\"key\":\"k\"}", true);
        UpgradeVipActivity a = upgradeScreen();
        RecyclerView products = laidOut(a.findViewById(R.id.rv_product_item));
        assertEquals(2, products.getAdapter().getItemCount());
        // The first product is selected on opening, so the screen shows its price.
        assertEquals("￥30.00", price(a));
        RecyclerView methods = laidOut(a.findViewById(R.id.rv_pay_method));
        assertEquals("微信支付", text(methods.findViewHolderForAdapterPosition(0).itemView, R.id.tv_method_name));
        ShadowLog.clear();
        click(a, R.id.tv_pay);
        // The payment SDK cannot send its request under Robolectric; the failed sendReq in the log
        // shows the prepay reached it.
        TestBackend.waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(item -> item.msg.startsWith("sendReq failed")));
        assertTrue(b.server.store.records("orders").get(0).has("prepay_id"));
        JsonObject order = b.server.store.records("orders").get(0);
        assertEquals("1", order.get("good").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        // Tapping the second product switches the price to ￥300.00 and the next pay orders good
        // "2".
        products.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("￥300.00", price(a));
        click(a, R.id.tv_pay);
        TestBackend.waitFor(() -> b.server.store.records("orders").size() == 2);
        assertEquals("2", b.server.store.records("orders").get(1).get("good").getAsString());
        // Placing orders does not set a VIP expiry; both orders stay unpaid.
        assertNull(b.server.store.findUser(PHONE).get("vip_expire_time"));
    }

    @Test
    public void prepayFailureShowsTheServerMessage() throws Exception {
        // No payment settings are seeded, so the prepay fails with the server's message as the
        // toast and the order stays unpaid.
        backend("," + GOODS, true);
        UpgradeVipActivity a = upgradeScreen();
        click(a, R.id.tv_pay);
        TestBackend.waitFor(() -> "微信支付未配置".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unpaid", b.server.store.records("orders").get(0).get("status").getAsString());
    }
}
