/*
 * Checks how the app starts: the launcher hands off to HomeActivity, the bottom bar switches four
 * tab fragments found by tag, the privacy dialog's answer is stored so the dialog does not return,
 * and a stored login gets a new access token. startHome is shared with the other test classes, and
 * closeDialogs dismisses any dialog still open after each test.
 */
package com.minoto.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.activity.EmptyActivity;
import com.minoto.news.activity.HomeActivity;
import com.minoto.news.activity.SearchFragment;
import com.minoto.news.activity.WebViewActivity;
import com.minoto.news.fragment.AgentFragment;
import com.minoto.news.fragment.PersonCenterFragment;
import com.minoto.news.fragment.knowledgeFragment;
import com.minoto.news.dao.UserDao;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.helper.PreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: launcher, home with its four tabs, the first-run privacy dialog, login first. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the manifest's launcher activity and follows it to the home screen. */
    static HomeActivity startHome() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is not EmptyActivity.
        assertEquals(EmptyActivity.class.getName(), launch.getComponent().getClassName());
        EmptyActivity launcher = Robolectric.buildActivity(EmptyActivity.class, launch).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The launcher must finish itself once it has started home.
        assertTrue(launcher.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Runs pending work on the main looper, so whatever the start posts has run before the
        // caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** CommonDialogView keeps its dialog in a static field: none may outlive its test. */
    @After
    public void closeDialogs() {
        // Null when no dialog was recorded, as after ShadowDialog.reset.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    static Fragment shown(HomeActivity home, String tag) {
        // Null when no fragment has that tag.
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void launcherOpensHomeWithBottomBarAndSixAgentTiles() {
        HomeActivity home = startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeIndicator).getVisibility());
        Fragment homeTab = shown(home, "card_fragment");
        // The agent tiles are a child fragment of the home tab, so they are found through the home
        // tab's own fragment manager.
        AgentFragment agents = (AgentFragment) homeTab.getChildFragmentManager().findFragmentByTag("agent_fragment");
        RecyclerView tiles = agents.getView().findViewById(R.id.rv_home);
        assertEquals(6, tiles.getAdapter().getItemCount());
    }

    @Test
    public void eachTabShowsItsFragment() {
        HomeActivity home = startHome();
        // Closes the privacy dialog shown at the first start before the tabs are clicked.
        ShadowDialog.getLatestDialog().dismiss();
        home.findViewById(R.id.tv_ai).performClick();
        // Idling after each click commits the tab's fragment transaction before the tab is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home, "search_fragment") instanceof SearchFragment);
        // Tabs are hidden, not removed: the home tab is still found by its tag.
        assertTrue(shown(home, "card_fragment").isHidden());
        home.findViewById(R.id.tv_wallet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home, "knowledge_fragment") instanceof knowledgeFragment);
        home.findViewById(R.id.tv_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment me = shown(home, "person_center_fragment");
        assertTrue(me instanceof PersonCenterFragment);
        assertTrue(me.isVisible());
        assertTrue(shown(home, "search_fragment").isHidden());
        home.findViewById(R.id.tv_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home, "card_fragment").isVisible());
    }

    @Test
    public void privacyChoiceIsStoredAndNotAskedAgain() {
        HomeActivity home = startHome();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_privacy).performClick();
        // The privacy link opens WebViewActivity; the same dialog's confirm button is then
        // clicked.
        assertEquals(WebViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        privacy.findViewById(R.id.btn_confirm).performClick();
        assertTrue(PreferencesHelper.find("agree_privacy", false));
        // reset clears the record of shown dialogs, so a null latest dialog below means the second
        // start showed none.
        ShadowDialog.reset();
        startHome();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void declinedPrivacyIsNotAskedAgain() {
        startHome();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Declining stores not_show but leaves agree_privacy false, and not_show alone keeps the
        // dialog away.
        assertTrue(PreferencesHelper.find("not_show", false));
        assertFalse(PreferencesHelper.find("agree_privacy", false));
        ShadowDialog.reset();
        startHome();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storedUserGetsANewAccessTokenAtStart() throws Exception {
        // This test manages its own server with try and finally; stop also clears the stored user.
        TestBackend backend = TestBackend.start("{\"users\":[{\"id\":1,\"user_id\":\"1\",\"username\":\"13800000001\",\"password\":\"pw-1\"}]}");
        try {
            UserInfo user = backend.login("13800000001", "pw-1");
            startHome();
            // The start replaces the token asynchronously, so the test waits until the stored
            // token differs from the one login returned.
            TestBackend.waitFor(() -> !user.getAccess().equals(PreferencesHelper.find("token", "")));
            String fresh = PreferencesHelper.find("token", "");
            assertEquals(fresh, UserDao.getInstance().getUser().getAccess());
            // Only the access token changes; the refresh token from the login is kept.
            assertEquals(user.getRefresh(), UserDao.getInstance().getUser().getRefresh());
        } finally {
            backend.stop();
        }
    }
}
