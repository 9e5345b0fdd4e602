/*
 * Robolectric tests that drive login, registration, password reset and session expiry through the
 * real screens against a local TestBackend seeded with one user. Each test starts a fresh backend
 * in startBackend and stops it in stop, so no server state carries over between tests. The static
 * helpers are shared with other tests: next takes launched activities from the application's
 * started-activity queue in launch order, tap and click press views, and showingPrivacy and
 * privacyDialog find the consent dialog. Server-side results are read back through b.server.store
 * or checked with b.login.
 */
package com.minoto.news;

import static com.minoto.news.TestBackend.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.minoto.news.activity.ForgetPswActivity;
import com.minoto.news.activity.HomeActivity;
import com.minoto.news.activity.LoginViewModelActivity;
import com.minoto.news.activity.NewLoginActivity;
import com.minoto.news.activity.NewRegisterActivity;
import com.minoto.news.activity.OrderActivity;
import com.minoto.news.activity.WebViewActivity;
import com.minoto.news.dao.UserDao;
import com.minoto.news.fragment.AgentFragment;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.logic.UserLogic;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** LoginUtil.login, the phone login screen, registration, forgotten password and session expiry. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Username of the one seeded user; tests type it, send codes to it and compare it with what
     * the profile header and UserDao show.
     */
    private static final String PHONE = "13800000001";
    private TestBackend b;

    @Before
    public void startBackend() throws Exception {
        // The seeded user has password pw-1 and nickname Ann; the password-login and session tests
        // log in with exactly these values.
        b = TestBackend.start("{\"users\":[{\"id\":1,\"user_id\":\"1\",\"username\":\"" + PHONE
                + "\",\"password\":\"pw-1\",\"nickname\":\"Ann\"}]}");
    }

    @After
    public void stop() {
        new StartTest().closeDialogs();
        b.stop();
    }

    /**
     * Each call consumes one intent from the application's queue, so calls must follow the order
     * in which the app launched screens. The intent's class is checked before setup() creates and
     * resumes the activity with that same intent, so any extras it carries reach the new screen.
     */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * setText fills the field directly with no key events; the screens read the field when their
     * button is clicked.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** xUtils drops an @Event click that comes within 300 ms of the one before. */
    static void tap(View v) {
        TestBackend.tap(v);
        // idle() comes right after the tap so that work posted by the click is run before the
        // caller asserts on its effects.
        idle();
    }

    /** The privacy dialog showing now, else null (a loading dialog may have come after it). */
    static Dialog showingPrivacy() {
        // Every shown dialog is scanned and the last one still showing that has btn_confirm wins,
        // so a loading dialog opened later, which lacks that button, is passed over; with no match
        // the result stays null.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btn_confirm) != null) {
                found = d;
            }
        }
        return found;
    }

    static Dialog privacyDialog() {
        Dialog d = showingPrivacy();
        assertNotNull(d);
        return d;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Home with the privacy question declined, on the profile tab. */
    static Fragment profileTab(HomeActivity home) {
        // Declining with btn_cancel before tapping tv_person clears the dialog that appears when
        // home starts.
        privacyDialog().findViewById(R.id.btn_cancel).performClick();
        click(home, R.id.tv_person);
        return StartTest.shown(home, "person_center_fragment");
    }

    /** The login screen as the profile header opens it. */
    static NewLoginActivity loginScreen() {
        Fragment me = profileTab(StartTest.startHome());
        // The header title on a logged-out profile is what opens the login screen.
        tap(me.getView().findViewById(R.id.tv_user_name_title));
        return next(NewLoginActivity.class);
    }

    /** Taps the send-code button and returns the code the backend issued. */
    String sendCode(Activity a, String mobile) {
        click(a, R.id.tv_seng_code);
        // Both conditions are needed: the stored code shows the server issued one, and the
        // send_success toast shows the app has handled the reply and started its countdown.
        TestBackend.waitFor(() -> b.server.store.smsCode(mobile) != null
                && string(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        return b.server.store.smsCode(mobile);
    }

    static void tapTile(HomeActivity home) {
        // The agent list sits in a child fragment of card_fragment, so it is found through that
        // fragment's child manager; the first row of rv_home is tapped.
        AgentFragment agents = (AgentFragment) StartTest.shown(home, "card_fragment")
                .getChildFragmentManager().findFragmentByTag("agent_fragment");
        tap(TestBackend.row(agents.getView().findViewById(R.id.rv_home), 0));
    }

    @Test
    public void loginAsksPrivacyThenFallsBackFromOneKeyToLoginScreen() {
        HomeActivity home = StartTest.startHome();
        // The startup dialog is dismissed without an answer, so the question is still open and
        // comes back on the tile tap.
        privacyDialog().dismiss();
        tapTile(home);
        Dialog privacy = privacyDialog();
        privacy.findViewById(R.id.btn_confirm).performClick();
        assertFalse(privacy.isShowing());
        // agree_privacy is read with default false, so true here means the confirm button saved
        // it.
        assertTrue(PreferencesHelper.find("agree_privacy", false));
        next(NewLoginActivity.class);
        // After consent: straight to one-key login, which is unavailable, so the login screen again.
        tapTile(home);
        // After consent no privacy dialog is up again, yet the login screen still opens.
        assertNull(showingPrivacy());
        next(NewLoginActivity.class);
    }

    @Test
    public void privacyDeclinedAtLoginOpensLoginScreenWithoutAskingAgain() {
        HomeActivity home = StartTest.startHome();
        privacyDialog().dismiss();
        tapTile(home);
        privacyDialog().findViewById(R.id.btn_cancel).performClick();
        // Declining sets not_show but leaves agree_privacy false; the second tile tap still shows
        // no dialog and opens the login screen.
        assertTrue(PreferencesHelper.find("not_show", false));
        assertFalse(PreferencesHelper.find("agree_privacy", false));
        next(NewLoginActivity.class);
        tapTile(home);
        assertNull(showingPrivacy());
        next(NewLoginActivity.class);
    }

    @Test
    public void smsCodeLoginFromProfileShowsTheUserThere() {
        HomeActivity home = StartTest.startHome();
        Fragment me = profileTab(home);
        assertEquals(string(R.string.not_login_title), ((TextView) me.getView().findViewById(R.id.tv_user_name)).getText().toString());
        tap(me.getView().findViewById(R.id.tv_user_name_title));
        NewLoginActivity login = next(NewLoginActivity.class);
        type(login, R.id.ed_account, PHONE);
        String code = sendCode(login, PHONE);
        TextView send = login.findViewById(R.id.tv_seng_code);
        // The countdown starts at 60; idling the main looper 61 simulated seconds runs it one
        // second past its end, when the label is bare and the button enabled again.
        assertEquals("Resend 60(s)", send.getText().toString());
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("Resend ", send.getText().toString());
        assertTrue(send.isEnabled());

        type(login, R.id.ed_verify_code, code);
        ((CheckBox) login.findViewById(R.id.login_pricary_select)).setChecked(true);
        click(login, R.id.login_tv);
        // The login screen finishing marks the success path; asserting before that could see the
        // old state.
        TestBackend.waitFor(login::isFinishing);
        assertEquals(string(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(UserLogic.isLogin());
        assertEquals(PHONE, UserDao.getInstance().getUser().getUsername());
        // The same fragment instance me is checked, so the profile header is updated in place
        // after login.
        assertEquals("Ann", ((TextView) me.getView().findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(PHONE, ((TextView) me.getView().findViewById(R.id.tv_user_id)).getText().toString());
    }

    @Test
    public void passwordLoginWithModeToggleAndShowHide() {
        NewLoginActivity login = loginScreen();
        assertEquals(View.VISIBLE, login.findViewById(R.id.input_verify_code_view).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.input_psw_view).getVisibility());
        // login_module_click swaps the code input for the password input.
        click(login, R.id.login_module_click);
        assertEquals(View.GONE, login.findViewById(R.id.input_verify_code_view).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.input_psw_view).getVisibility());
        EditText account = login.findViewById(R.id.ed_account);
        assertEquals(string(R.string.login_please_input_account), account.getHint().toString());
        EditText password = login.findViewById(R.id.ed_password);
        click(login, R.id.rl_password_see);
        // 0x91 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD and 0x81 is
        // TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD, so each tap on rl_password_see flips
        // between shown and hidden.
        assertEquals(0x91, password.getInputType());
        click(login, R.id.rl_password_see);
        assertEquals(0x81, password.getInputType());

        type(login, R.id.ed_account, PHONE);
        type(login, R.id.ed_password, "pw-1");
        ((CheckBox) login.findViewById(R.id.login_pricary_select)).setChecked(true);
        click(login, R.id.login_tv);
        TestBackend.waitFor(login::isFinishing);
        // The token preference, read with an empty default, must be filled by a password login.
        assertFalse(PreferencesHelper.find("token", "").isEmpty());
        assertEquals("Ann", UserDao.getInstance().getUser().getNickname());
    }

    @Test
    public void loginNeedsAgreementFieldsAndTheRightCode() {
        NewLoginActivity login = loginScreen();
        type(login, R.id.ed_account, PHONE);
        type(login, R.id.ed_verify_code, "000000");
        // Both fields are filled but the agreement is unchecked, so the agreement hint comes
        // first.
        click(login, R.id.login_tv);
        assertEquals(string(R.string.pricacy_not_check_hint), ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.login_pricary_select)).setChecked(true);
        type(login, R.id.ed_verify_code, "");
        click(login, R.id.login_tv);
        assertEquals(string(R.string.login_verify_code_hint), ShadowToast.getTextOfLatestToast());
        // With both account and code empty the phone hint is shown, so an empty account is
        // reported before an empty code.
        type(login, R.id.ed_account, "");
        click(login, R.id.login_tv);
        assertEquals(string(R.string.text_please_input_phone), ShadowToast.getTextOfLatestToast());

        type(login, R.id.ed_account, PHONE);
        sendCode(login, PHONE);
        // A real code has been issued, but a different one is typed; the server's error text must
        // appear as the toast while the screen stays open and nobody is logged in.
        type(login, R.id.ed_verify_code, "bad");
        click(login, R.id.login_tv);
        TestBackend.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserLogic.isLogin());
    }

    @Test
    public void agreementLinksOpenWebPages() {
        NewLoginActivity login = loginScreen();
        // Each agreement link opens WebViewActivity with its page address in the url extra.
        click(login, R.id.text_privacy_user);
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals("https://www.news-app.example/vipServiceAgreement.html", page.getIntent().getStringExtra("url"));
        click(login, R.id.text_privacy_agreement);
        page = next(WebViewActivity.class);
        assertEquals("https://www.news-app.example/privacy-agreement", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void registerFromLoginThenLogInWithTheNewPassword() {
        NewLoginActivity login = loginScreen();
        click(login, R.id.register_phone);
        NewRegisterActivity reg = next(NewRegisterActivity.class);
        String mobile = "13900000002";
        type(reg, R.id.ed_mobile, mobile);
        String code = sendCode(reg, mobile);
        // The send button stays disabled while the countdown runs.
        assertFalse(reg.findViewById(R.id.tv_seng_code).isEnabled());
        type(reg, R.id.ed_verify_code, code);
        type(reg, R.id.ed_psw, "new-pw");
        type(reg, R.id.ed_psw_again, "new-pw");
        ((CheckBox) reg.findViewById(R.id.login_pricary_select)).setChecked(true);
        click(reg, R.id.btnRegister);
        TestBackend.waitFor(reg::isFinishing);
        assertEquals(string(R.string.resigter_success_hint), ShadowToast.getTextOfLatestToast());
        // Registering finishes only the register screen; the login screen it came from stays open.
        assertFalse(login.isFinishing());
        // b.login with the new password checks on the server that the account was created.
        assertEquals(mobile, b.login(mobile, "new-pw").getUsername());
    }

    @Test
    public void registerNeedsAgreementAndMatchingPasswords() {
        NewLoginActivity login = loginScreen();
        click(login, R.id.register_phone);
        NewRegisterActivity reg = next(NewRegisterActivity.class);
        type(reg, R.id.ed_mobile, "13900000002");
        type(reg, R.id.ed_verify_code, "123456");
        type(reg, R.id.ed_psw, "new-pw");
        type(reg, R.id.ed_psw_again, "new-pw2");
        // The code was never issued by the backend; the agreement and then the password mismatch
        // stop the form before any request, so no user is created.
        click(reg, R.id.btnRegister);
        assertEquals(string(R.string.pricacy_not_check_hint), ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.login_pricary_select)).setChecked(true);
        click(reg, R.id.btnRegister);
        assertEquals(string(R.string.psw_not_match_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        assertNull(b.server.store.findUser("13900000002"));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        NewLoginActivity login = loginScreen();
        // The forgotten-password link on the login screen opens ForgetPswActivity.
        click(login, R.id.sure_password_tv);
        ForgetPswActivity forget = next(ForgetPswActivity.class);
        assertEquals(string(R.string.forget_psw_title), text(forget, R.id.title));
        type(forget, R.id.ed_mobile, PHONE);
        String code = sendCode(forget, PHONE);
        type(forget, R.id.ed_verify_code, code);
        type(forget, R.id.ed_psw, "pw-2");
        click(forget, R.id.register);
        TestBackend.waitFor(forget::isFinishing);
        assertEquals(string(R.string.modify_success_hint), ShadowToast.getTextOfLatestToast());
        // Logging in on the backend with pw-2 proves the password was reset there.
        assertEquals(PHONE, b.login(PHONE, "pw-2").getUsername());
    }

    /** Every access token the backend hands out is already dead; home's refresh has landed. */
    private HomeActivity homeWithDeadSession() {
        // A TTL of -1000 ms makes every access token expire one second before it is issued.
        b.server.store.accessTtlMillis = -1000;
        String first = b.login(PHONE, "pw-1").getAccess();
        HomeActivity home = StartTest.startHome();
        // The wait ends once the stored token differs from the one issued by b.login just before
        // home started.
        TestBackend.waitFor(() -> !first.equals(PreferencesHelper.find("token", "")));
        return home;
    }

    @Test
    public void code41309ClearsTheUserAndOpensLogin() {
        HomeActivity home = homeWithDeadSession();
        profileTab(home);
        // Opening the profile tab on the dead session makes the app log out; the intent is read
        // raw so LoginViewModelActivity is checked without being built.
        TestBackend.waitFor(() -> !UserLogic.isLogin());
        assertNull(UserDao.getInstance().getUser());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginViewModelActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void expiredLoginMessageClearsTheUserAndOpensLogin() {
        homeWithDeadSession();
        privacyDialog().findViewById(R.id.btn_cancel).performClick();
        // The order screen's own request on the dead session clears the user; next() is called for
        // OrderActivity first because it was launched before the login screen.
        NavigationHelper.getInstance().startMyOrder();
        next(OrderActivity.class);
        TestBackend.waitFor(() -> !UserLogic.isLogin());
        assertNull(UserDao.getInstance().getUser());
        next(NewLoginActivity.class);
    }
}
