/*
 * Drives the wallet account screens under Robolectric against a TestBackend started for each test
 * from the DATA seed, which holds two users and a country list. Each test opens or reaches a
 * screen, types into its fields and taps through helpers that run the main looper. It follows the
 * app from screen to screen by taking started intents off the application's queue and building the
 * next activity from them. Mail and SMS codes are read from the backend's store. Results are
 * checked in the app's saved user and token and at the backend itself, and Constant's wallet key
 * statics are cleared before and after each test so that no test sees a key left by another.
 */
package com.minoto.news;

import static com.minoto.news.TestBackend.idle;
import static com.minoto.news.TestBackend.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minoto.news.activity.*;
import com.minoto.news.config.Constant;
import com.minoto.news.dialog.RegisteredDialog;
import com.minoto.news.dao.UserDao;
import com.minoto.news.encryption.RSAUtil2;
import com.minoto.news.entity.CountryListBean;
import com.minoto.news.entity.RegisterBean;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.http.UrlApi;
import com.minoto.news.util.AppUtil;
import com.minoto.news.util.LanguageUtil;
import com.minoto.news.util.RequestFingerPrintUtil;
import com.minoto.news.view.WaveSideBarView2;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet account screens on the /tms calls: e-mail login, registration, passwords, account info, test bench. */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountTest {

    /**
     * Seed for TestBackend: user 2's username is the phone form, country code, dash, number, so
     * 44-7700900001 is already taken when a test binds +44 7700900001. The country list gives the
     * picker one commonly used entry and seven others under the initials A, G and U, and the
     * picker tests count on exactly these.
     */
    private static final String DATA = "{\"users\":["
            + "{\"id\":1,\"user_id\":\"1\",\"username\":\"old@mail.example\",\"email\":\"old@mail.example\",\"password\":\"pw-1\"},"
            + "{\"id\":2,\"user_id\":\"2\",\"username\":\"44-7700900001\",\"email\":\"two@mail.example\",\"password\":\"pw-2\"}],"
            + "\"kv\":{\"BONGLOY_COUNTRY\":{\"commonlyUsed\":[" + country("Cambodia", "+855") + "],\"country\":["
            + country("Albania", "+355") + "," + country("Germany", "+49") + "," + country("Uganda", "+256") + ","
            + country("Ukraine", "+380") + "," + country("United Kingdom", "+44") + "," + country("United States", "+1") + ","
            + country("Uruguay", "+598") + "]}}}";
    private TestBackend b;

    private static String country(String en, String code) {
        return "{\"en\":\"" + en + "\",\"cn\":\"" + en + "\",\"code\":\"" + code + "\",\"icon\":\"\"}";
    }

    @Before
    public void start() throws Exception {
        // Cleared before the backend starts: openLogin and other waits hold until getPublicKey
        // turns non-empty, which would pass at once on a key left by an earlier test.
        forgetFingerprint();
        b = TestBackend.start(DATA);
    }

    @After
    public void stop() {
        // A dialog still showing is dismissed so the next test cannot take it as the latest
        // dialog; getLatestDialog is null when no dialog was shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        b.stop();
        forgetFingerprint();
    }

    /** Constant keeps the wallet key in statics; each test's backend makes a new one. */
    private static void forgetFingerprint() {
        Constant.publicKey = "";
        Constant.fingerprint = "";
        Constant.PASS_A = "";
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** xUtils drops a click that comes within 300 ms (real time) of the one before. */
    private static void tap(Activity a, int id) {
        TestBackend.tap(a.findViewById(id));
        // Runs the main looper so that work the click posted is done when tap returns; replies
        // from the backend come later and are awaited with waitFor.
        idle();
    }

    /** The intent of the next screen the app starts (waiting for the reply that starts it). */
    private static Intent started(Class<?> type) {
        // A one-slot array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes what it returns, so each call takes one start off the queue, and the class check
        // fails if the app started some other screen first.
        Intent[] next = new Intent[1];
        TestBackend.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Building from the app's own intent gives the screen the extras the previous screen put
        // in; setup runs it through create, start and resume.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The wallet login as the session-expiry launcher opens it, once its fingerprint has arrived. */
    private static LoginViewModelActivity openLogin() {
        // Built from a bare intent rather than a started one, then held until the key the screen
        // requests on open is stored.
        LoginViewModelActivity login = Robolectric.buildActivity(LoginViewModelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginViewModelActivity.class)).setup().get();
        TestBackend.waitFor(() -> !Constant.getPublicKey().isEmpty());
        return login;
    }

    /** The fingerprint step the wallet login runs on open (it also sets the AES key). */
    private static void fingerprint() {
        boolean[] done = new boolean[1];
        // The callback runs once the step completes, and waitFor polls the flag it sets.
        RequestFingerPrintUtil.requestFingerPrint(() -> done[0] = true);
        TestBackend.waitFor(() -> done[0]);
    }

    /** The code the backend sent to an e-mail address or phone number. */
    private String code(String name) {
        String[] sent = new String[1];
        // A name with @ is read from the mail codes and any other name from the SMS codes, whose
        // keys are the country code without its plus, a dash and the number, as in 44-7700900123.
        // The read is polled because a code is stored only once the app's send request reaches the
        // backend.
        TestBackend.waitFor(() -> (sent[0] = name.contains("@") ? b.server.store.emailCode(name) : b.server.store.smsCode(name)) != null);
        return sent[0];
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A code that is not the one sent. */
    private static String other(String code) {
        // Returns 111111 only when the sent code is 000000, so the result always differs from the
        // sent code.
        return "000000".equals(code) ? "111111" : "000000";
    }

    /** What the registration steps before have collected. */
    private static RegisterBean bean(String country, String phone) {
        // The e-mail and e-mail code are fixed; country and phone are passed as null when a test
        // starts at the phone-binding step, before either has been chosen.
        RegisterBean bean = new RegisterBean();
        bean.setEmail("new@mail.example");
        bean.setEmailCode("123456");
        bean.setCountry(country);
        bean.setPhone(phone);
        return bean;
    }

    @Test
    public void sessionExpiryOpensWalletLoginThatLogsInWithEmailCode() {
        // Home opens with a dialog on top, which is dismissed before the session-expiry
        // navigation; that navigation must also finish home.
        HomeActivity home = StartTest.startHome();
        ShadowDialog.getLatestDialog().dismiss();
        NavigationHelper.getInstance().startLoginActivityAndClear();
        assertTrue(home.isFinishing());
        LoginViewModelActivity login = open(LoginViewModelActivity.class);
        // Waits for the key the login screen fetches on open, as openLogin does.
        TestBackend.waitFor(() -> !Constant.getPublicKey().isEmpty());
        type(login, R.id.ed_email, "old@mail.example");
        type(login, R.id.ed_password, "pw-1");
        tap(login, R.id.btn_login);
        LoginVerifyViewModelActivity verify = open(LoginVerifyViewModelActivity.class);
        assertEquals("old@mail.example", text(verify, R.id.tv_email));
        type(verify, R.id.ed_code, code("old@mail.example"));
        tap(verify, R.id.tv_confirm);
        started(HomeActivity.class);
        assertEquals("old@mail.example", UserDao.getInstance().getUser().getUsername());
        assertEquals(UserDao.getInstance().getUser().getAccess(), PreferencesHelper.find("token", ""));
        // Both login screens are finished once home starts, so they are not left under home.
        assertTrue(login.isFinishing());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void languagePickerAppliesTheChosenLanguage() {
        LoginViewModelActivity login = openLogin();
        // The test starts in en-US, and row 0 of the language dialog's list is expected to switch
        // to zh-CN.
        assertEquals("en-US", LanguageUtil.getLauguage());
        tap(login, R.id.ll_lanaguage);
        // The list is laid out first, since findViewHolderForAdapterPosition gives null for rows
        // that are not laid out yet.
        RecyclerView rows = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.rv_language));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("zh-CN", LanguageUtil.getLauguage());
        // The check is on the type of the shown activity, not on login itself, so it also holds if
        // applying the language recreates the login screen.
        Activity shown = AppUtil.getActivity();
        assertTrue(shown instanceof LoginViewModelActivity && !shown.isFinishing());
        ImageView flag = shown.findViewById(R.id.iv_country_flag);
        assertEquals(R.drawable.lang_chinese, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void registrationFromLoginEndsLoggedInAtHome() {
        LoginViewModelActivity login = openLogin();
        tap(login, R.id.tv_register);
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.ed_email, "new@mail.example");
        tap(register, R.id.tv_next);
        RegisterVerifyEmailCodeActivity emailStep = open(RegisterVerifyEmailCodeActivity.class);
        assertEquals("new@mail.example", text(emailStep, R.id.tv_email));
        type(emailStep, R.id.ed_email_code, code("new@mail.example"));
        tap(emailStep, R.id.tv_next);
        // Kept as a controller because the test later delivers the picker's result to this step
        // and cycles it through pause and resume.
        ActivityController<RegisterBindPhoneActivity> phoneStep = Robolectric.buildActivity(RegisterBindPhoneActivity.class,
                started(RegisterBindPhoneActivity.class)).setup();
        tap(phoneStep.get(), R.id.cuntry_select);
        // The request intent is kept to build the picker from and to match the result to. started
        // is still called so that the same start is taken off the application's queue and later
        // started calls see only later screens.
        Intent pick = shadowOf(phoneStep.get()).getNextStartedActivityForResult().intent;
        started(CountrySelectActivity.class);
        CountrySelectActivity countries = Robolectric.buildActivity(CountrySelectActivity.class, pick).setup().get();
        RecyclerView list = countries.findViewById(R.id.rv_country_list);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        // With a letter row before each group, the rows run *, Cambodia, A, Albania, G, Germany,
        // U, Uganda, Ukraine, United Kingdom, so row 9 is United Kingdom; hence +44 below.
        laidOut(list).findViewHolderForAdapterPosition(9).itemView.performClick();
        shadowOf(phoneStep.get()).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        // Runs the step through pause and resume, as a return from the picker would, before its
        // label is read.
        phoneStep.pause().resume();
        assertEquals("+44", text(phoneStep.get(), R.id.cuntry_select));
        type(phoneStep.get(), R.id.ed_phone, "7700900123");
        tap(phoneStep.get(), R.id.tv_next);
        RegisterVerifyPhoneCodeActivity smsStep = open(RegisterVerifyPhoneCodeActivity.class);
        assertEquals("7700900123", text(smsStep, R.id.tv_phone));
        // The SMS code is keyed by the picked country code and the typed number.
        type(smsStep, R.id.ed_phone_code, code("44-7700900123"));
        tap(smsStep, R.id.tv_next);
        SetLoginPassWordActivity password = open(SetLoginPassWordActivity.class);
        type(password, R.id.ed_password, "new-pw-1");
        type(password, R.id.ed_pass_word_again, "new-pw-1");
        tap(password, R.id.tv_confirm);
        started(HomeActivity.class);
        JsonObject user = b.server.store.findUser("new@mail.example");
        assertEquals("44-7700900123", user.get("username").getAsString());
        assertEquals(user.get("id").getAsString(), UserDao.getInstance().getUser().getUser_id());
        assertFalse(PreferencesHelper.find("token", "").isEmpty());
        // Every registration step and the login that began it must be finishing; the class name
        // labels a failing assertion.
        for (Activity step : new Activity[]{login, register, emailStep, phoneStep.get(), smsStep, password}) {
            assertTrue(step.getClass().getSimpleName(), step.isFinishing());
        }
    }

    @Test
    public void countryPickerHasAnIndexBarAndASearch() {
        openLogin();
        NavigationHelper.getInstance().startRegisterBindPhone(bean(null, null));
        RegisterBindPhoneActivity phoneStep = open(RegisterBindPhoneActivity.class);
        tap(phoneStep, R.id.cuntry_select);
        CountrySelectActivity countries = open(CountrySelectActivity.class);
        RecyclerView list = countries.findViewById(R.id.rv_country_list);
        TestBackend.waitFor(() -> list.getAdapter() != null);
        // mLetters is static on the side bar view and is read after the list loads: the commonly
        // used group's * plus the initials A, G and U.
        assertEquals(Arrays.asList("*", "A", "G", "U"), WaveSideBarView2.mLetters);
        // 12 rows: eight countries plus one letter row for each of the four groups.
        assertEquals(12, list.getAdapter().getItemCount());
        View bar = countries.findViewById(R.id.wave_side_bar);
        long now = SystemClock.uptimeMillis();
        // Touches the bar's right edge just below its middle. With four letters the test expects
        // this to pick G, whose letter row is row 4, so the list scrolls to make row 4 the first
        // visible.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f + 1, 0));
        // Advances the main looper by 100 ms so that work the touch posts, including any delayed
        // part, has run before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(4, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        type(countries, R.id.country_search, "uni");
        // uni leaves United Kingdom and United States under their U row, three rows in all; row 2
        // is United States, hence +1.
        assertEquals(3, list.getAdapter().getItemCount());
        laidOut(list);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
        assertEquals("+1", ((CountryListBean.CountryAreaEntity) shadowOf(countries).getResultIntent()
                .getSerializableExtra(CountrySelectActivity.COUNTRY_RESULT)).getCode());
    }

    @Test
    public void phoneCodeIsSentToTheNumberItIsVerifiedFor() throws Exception {
        // The tap is created first because it points the app's server address at itself. The
        // fingerprint request that openLogin triggers then goes through it, which gives the app
        // the tap's own key.
        WalletTap tap = new WalletTap(b.server.port);
        try {
            openLogin();
            NavigationHelper.getInstance().startRegisterVerifyPhoneCode(bean("+44", "7700900123"));
            RegisterVerifyPhoneCodeActivity smsStep = open(RegisterVerifyPhoneCodeActivity.class);
            type(smsStep, R.id.ed_phone_code, code("44-7700900123"));
            tap(smsStep, R.id.tv_next);
            started(SetLoginPassWordActivity.class);
            // Both payloads, as decrypted by the tap, must name the number as 44-7700900123, the
            // same key the SMS code is stored under.
            assertEquals("44-7700900123", tap.seen.get("sendCode").get("mobile").getAsString());
            assertEquals("44-7700900123", tap.seen.get("verificationCodeCheck").get("name").getAsString());
        } finally {
            // Stops the tap's server with no delay, even when an assertion has failed.
            tap.http.stop(0);
        }
    }

    @Test
    public void forgottenPasswordIsResetWithAnEmailCode() {
        LoginViewModelActivity login = openLogin();
        type(login, R.id.ed_email, "old@mail.example");
        tap(login, R.id.tv_forget_password);
        ResetPassWordActivity reset = open(ResetPassWordActivity.class);
        assertEquals("old@mail.example", text(reset, R.id.ed_account));
        tap(reset, R.id.ed_send_code);
        type(reset, R.id.ed_code, code("old@mail.example"));
        tap(reset, R.id.tv_next);
        SetNewPasswordActivity newPassword = open(SetNewPasswordActivity.class);
        type(newPassword, R.id.ed_first_psw, "pw-new");
        type(newPassword, R.id.ed_second_psw, "pw-new");
        tap(newPassword, R.id.tv_confirm);
        PassWordResetSuccessActivity done = open(PassWordResetSuccessActivity.class);
        assertTrue(reset.isFinishing());
        assertTrue(newPassword.isFinishing());
        tap(done, R.id.back_btn);
        assertTrue(done.isFinishing());
        // b.login checks at the backend, not in the app, that the new password took effect.
        assertNotNull(b.login("old@mail.example", "pw-new"));
    }

    @Test
    public void accountInfoOpensThePasswordChangeWhichLogsOut() {
        // b.login leaves the app with a logged-in session, as storedSessionSkipsTheWalletLogin
        // shows, so the account screen opens for that user.
        b.login("old@mail.example", "pw-1");
        // The account screen is opened directly, so the fingerprint step the wallet login would
        // have run is run here first; the logout test below does without it.
        fingerprint();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        tap(info, R.id.tv_password_modification);
        ModifyPassWordActivity modify = open(ModifyPassWordActivity.class);
        type(modify, R.id.ed_old_psw, "pw-1");
        type(modify, R.id.ed_first_psw, "pw-changed");
        type(modify, R.id.ed_second_psw, "pw-changed");
        tap(modify, R.id.confirm_btn);
        started(LoginViewModelActivity.class);
        assertEquals(string(R.string.save_success_hint), ShadowToast.getTextOfLatestToast());
        assertEquals("", PreferencesHelper.find("token", ""));
        assertNull(UserDao.getInstance().getUser());
        assertNotNull(b.login("old@mail.example", "pw-changed"));
    }

    @Test
    public void accountInfoLogsOutAfterConfirming() {
        b.login("old@mail.example", "pw-1");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        tap(info, R.id.btn_logout);
        // The logout button only opens a confirmation dialog; the dialog's tv_logout does the
        // logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout).performClick();
        started(LoginViewModelActivity.class);
        assertTrue(info.isFinishing());
        assertEquals("", PreferencesHelper.find("token", ""));
        assertNull(UserDao.getInstance().getUser());
    }

    @Test
    public void testBenchFetchesTheKeySendsAnEmailCodeAndRegisters() {
        MainActivity bench = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitFor(() -> !Constant.getPublicKey().isEmpty());
        assertEquals("PASS_A_KEY_HERE!", Constant.getPassA());
        tap(bench, R.id.btn_send);
        type(bench, R.id.ed_code, code("user@mail.example"));
        tap(bench, R.id.btn_register);
        // Polled because the registration has not reached the backend's store when tap returns.
        TestBackend.waitFor(() -> b.server.store.findUser("user@mail.example") != null);
        tap(bench, R.id.btn_to_login);
        started(LoginViewModelActivity.class);
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordAndWrongCode() {
        LoginViewModelActivity login = openLogin();
        tap(login, R.id.btn_login);
        // Empty fields are refused on the device: the toast is there right after tap with no
        // waitFor, unlike the backend's refusals below.
        assertEquals("请填写完整数据！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_email, "old@mail.example");
        type(login, R.id.ed_password, "wrong");
        tap(login, R.id.btn_login);
        TestBackend.waitFor(() -> "邮箱或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.ed_password, "pw-1");
        tap(login, R.id.btn_login);
        LoginVerifyViewModelActivity verify = open(LoginVerifyViewModelActivity.class);
        type(verify, R.id.ed_code, other(code("old@mail.example")));
        tap(verify, R.id.tv_confirm);
        TestBackend.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves no token and keeps the verify screen open for another try.
        assertEquals("", PreferencesHelper.find("token", ""));
        assertFalse(verify.isFinishing());
    }

    @Test
    public void storedSessionSkipsTheWalletLogin() {
        b.login("old@mail.example", "pw-1");
        // The session stored by b.login sends the login screen straight to home once it has the
        // key.
        LoginViewModelActivity login = openLogin();
        started(HomeActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationRefusesUsedEmailUsedPhoneAndWrongCodes() {
        LoginViewModelActivity login = openLogin();
        tap(login, R.id.tv_register);
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.ed_email, "old@mail.example");
        tap(register, R.id.tv_next);
        // Waits for the app's dialog for an address that is already registered.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RegisteredDialog);
        Dialog registered = ShadowDialog.getLatestDialog();
        assertEquals("old@mail.example", ((TextView) registered.findViewById(R.id.tv_email)).getText().toString());
        registered.findViewById(R.id.tv_back_login).performClick();
        idle();
        // Going back starts a new login screen with the address as its email extra, and it
        // finishes both the old login and the register screen.
        assertEquals("old@mail.example", started(LoginViewModelActivity.class).getStringExtra("email"));
        assertTrue(login.isFinishing());
        assertTrue(register.isFinishing());

        NavigationHelper.getInstance().startRegisterBindPhone(bean(null, null));
        RegisterBindPhoneActivity phoneStep = open(RegisterBindPhoneActivity.class);
        ((TextView) phoneStep.findViewById(R.id.cuntry_select)).setText("+44");
        type(phoneStep, R.id.ed_phone, "7700900001");
        tap(phoneStep, R.id.tv_next);
        TestBackend.waitFor(() -> string(R.string.bind_phone_fail_hint).equals(text(phoneStep, R.id.tv_error_hint)));

        NavigationHelper.getInstance().startRegisterVerifyPhoneCode(bean("+44", "7700900123"));
        RegisterVerifyPhoneCodeActivity smsStep = open(RegisterVerifyPhoneCodeActivity.class);
        // The SMS step sends its code on open, so the test waits for the send toast before it
        // reads the code.
        TestBackend.waitFor(() -> string(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        type(smsStep, R.id.ed_phone_code, other(code("44-7700900123")));
        tap(smsStep, R.id.tv_next);
        TestBackend.waitFor(() -> string(R.string.verify_code_fail_hint).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(smsStep).getNextStartedActivity());
    }

    @Test
    public void newPasswordsMustMatchAndResetNeedsTheEmailCode() {
        openLogin();
        NavigationHelper.getInstance().startSetLoginPassWordActivity(bean("+44", "7700900123"));
        SetLoginPassWordActivity password = open(SetLoginPassWordActivity.class);
        EditText first = password.findViewById(R.id.ed_password);
        // The password starts masked; the eye button switches it to
        // HideReturnsTransformationMethod, which shows the text.
        assertFalse(first.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(password, R.id.see_first_psw);
        assertTrue(first.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        type(password, R.id.ed_password, "pw-a");
        type(password, R.id.ed_pass_word_again, "pw-b");
        tap(password, R.id.tv_confirm);
        // Mismatched passwords are refused on the device, so the toast is read at once.
        assertEquals(string(R.string.password_not_math_hint), ShadowToast.getTextOfLatestToast());
        tap(password, R.id.iv_clear_first_psw);
        tap(password, R.id.iv_clear_second_text);
        assertEquals("", text(password, R.id.ed_password) + text(password, R.id.ed_pass_word_again));

        // No code is sent for this reset, and 123456 is typed without one. The next step still
        // opens; the code is refused only at confirm, after a reply, and the new-password screen
        // stays open.
        NavigationHelper.getInstance().startResetPasswordActivity("old@mail.example");
        ResetPassWordActivity reset = open(ResetPassWordActivity.class);
        type(reset, R.id.ed_code, "123456");
        tap(reset, R.id.tv_next);
        SetNewPasswordActivity newPassword = open(SetNewPasswordActivity.class);
        type(newPassword, R.id.ed_first_psw, "pw-a");
        type(newPassword, R.id.ed_second_psw, "pw-a");
        tap(newPassword, R.id.tv_confirm);
        TestBackend.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(newPassword.isFinishing());
        // The old password still works at the backend, so nothing was changed.
        assertNotNull(b.login("old@mail.example", "pw-1"));
    }

    @Test
    public void passwordChangeRefusesWrongOldPasswordAndExpiredSession() {
        b.login("old@mail.example", "pw-1");
        fingerprint();
        tap(Robolectric.buildActivity(AccountInfoActivity.class).setup().get(), R.id.tv_password_modification);
        ModifyPassWordActivity modify = open(ModifyPassWordActivity.class);
        type(modify, R.id.ed_old_psw, "wrong");
        type(modify, R.id.ed_first_psw, "pw-changed");
        type(modify, R.id.ed_second_psw, "pw-changed");
        tap(modify, R.id.confirm_btn);
        // A wrong old password is refused after a reply, and the session's token is kept.
        TestBackend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PreferencesHelper.find("token", "").isEmpty());

        // Overwriting the token makes the next request's session fail; the app must then finish
        // this screen, drop the user and go back to login.
        PreferencesHelper.save("token", "expired");
        type(modify, R.id.ed_old_psw, "pw-1");
        tap(modify, R.id.confirm_btn);
        started(LoginViewModelActivity.class);
        assertTrue(modify.isFinishing());
        assertNull(UserDao.getInstance().getUser());
        // The expired attempt changed nothing, since the old password still logs in.
        assertNotNull(b.login("old@mail.example", "pw-1"));
    }

    /** Between the app and the backend: hands the app its own RSA key, reads each payload, passes it on. */
    private static class WalletTap {
        /**
         * The last decrypted payload of each call, keyed by call name. The map is concurrent
         * because the server's handler thread writes it while the test thread reads it.
         */
        final Map<String, JsonObject> seen = new ConcurrentHashMap<>();
        private final HttpServer http;
        /**
         * The tap's own 1024-bit pair: the app is given its public key, and pass decrypts the
         * app's 128-byte blocks with its private key.
         */
        private final KeyPair keys;
        private final String backend;
        /**
         * Learned from the backend's gainFingerprint reply and null until that reply passes, so
         * the fingerprint request must go through the tap before any other /tms call.
         */
        private String backendKey;

        WalletTap(int backendPort) throws Exception {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
            backend = "http://127.0.0.1:" + backendPort;
            // Port 0 lets the system pick a free port, which is read back below for the app's
            // address.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", ex -> {
                try {
                    pass(ex);
                } catch (Exception e) {
                    // An HttpHandler may throw only IOException, so other exceptions are wrapped
                    // in one.
                    throw new IOException(e);
                }
            });
            http.start();
            // From here on the app calls the tap, and the tap forwards each path unchanged to the
            // backend, so the /api prefix carries through.
            UrlApi.setServerAddress("http://127.0.0.1:" + http.getAddress().getPort() + "/api");
        }

        private void pass(HttpExchange ex) throws Exception {
            String path = ex.getRequestURI().toString();
            // The call name is the segment after /tms/ or /tms/m/, up to the next slash or query;
            // /api/tms/m/sendCode?x=1 gives sendCode. A path without /tms/ is left whole and
            // passed on as it came.
            String call = path.replaceAll(".*/tms/(m/)?([^/?]+).*", "$2");
            byte[] body = ex.getRequestBody().readAllBytes();
            // Every /tms body except the fingerprint request is taken to hold a data field
            // encrypted to the tap's key.
            if (path.contains("/tms/") && !call.equals("gainFingerprint")) {
                JsonObject o = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                // The MIME decoder accepts the line breaks that some Base64 encoders add.
                byte[] all = Base64.getMimeDecoder().decode(o.get("data").getAsString());
                ByteArrayOutputStream plain = new ByteArrayOutputStream();
                // The data is read as 128-byte blocks, the size of one 1024-bit RSA block, and
                // each is decrypted alone before the plaintexts are joined; 256 bytes of data give
                // two blocks.
                for (int i = 0; i < all.length; i += 128) {
                    plain.write(cipher.doFinal(Arrays.copyOfRange(all, i, i + 128)));
                }
                seen.put(call, JsonParser.parseString(plain.toString(UTF_8)).getAsJsonObject());
                // Re-encrypted to the backend's key so the backend reads the payload as if the app
                // had sent it directly.
                o.addProperty("data", RSAUtil2.publicEncrpyt(plain.toString(UTF_8), backendKey));
                body = o.toString().getBytes(UTF_8);
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend + path).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
            c.setDoOutput(true);
            c.getOutputStream().write(body);
            byte[] reply = c.getInputStream().readAllBytes();
            // Only the fingerprint reply is changed; all other replies go back as the backend sent
            // them.
            if (call.equals("gainFingerprint")) {
                JsonObject r = JsonParser.parseString(new String(reply, UTF_8)).getAsJsonObject();
                // The reply's data is itself a JSON string, so it is parsed a second time.
                JsonObject d = JsonParser.parseString(r.get("data").getAsString()).getAsJsonObject();
                backendKey = d.get("publicKey").getAsString();
                // The backend's key is swapped for the tap's X.509-encoded public key in Base64,
                // so the app encrypts every later payload to the tap.
                d.addProperty("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
                r.addProperty("data", d.toString());
                reply = r.toString().getBytes(UTF_8);
            }
            // The status sent to the app is 200, with the length of the body that follows.
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        }
    }
}
