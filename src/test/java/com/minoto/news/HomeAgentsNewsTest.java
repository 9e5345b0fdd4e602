/*
 * Robolectric tests that drive the home screen's agent tiles and the reading screens they lead to,
 * against a TestBackend seeded with JSON built by the news, note and logic helpers. Most tests
 * start the backend, log in and reach home through home(). They then open a screen by tapping a
 * tile or by calling NavigationHelper directly, and use next() to follow each started intent into
 * a real activity built from that same intent. Replies arrive asynchronously, so screen content is
 * checked inside TestBackend.waitFor polls. The shared backend field and any dialog left showing
 * are cleaned up in tearDown after every test.
 */
package com.minoto.news;

import static com.minoto.news.TestBackend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minoto.news.activity.AiReadActivity;
import com.minoto.news.activity.HomeActivity;
import com.minoto.news.activity.LogicHistoryActivity;
import com.minoto.news.activity.PlateHistoryActivity;
import com.minoto.news.activity.ShareActivity;
import com.minoto.news.activity.UpgradeVipActivity;
import com.minoto.news.activity.WebViewActivityWithImg;
import com.minoto.news.activity.WebViewLogicActivity;
import com.minoto.news.activity.WebViewPlateActivity;
import com.minoto.news.activity.XiaoLuoActivity;
import com.minoto.news.activity.XiaoPanActivity;
import com.minoto.news.activity.XiaoQiActivity;
import com.minoto.news.base.Basic;
import com.minoto.news.config.Constant;
import com.minoto.news.entity.HomeNewsInfoEntity;
import com.minoto.news.fragment.AgentFragment;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.helper.PreferencesHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Home agents, part 1: 24/7 news, pre/post-market notes, investment logic and the reading screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeAgentsNewsTest {

    /**
     * One account as a JSON member, with no surrounding braces, so it can be spliced into the
     * backend's top-level object. Its username and password are the ones every login call here
     * passes.
     */
    private static final String USER = "\"users\":[{\"id\":1,\"user_id\":\"1\",\"username\":\"13800000001\",\"password\":\"pw-1\"}]";
    /**
     * Three hot-news records over two days, newest first. The middle one has can_view_detail
     * false, so the XiaoQi tests expect it listed but not openable.
     */
    private static final String NEWS = "\"hot_news\":["
            + news(1, "Rates held", "2025-06-03 10:00:00", true) + ","
            + news(2, "Members only", "2025-06-03 09:00:00", false) + ","
            + news(3, "Oil up", "2025-06-02 15:00:00", true) + "]";
    /**
     * Set by home() or directly by a test. One test replaces it after stopping its server, so
     * tearDown stops only the instance held at the end.
     */
    private TestBackend backend;

    @After
    public void tearDown() {
        // getLatestDialog gives null when no dialog was shown, hence the null check before asking
        // whether it still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Builds one hot_news record with views fixed at 5; the detail test expects "6 reads" once the
     * article is opened. The ai_summary wraps the title in ** markers, and the tests expect these
     * rendered as a strong element. The content is a paragraph "Body <id>", which the detail and
     * AI screens are checked against.
     */
    private static String news(int id, String title, String time, boolean free) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"author\":\"Wire\",\"views\":5,\"date_time\":\"" + time
                + "\",\"can_view_detail\":" + free + ",\"ai_summary\":\"**" + title + "** summary\",\"content\":\"<p>Body " + id + "</p>\"}";
    }

    /**
     * Builds one plate note. note_type picks which kind of note it is, and detail_event is the
     * event plus " body", the text the page assertions wait for.
     */
    private static String note(int id, String type, String event, String time, boolean free) {
        return "{\"id\":" + id + ",\"note_type\":\"" + type + "\",\"event\":\"" + event + "\",\"detail_event\":\"" + event
                + " body\",\"date_time\":\"" + time + "\",\"can_view_detail\":" + free + "}";
    }

    /**
     * Builds one investment-logic record. logic_type picks its market, content is the title plus "
     * body", and ai_summary wraps the title in a bold tag.
     */
    private static String logic(int id, String type, String title, String time, boolean free) {
        return "{\"id\":" + id + ",\"logic_type\":\"" + type + "\",\"title\":\"" + title + "\",\"content\":\"" + title
                + " body\",\"ai_summary\":\"<b>" + title + "</b> in short\",\"views\":3,\"author\":\"Desk\",\"date_time\":\"" + time
                + "\",\"can_view_detail\":" + free + "}";
    }

    /** Starts the backend, logs in and reaches the home screen (privacy declined earlier). */
    private HomeActivity home(String data) throws Exception {
        // data must hold one or more JSON members, because it is joined to USER with a comma
        // inside one object; an empty argument would leave a dangling comma.
        backend = TestBackend.start("{" + USER + "," + data + "}");
        backend.login("13800000001", "pw-1");
        // Saved before startHome so the flag is already set when the home screen is created.
        PreferencesHelper.save("not_show", true);
        return StartTest.startHome();
    }

    /** Taps an agent tile of the home tab and opens the screen it starts. */
    private static <T extends Activity> T tapTile(HomeActivity home, int tile, Class<T> screen) {
        // The agent list sits in a child fragment tagged agent_fragment inside the card_fragment
        // tab. In these tests tile 5 opens XiaoQi, tile 0 XiaoPan and tile 1 XiaoLuo.
        AgentFragment agents = (AgentFragment) StartTest.shown(home, "card_fragment").getChildFragmentManager().findFragmentByTag("agent_fragment");
        row(agents.getView().findViewById(R.id.rv_home), tile).performClick();
        return next(home, screen);
    }

    /**
     * Consumes the next started intent from the activity, checks its target class, and builds that
     * screen through setup with the same intent so every extra reaches it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Prefers content loaded with a base URL, then plain loadData, and returns "" when neither was
     * called. The paywall test relies on "" to mean nothing was rendered.
     */
    private static String page(WebView webView) {
        ShadowWebView w = shadowOf(webView);
        if (w.getLastLoadDataWithBaseURL() != null) {
            return w.getLastLoadDataWithBaseURL().data;
        }
        return w.getLastLoadData() == null ? "" : w.getLastLoadData().data;
    }

    private static String page(Activity a) {
        return page((WebView) a.findViewById(R.id.webview));
    }

    /**
     * The share and AI screens receive their HTML as a file path in the html_path extra; this
     * helper reads that file back as UTF-8.
     */
    private static String file(Intent intent) throws Exception {
        return new String(Files.readAllBytes(new File(intent.getStringExtra("html_path")).toPath()), StandardCharsets.UTF_8);
    }

    /** The XiaoQi list as "[date]" rows and titles. */
    private static String rows(XiaoQiActivity xiaoQi) {
        // Entities of item type 1 are date headers and print as "[day]"; the rest print their
        // title. Each entry is followed by '|', so NEWS gives header, two titles, header, one
        // title. split drops the trailing empty piece, which makes its length the entry count.
        StringBuilder out = new StringBuilder();
        RecyclerView rv = xiaoQi.findViewById(R.id.rv_info);
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            HomeNewsInfoEntity e = (HomeNewsInfoEntity) o;
            out.append(e.getItemType() == 1 ? "[" + e.getDate() + "]" : e.getTitle()).append('|');
        }
        return out.toString();
    }

    /**
     * The list is filled only after the backend replies, so the helper waits until at least one
     * entry is present.
     */
    private XiaoQiActivity xiaoQi(String data) throws Exception {
        XiaoQiActivity xiaoQi = tapTile(home(data), 5, XiaoQiActivity.class);
        TestBackend.waitFor(() -> !rows(xiaoQi).isEmpty());
        return xiaoQi;
    }

    @Test
    public void homeRebuiltOnAnotherTabKeepsOneOfEachAgentScreenAndItsTabs() throws Exception {
        // Built by hand, not through home(), because the test needs the ActivityController to call
        // recreate.
        backend = TestBackend.start("{" + USER + "}");
        backend.login("13800000001", "pw-1");
        PreferencesHelper.save("not_show", true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // Opening the large-model sub-screen adds a second child fragment next to the agent list.
        StartTest.shown(controller.get(), "card_fragment").getView().findViewById(R.id.large_model_view).performClick();
        controller.get().findViewById(R.id.tv_person).performClick();
        // Runs the pending fragment transactions and the tab switch before the activity is
        // rebuilt.
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager agents = StartTest.shown(home, "card_fragment").getChildFragmentManager();
        // After recreation, restored and newly added children together must still number two, one
        // per sub-screen, and the sub-screen chosen before stays shown.
        assertEquals(2, agents.getFragments().size());
        assertFalse(agents.findFragmentByTag("large_model_fragment").isHidden());
        home.findViewById(R.id.tv_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StartTest.shown(home, "card_fragment").isVisible());
    }

    @Test
    public void xiaoQiGroupsHotNewsUnderDatesAndOpensOnlyViewableRows() throws Exception {
        XiaoQiActivity xiaoQi = xiaoQi(NEWS);
        // Judging by the extras asserted below, adapter position 2 is the first free item and
        // position 3 is the members-only one, each one ahead of its getData index.
        assertEquals("[2025-06-03]|Rates held|Members only|[2025-06-02]|Oil up|", rows(xiaoQi));
        RecyclerView rv = xiaoQi.findViewById(R.id.rv_info);
        row(rv, 3).performClick();
        // A row the user may not view starts nothing.
        assertNull(shadowOf(xiaoQi).getNextStartedActivity());
        row(rv, 2).performClick();
        Intent detail = shadowOf(xiaoQi).getNextStartedActivity();
        assertEquals(WebViewActivityWithImg.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra(Constant.HOME_NEWS_ID));
        // The time extra keeps only the day part of date_time.
        assertEquals("2025-06-03", detail.getStringExtra("time"));
        assertEquals("Wire", detail.getStringExtra("source"));
    }

    /** 101 news of one day: one more than a page. */
    private static String pageAndOne() {
        // Times come from i / 60 hours and i % 60 minutes; for example i = 61 gives 01:01 and i =
        // 101 gives 01:41. Every time is unique within the day, and a higher id always has a later
        // time, so N101 sorts first.
        StringBuilder many = new StringBuilder("\"hot_news\":[");
        for (int i = 1; i <= 101; i++) {
            many.append(i > 1 ? "," : "").append(news(i, "N" + i, String.format("2025-06-03 %02d:%02d:00", i / 60, i % 60), true));
        }
        return many.append("]").toString();
    }

    @Test
    public void xiaoQiLoadMoreAddsThePageAndSpinnersWaitForTheReply() throws Exception {
        XiaoQiActivity xiaoQi = xiaoQi(pageAndOne());
        SmartRefreshLayout refresh = xiaoQi.findViewById(R.id.home_scroll_parent);
        // 101 entries are one date header plus 100 rows, the first page. N1, the oldest, is left
        // for the second page.
        assertEquals(101, rows(xiaoQi).split("\\|").length);

        // autoLoadMore returns true when it starts a load, and autoRefresh is refused while that
        // load is waiting for its reply.
        assertTrue(refresh.autoLoadMore());
        assertFalse("load-more still running until the reply", refresh.autoRefresh());
        // The second page adds only N1, giving 102 entries, newest first under the single header.
        TestBackend.waitFor(() -> rows(xiaoQi).split("\\|").length == 102);
        assertTrue(rows(xiaoQi).startsWith("[2025-06-03]|N101|N100|"));
        assertTrue(rows(xiaoQi).endsWith("|N2|N1|"));

        // A refresh reloads just the first page, so the count falls back to 101.
        assertTrue(refresh.autoRefresh());
        assertFalse("refresh still running until the reply", refresh.autoLoadMore());
        TestBackend.waitFor(() -> rows(xiaoQi).split("\\|").length == 101);
    }

    @Test
    public void xiaoQiFailedLoadMoreKeepsTheListAndEndsTheSpinner() throws Exception {
        XiaoQiActivity xiaoQi = xiaoQi(NEWS);
        SmartRefreshLayout refresh = xiaoQi.findViewById(R.id.home_scroll_parent);
        // Stopping the server makes the load-more request fail; the failure shows a toast.
        // autoRefresh then succeeding proves the load-more spinner was ended.
        backend.server.stop();
        assertTrue(refresh.autoLoadMore());
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(refresh.autoRefresh());
        assertEquals("[2025-06-03]|Rates held|Members only|[2025-06-02]|Oil up|", rows(xiaoQi));
    }

    @Test
    public void xiaoQiLoadMoreAfterAFailedOneAsksForTheSamePage() throws Exception {
        XiaoQiActivity xiaoQi = xiaoQi(pageAndOne());
        SmartRefreshLayout refresh = xiaoQi.findViewById(R.id.home_scroll_parent);
        backend.server.stop();
        assertTrue(refresh.autoLoadMore());
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Reassigned so tearDown stops this instance. Only the second page holds N1, so reaching
        // 102 entries shows the retry asked for the page that had failed.
        backend = TestBackend.start("{" + USER + "," + pageAndOne() + "}");
        backend.login("13800000001", "pw-1");
        assertTrue(refresh.autoLoadMore());
        TestBackend.waitFor(() -> rows(xiaoQi).split("\\|").length == 102);
    }

    @Test
    public void newsDetailShowsTheArticleAndOpensShareAndAiSummary() throws Exception {
        XiaoQiActivity xiaoQi = xiaoQi(NEWS);
        row(xiaoQi.findViewById(R.id.rv_info), 2).performClick();
        WebViewActivityWithImg detail = next(xiaoQi, WebViewActivityWithImg.class);
        // The read count appears only after the detail reply, so the test waits for it before
        // checking the other fields.
        TestBackend.waitFor(() -> text(detail, R.id.tv_read_count).equals("6 reads"));
        assertEquals("Rates held", text(detail, R.id.title));
        assertEquals("Rates held", text(detail, R.id.tv_title));
        assertEquals("2025-06-03 Wire", text(detail, R.id.tv_time));
        // The summary markdown is rendered into the web view, while the article content goes to
        // rich_tv as plain text.
        assertTrue(page(detail).contains("<strong>Rates held</strong> summary"));
        assertEquals("Body 1", text(detail, R.id.rich_tv).trim());
        // A viewable article keeps the VIP upgrade button hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_vip_upgrade).getVisibility());

        detail.findViewById(R.id.right_click).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Rates held", share.getStringExtra("title"));
        // Share gets the rendered summary HTML through a file, not the raw content.
        assertTrue(file(share).contains("<strong>Rates held</strong> summary"));

        detail.findViewById(R.id.ai_view).performClick();
        Intent ai = shadowOf(detail).getNextStartedActivity();
        assertEquals(AiReadActivity.class.getName(), ai.getComponent().getClassName());
        assertEquals("事件详情", ai.getStringExtra("title"));
        // The AI screen gets the raw content HTML unchanged, under a fixed title.
        assertEquals("<p>Body 1</p>", file(ai));
    }

    @Test
    public void shareRendersTheArticleAndOffersItAsAnImage() throws Exception {
        HomeActivity home = home(NEWS);
        // Called directly, without a tile tap; the intent is then looked up on home, the activity
        // current at that moment.
        NavigationHelper.getInstance().startHomeNewsInfoWebview("3", "Oil up", "2025-06-02", "Wire");
        WebViewActivityWithImg detail = next(home, WebViewActivityWithImg.class);
        TestBackend.waitFor(() -> page(detail).contains("Oil up"));
        detail.findViewById(R.id.right_click).performClick();
        ShareActivity share = next(detail, ShareActivity.class);
        assertEquals("Oil up", text(share, R.id.tv_title));
        assertEquals("2025-06-02 Wire", text(share, R.id.tv_time));
        WebView webView = share.findViewById(R.id.webview);
        assertTrue(page(webView).contains("<strong>Oil up</strong> summary"));

        // The shadow WebView never finishes a page by itself, so the finish callback is fired by
        // hand. The looper is then run for a second to reach the step that starts the chooser.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // A rotation builds the screen again from the same intent, whose file the first read removed.
        assertEquals("Oil up", text(Robolectric.buildActivity(ShareActivity.class, share.getIntent()).setup().get(), R.id.tv_title));
    }

    @Test
    public void aiReadShowsTheHtmlItIsHanded() throws Exception {
        HomeActivity home = home(NEWS);
        NavigationHelper.getInstance().startHomeNewsInfoWebview("1", "Rates held", "2025-06-03", "Wire");
        WebViewActivityWithImg detail = next(home, WebViewActivityWithImg.class);
        // ai_view turns visible only after the detail reply, so it serves as the sign that the
        // screen is ready.
        TestBackend.waitFor(() -> detail.findViewById(R.id.ai_view).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.ai_view).performClick();
        AiReadActivity read = next(detail, AiReadActivity.class);
        assertEquals("事件详情", text(read, R.id.tv_title));
        assertTrue(page(read).contains("<p>Body 1</p>"));
        // Rebuilding the screen from the same intent must still show the title.
        assertEquals("事件详情", text(Robolectric.buildActivity(AiReadActivity.class, read.getIntent()).setup().get(), R.id.tv_title));
        read.findViewById(R.id.iv_close).performClick();
        assertTrue(read.isFinishing());
    }

    @Test
    public void everyIdKeyOfTheDetailScreenLoadsItsRecord() throws Exception {
        // One record of each kind, each with its own title and body text, so every page can be
        // told apart.
        home("\"calendar\":[{\"id\":11,\"event\":\"CPI release\",\"related_influence\":\"CPI body\",\"date_time\":\"2025-06-03 08:30:00\"}],"
                + "\"notes\":[" + note(21, "1", "A pre-market", "2025-06-03 08:00:00", true) + "],"
                + "\"logic\":[" + logic(31, "13", "Chip cycle", "2025-06-03 08:00:00", true) + "],"
                + "\"disclosure_opinions\":[{\"id\":41,\"title\":\"Q2 view\",\"content\":\"Q2 body\",\"views\":2,\"date\":\"2025-06-03\"}],"
                + "\"ipo_market_opinions\":[{\"id\":51,\"title\":\"IPO view\",\"content\":\"IPO body\",\"views\":2,\"date\":\"2025-06-03\"}],"
                + "\"opinions\":[{\"id\":61,\"title\":\"Broker view\",\"content\":\"Broker body\",\"views\":4}],"
                + "\"operational_plans\":[{\"id\":71,\"abduct\":\"My plan\",\"status\":\"Plan body\",\"owner\":\"1\"}],"
                + "\"replay_diary\":[{\"id\":81,\"title\":\"My review\",\"detail\":\"Review body\",\"owner\":\"1\"}],"
                + "\"value_driven\":[{\"id\":91,\"title\":\"Value piece\",\"content\":\"Value body\"}],"
                + "\"cycle_driven\":[{\"id\":101,\"title\":\"Cycle piece\",\"content\":\"Cycle body\"}],"
                + "\"event_market_opinions\":[{\"id\":111,\"title\":\"Event view\",\"content\":\"Event body\"}]");
        NavigationHelper nav = NavigationHelper.getInstance();
        // Parallel to shown: launch i must open a detail screen titled shown[i][0] whose page
        // contains shown[i][1].
        Runnable[] launches = {
                () -> nav.startEconomicWebView("11", "CPI release", "2025-06-03"),
                () -> nav.startPlateInfoWebViewWithImg("21", "A pre-market", "2025-06-03"),
                () -> nav.startSelectLogicWebView("31"),
                () -> nav.startPerformanceList2DetailWebview("41"),
                () -> nav.startMarketPointWebView("51"),
                () -> nav.startInstitutionalDetail("61", "Broker view", "2025-06-03", "Desk"),
                () -> nav.startOperateDetail("71", "My plan"),
                () -> nav.startReviewReflectionDetail("81", "My review"),
                () -> nav.startValueDrivenWebView("91", "Value piece", "2025-06-03", ""),
                () -> nav.startCycleDrivenWebView("101", "Cycle piece", "2025-06-03", ""),
                () -> nav.startEventDrivenDetailMarketOpinionsWebview("111")};
        String[][] shown = {{"CPI release", "CPI body"}, {"A pre-market", "A pre-market body"}, {"Chip cycle", "Chip cycle body"},
                {"Q2 view", "Q2 body"}, {"IPO view", "IPO body"}, {"Broker view", "Broker body"}, {"My plan", "Plan body"},
                {"My review", "Review body"}, {"Value piece", "Value body"}, {"Cycle piece", "Cycle body"}, {"Event view", "Event body"}};
        for (int i = 0; i < launches.length; i++) {
            // Read before each launch, because after the first pass the current activity is the
            // previous detail screen, and the started intent is recorded on that activity.
            Activity from = Basic.getActivity();
            launches[i].run();
            WebViewActivityWithImg detail = next(from, WebViewActivityWithImg.class);
            String[] expected = shown[i];
            TestBackend.waitFor(() -> page(detail).contains(expected[1]));
            assertEquals(expected[0], text(detail, R.id.title));
        }
    }

    @Test
    public void xiaoPanOpensTheLatestNoteOfItsKindAndHistoryOpensAnEarlierOne() throws Exception {
        // Two type-3 notes on consecutive days and a newer type-1 note. The type-3 button must
        // pick the newer type-3 note even though a newer note of another type exists.
        HomeActivity home = home("\"notes\":[" + note(1, "3", "US pre 0602", "2025-06-02 08:00:00", true) + ","
                + note(2, "3", "US pre 0603", "2025-06-03 08:00:00", true) + ","
                + note(3, "1", "A pre 0604", "2025-06-04 08:00:00", true) + "]");
        XiaoPanActivity xiaoPan = tapTile(home, 0, XiaoPanActivity.class);
        RecyclerView list = xiaoPan.findViewById(R.id.rv_info);
        View header = row(list, 0);
        // The header row must span the full width of the list.
        assertEquals(list.getWidth(), header.getWidth());
        header.findViewById(R.id.tv_us_plate_front).performClick();
        WebViewPlateActivity plate = next(xiaoPan, WebViewPlateActivity.class);
        // The note type travels in the ai_plate_info extra.
        assertEquals("3", plate.getIntent().getStringExtra("ai_plate_info"));
        TestBackend.waitFor(() -> page(plate).contains("US pre 0603 body"));
        assertEquals("US pre 0603", text(plate, R.id.title));

        plate.findViewById(R.id.right_click).performClick();
        PlateHistoryActivity history = next(plate, PlateHistoryActivity.class);
        RecyclerView rv = history.findViewById(R.id.rv_history);
        TestBackend.waitFor(() -> rv.getAdapter() != null);
        // History lists only the two type-3 notes, with the older one at position 1.
        assertEquals(2, rv.getAdapter().getItemCount());
        View older = row(rv, 1);
        assertEquals("2025-06-02", ((TextView) older.findViewById(R.id.tv_date)).getText().toString());
        older.performClick();
        WebViewPlateActivity earlier = next(history, WebViewPlateActivity.class);
        TestBackend.waitFor(() -> page(earlier).contains("US pre 0602 body"));
        // A screen opened from history shows its title in tv_plate_title rather than title.
        assertEquals("US pre 0602", text(earlier, R.id.tv_plate_title));
    }

    @Test
    public void xiaoLuoOpensTheLatestLogicOfItsMarketAndShowsTheHistoryPick() throws Exception {
        // Same layout as the notes test: two records of type 13 and a newer one of another type.
        HomeActivity home = home("\"logic\":[" + logic(1, "13", "US older", "2025-06-02 08:00:00", true) + ","
                + logic(2, "13", "US latest", "2025-06-03 08:00:00", true) + ","
                + logic(3, "12", "A newest", "2025-06-04 08:00:00", true) + "]");
        XiaoLuoActivity xiaoLuo = tapTile(home, 1, XiaoLuoActivity.class);
        RecyclerView options = row(xiaoLuo.findViewById(R.id.rv_info), 0).findViewById(R.id.rv_option);
        // As the page asserted next shows, option position 1 leads to type 13 here.
        assertEquals(5, options.getAdapter().getItemCount());
        row(options, 1).performClick();
        WebViewLogicActivity logic = next(xiaoLuo, WebViewLogicActivity.class);
        TestBackend.waitFor(() -> page(logic).contains("US latest body"));
        assertEquals("US latest", text(logic, R.id.title));

        logic.findViewById(R.id.right_click).performClick();
        Intent request = shadowOf(logic).getNextStartedActivity();
        // History is started for a result, so it is built from the request intent, and its result
        // is later fed back to the logic screen with receiveResult.
        LogicHistoryActivity history = Robolectric.buildActivity(LogicHistoryActivity.class, request).setup().get();
        RecyclerView rv = history.findViewById(R.id.rv_history);
        TestBackend.waitFor(() -> rv.getAdapter() != null);
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, 1).performClick();
        // Picking a row finishes history with RESULT_OK; the logic screen then loads the chosen
        // record.
        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        shadowOf(logic).receiveResult(request, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        TestBackend.waitFor(() -> page(logic).contains("US older body"));
        assertEquals("US older", text(logic, R.id.title));
    }

    @Test
    public void paywalledArticlesShowTheVipUpgradeButton() throws Exception {
        // One record of each kind, each with can_view_detail false.
        home("\"hot_news\":[" + news(1, "Members only", "2025-06-03 09:00:00", false) + "],"
                + "\"notes\":[" + note(2, "5", "A review", "2025-06-03 16:00:00", false) + "],"
                + "\"logic\":[" + logic(3, "16", "Gold", "2025-06-03 08:00:00", false) + "]");
        NavigationHelper nav = NavigationHelper.getInstance();
        // Parallel to screens: launch i must open screens[i].
        Runnable[] launches = {
                () -> nav.startHomeNewsInfoWebview("1", "Members only", "2025-06-03", "Wire"),
                () -> nav.startXiaoPanWebActivity("5"),
                () -> nav.startWebViewLogicActivity("16")};
        Class<?>[] screens = {WebViewActivityWithImg.class, WebViewPlateActivity.class, WebViewLogicActivity.class};
        for (int i = 0; i < launches.length; i++) {
            Activity from = Basic.getActivity();
            launches[i].run();
            @SuppressWarnings("unchecked")
            Activity reader = next(from, (Class<Activity>) screens[i]);
            View upgrade = reader.findViewById(R.id.iv_vip_upgrade);
            TestBackend.waitFor(() -> upgrade.getVisibility() == View.VISIBLE);
            // A blocked article shows the fixed toast and loads nothing into the web view.
            assertEquals("该内容为VIP会员专享，请升级VIP后查看", ShadowToast.getTextOfLatestToast());
            assertEquals("", page(reader));
            TestBackend.tap(upgrade);
            assertEquals(UpgradeVipActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
