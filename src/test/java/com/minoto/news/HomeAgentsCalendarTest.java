/*
 * Robolectric tests that drive the home agent tiles into the economic calendar, Hong Kong IPO and
 * earnings screens, and the subject mind map, against a TestBackend seeded with JSON collections
 * and one logged-in user. Each test first calls start with its own collections. Helpers then tap
 * tiles, options or rows, check which activity the started intent names and build that activity.
 * Replies arrive asynchronously, so every check on loaded data waits through TestBackend.waitFor
 * until an adapter is set, a list matches or a WebView has loaded. The @After method closes any
 * dialog still showing and stops the backend.
 */
package com.minoto.news;

import static com.minoto.news.TestBackend.laidOut;
import static com.minoto.news.TestBackend.row;
import static com.minoto.news.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minoto.news.activity.AiReadActivity;
import com.minoto.news.activity.EconomicCalendarActivity;
import com.minoto.news.activity.HomeActivity;
import com.minoto.news.activity.IPOActivity;
import com.minoto.news.activity.IpoChildActivity;
import com.minoto.news.activity.PerformanceChildListActivity;
import com.minoto.news.activity.PerformanceDrivenActivity;
import com.minoto.news.activity.SubjectModelActivity;
import com.minoto.news.activity.WebViewActivityWithImg;
import com.minoto.news.activity.XiaoCaiActivity;
import com.minoto.news.activity.XiaoLiActivity;
import com.minoto.news.activity.XiaoXinActivity;
import com.minoto.news.config.Constant;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.entity.NewHomeInfoBean;
import com.minoto.news.entity.PerformanceDrivenEntity;
import com.minoto.news.fragment.AgentFragment;
import com.minoto.news.util.DateUtil;
import com.minoto.news.view.VerticalOffsetImageSpan;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home agents, part 2: the financial calendar, IPOs, earnings and the subject mind map. */
@RunWith(RobolectricTestRunner.class)
public class HomeAgentsCalendarTest {

    /**
     * The only seeded user. start logs in with its username and password, and its user_id "1" is
     * the key that setVip later upgrades.
     */
    private static final String USER = "{\"id\":1,\"user_id\":\"1\",\"username\":\"13800000001\",\"password\":\"pw-1\"}";
    /**
     * Computed once when the class loads. It is used both as fixture dates and as expected
     * "[date]" headers, and later code takes its first four characters as the year and drops the
     * first five for the short date.
     */
    private static final String TODAY = DateUtil.getTodayDateWithYYYYMMDD();
    /**
     * Set by start. It stays null when a test fails before start, which is why stop checks it.
     */
    private TestBackend backend;

    @After
    public void stop() {
        // The latest dialog may already be dismissed, for example the one tile closes, so only a
        // dialog still showing is dismissed here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * collections is a run of "name":[...] JSON members without braces, spliced after the users
     * array and its comma. It must hold at least one member for the JSON to be complete.
     */
    private void start(String collections) throws Exception {
        backend = TestBackend.start("{\"users\":[" + USER + "]," + collections + "}");
        backend.login("13800000001", "pw-1");
    }

    /** Taps the named agent tile on the home tab (logged in) and returns the started intent. */
    private static Intent tile(String name) {
        // Starting home leaves a dialog showing, and it is dismissed before the tiles are used.
        HomeActivity home = StartTest.startHome();
        ShadowDialog.getLatestDialog().dismiss();
        // The agent list sits in a fragment nested in the card fragment's child manager, so it is
        // found through that fragment rather than the activity.
        AgentFragment agents = (AgentFragment) StartTest.shown(home, "card_fragment").getChildFragmentManager().findFragmentByTag("agent_fragment");
        // laidOut lays out the RecyclerView so that view holders exist for the positions looked up
        // below.
        RecyclerView tiles = laidOut(agents.getView().findViewById(R.id.rv_home));
        List<?> beans = ((BaseQuickAdapter<?, ?>) tiles.getAdapter()).getData();
        // Every tile whose bean name equals name is clicked. With no match nothing starts,
        // getNextStartedActivity returns null, and open then fails on the null intent.
        for (int i = 0; i < beans.size(); i++) {
            if (((NewHomeInfoBean) beans.get(i)).getName().equals(name)) {
                tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        return shadowOf(home).getNextStartedActivity();
    }

    /** Taps option i in the header of a Xiao* dialogue screen. */
    private static Intent option(Activity screen, int i) {
        // Row 0 of rv_info holds the option list rv_option. Index i picks within that list: 0
        // opens the calendar, and 1 opens the Hong Kong IPO or earnings list.
        RecyclerView info = laidOut(screen.findViewById(R.id.rv_info));
        RecyclerView options = laidOut(info.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_option));
        options.findViewHolderForAdapterPosition(i).itemView.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Asserts that the intent targets type before building it, so a wrong navigation fails here by
     * class name and not later on a missing view. setup runs the activity through create, start
     * and resume.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A click on an xUtils @Event view. xUtils drops a click that comes within 300 ms of its last
     * one, a static time that outlives the test (Robolectric's clock starts anew): set it back first.
     */
    private static void tap(View v) throws Exception {
        // Moving Robolectric's clock forward by one second puts this click more than 300 ms after
        // the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.tap(v);
    }

    private static String loaded(Activity screen) {
        WebView web = screen.findViewById(R.id.webview);
        // Waits until the page has been handed to loadDataWithBaseURL and returns that HTML, so
        // callers can check how markdown such as **name** was rendered.
        TestBackend.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The calendar's rows: "[date]" headers and event names. */
    private static String rows(RecyclerView rv) {
        // Example: rows for today's CPI and FOMC give "[TODAY] CPI FOMC", where item type 1 is a
        // date header and every other item is an event.
        StringBuilder out = new StringBuilder();
        for (Object row : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            CalendarContentEntity e = (CalendarContentEntity) row;
            out.append(e.getItemType() == 1 ? "[" + e.getDate() + "]" : e.getEvent()).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * date_time is day plus a fixed 09:00:00. free becomes can_view_detail, and the name is
     * wrapped in ** inside related_influence so the detail page shows it as <strong>. subjects is
     * raw JSON objects for subject_library, and "" gives an empty list.
     */
    private static String event(int id, String name, String day, boolean free, String subjects) {
        return "{\"id\":" + id + ",\"event\":\"" + name + "\",\"date_time\":\"" + day + " 09:00:00\",\"can_view_detail\":" + free
                + ",\"related_influence\":\"**" + name + "** impact\",\"subject_library\":[" + subjects + "]}";
    }

    private static EconomicCalendarActivity calendar() {
        // Opens the calendar directly without the tile path. The adapter is set only once the
        // first reply has arrived, hence the wait.
        EconomicCalendarActivity screen = Robolectric.buildActivity(EconomicCalendarActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_content);
        TestBackend.waitFor(() -> rv.getAdapter() != null);
        return screen;
    }

    @Test
    public void xiaoLiOpensTheMonthCalendarAndAnEventsDetail() throws Exception {
        // Two events today and one a month ahead. The month view must show only today's header
        // with CPI and FOMC, because GDP falls in the next month.
        start("\"calendar\":[" + event(1, "CPI", TODAY, true, "") + "," + event(2, "FOMC", TODAY, false, "")
                + "," + event(3, "GDP", LocalDate.now().plusMonths(1).toString(), true, "") + "]");
        XiaoLiActivity xiaoLi = open(XiaoLiActivity.class, tile("Ai投资日历"));
        EconomicCalendarActivity screen = open(EconomicCalendarActivity.class, option(xiaoLi, 0));
        RecyclerView rv = screen.findViewById(R.id.rv_content);
        TestBackend.waitFor(() -> rv.getAdapter() != null);
        assertEquals("[" + TODAY + "] CPI FOMC", rows(rv));
        // The first row is the date header, and it is flagged as today.
        assertTrue(((CalendarContentEntity) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0)).isToday());
        // Row 1 is the free CPI event, so its click starts the detail page carrying its id as
        // ECONOMIC_ID "1".
        row(rv, 1).performClick();
        WebViewActivityWithImg detail = open(WebViewActivityWithImg.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("1", detail.getIntent().getStringExtra(Constant.ECONOMIC_ID));
        assertTrue(loaded(detail).contains("<strong>CPI</strong> impact"));
    }

    @Test
    public void paywalledEventsShowTheVipMarkAndOpenNothingUntilTheUserIsVip() throws Exception {
        // FOMC is not free and links subject 7, so both the row click and the subject link are
        // gated.
        start("\"calendar\":[" + event(2, "FOMC", TODAY, false, "{\"id\":7,\"title\":\"Rates\"}") + "],"
                + "\"subject_nodes\":[{\"id\":7,\"title\":\"Rates\"}]");
        EconomicCalendarActivity screen = calendar();
        TextView fomc = row(screen.findViewById(R.id.rv_content), 1).findViewById(R.id.tv_content);
        Spanned text = (Spanned) fomc.getText();
        // Exactly one VerticalOffsetImageSpan, the VIP mark, sits in a paywalled row's text.
        assertEquals(1, text.getSpans(0, text.length(), VerticalOffsetImageSpan.class).length);
        fomc.performClick();
        // The first ClickableSpan is the subject link. While the user is not VIP, neither it nor
        // the row click starts an activity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(fomc);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The detail itself answers 403: the upgrade entry shows.
        Intent direct = new Intent(screen, WebViewActivityWithImg.class).putExtra(Constant.ECONOMIC_ID, "2");
        WebViewActivityWithImg detail = Robolectric.buildActivity(WebViewActivityWithImg.class, direct).setup().get();
        TestBackend.waitFor(() -> detail.findViewById(R.id.iv_vip_upgrade).getVisibility() == View.VISIBLE);

        // Makes user "1" VIP until a far-future time. A fresh calendar is built because the open
        // one was filled before the change.
        backend.server.store.setVip("1", "2099-01-01 00:00:00");
        screen = calendar();
        fomc = row(screen.findViewById(R.id.rv_content), 1).findViewById(R.id.tv_content);
        text = (Spanned) fomc.getText();
        // For a VIP the row text is just the event name, '#', and the subject title.
        assertEquals("FOMC#Rates", text.toString());
        fomc.performClick();
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra(Constant.ECONOMIC_ID));
        // The subject span now opens the mind map screen.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(fomc);
        assertEquals(SubjectModelActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void calendarPagesByMonthAndByYearAndBackToToday() throws Exception {
        // Next is one month ahead and later one year ahead. They share a calendar year only when
        // today is in December.
        LocalDate next = LocalDate.now().plusMonths(1);
        LocalDate later = LocalDate.now().plusYears(1);
        start("\"calendar\":[" + event(1, "Now", TODAY, true, "") + "," + event(2, "Next", next.toString(), true, "")
                + "," + event(3, "Later", later.toString(), true, "") + "]");
        EconomicCalendarActivity screen = calendar();
        RecyclerView rv = screen.findViewById(R.id.rv_content);
        // iv_right pages the month view one month forward, so only the Next event shows.
        screen.findViewById(R.id.iv_right).performClick();
        TestBackend.waitFor(() -> rows(rv).equals("[" + next + "] Next"));
        // tv_year switches to the whole year of the shown month. In December that year holds Next
        // and Later, and in any other month it is the current year, holding Now and Next.
        screen.findViewById(R.id.tv_year).performClick();
        String year = next.getYear() == later.getYear() ? "[" + next + "] Next [" + later + "] Later" : "[" + TODAY + "] Now [" + next + "] Next";
        TestBackend.waitFor(() -> rows(rv).equals(year));
        // ll_today is an xUtils click view, so it needs tap's clock reset. It brings the list back
        // to today's entries, and the header then shows the year followed by 年.
        tap(screen.findViewById(R.id.ll_today));
        TestBackend.waitFor(() -> rows(rv).startsWith("[" + TODAY + "] Now"));
        assertEquals(TODAY.substring(0, 4) + "年", ((TextView) screen.findViewById(R.id.tv_current_date)).getText().toString());
    }

    /** Texts of a view tree, in drawing order. */
    private static void texts(View v, List<String> out) {
        // Depth-first: a TextView is recorded and not searched further, and only ViewGroups are
        // descended. Visibility is not checked, so the list reflects which node views are actually
        // in the tree.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    @Test
    public void aSubjectOpensItsMindMapWhoseNodesExpandAndCollapse() throws Exception {
        // Three levels: subject 7, child 8 under it, and stock 9 under 8 with a content note. The
        // calendar row links subject 7.
        start("\"calendar\":[" + event(1, "CPI", TODAY, true, "{\"id\":7,\"title\":\"Inflation\"}") + "],"
                + "\"subject_nodes\":[{\"id\":7,\"title\":\"Inflation\"},{\"id\":8,\"title\":\"Rates\",\"parent\":7},"
                + "{\"id\":9,\"title\":\"Bank A\",\"parent\":8,\"node_type\":\"stock\",\"content\":\"Margins widen\"}]");
        EconomicCalendarActivity screen = calendar();
        TextView cpi = row(screen.findViewById(R.id.rv_content), 1).findViewById(R.id.tv_content);
        Spanned text = (Spanned) cpi.getText();
        assertEquals("CPI#Inflation", text.toString());
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(cpi);
        SubjectModelActivity subject = open(SubjectModelActivity.class, shadowOf(screen).getNextStartedActivity());
        View map = subject.findViewById(R.id.mine_map_view);
        TestBackend.waitFor(() -> texts(map).contains("Rates"));
        // At first the map holds the root and its direct children only.
        assertEquals(List.of("Inflation", "Rates"), texts(map));
        // Node views are tagged with their id as a string, so tag "8" finds the Rates node.
        map.findViewWithTag("8").performClick();
        // Expanding 8 adds Bank A and its content note "Margins widen" right after it.
        assertEquals(List.of("Inflation", "Rates", "Bank A", "Margins widen"), texts(map));
        // The third level lies past the screen's width: the map grows to hold it and scrolls.
        ArrayList<View> found = new ArrayList<>();
        map.findViewsWithText(found, "Margins widen", View.FIND_VIEWS_WITH_TEXT);
        FrameLayout.LayoutParams note = (FrameLayout.LayoutParams) found.get(0).getLayoutParams();
        // Width comes from the note's parent container. The note must end inside it, and the
        // container must be wider than the display.
        int width = ((View) found.get(0).getParent()).getLayoutParams().width;
        assertTrue(note.leftMargin + note.width <= width && width > map.getResources().getDisplayMetrics().widthPixels);
        // A second click on 8 collapses it, and a click on 7 then removes every level below the
        // root.
        map.findViewWithTag("8").performClick();
        assertEquals(List.of("Inflation", "Rates"), texts(map));
        map.findViewWithTag("7").performClick();
        assertEquals(List.of("Inflation"), texts(map));
    }

    /**
     * ticker is "0" plus the id, so id 11 shows as "HK Chips(011)". ipo_date_end is three days
     * ahead, and company_introduction uses markdown that the AI read page renders.
     */
    private static String ipo(int id, String name, String day, String status, String market) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"ticker\":\"0" + id + "\",\"ipo_date\":\"" + day + "\",\"ipo_status\":\""
                + status + "\",\"ipo_market\":\"" + market + "\",\"ipo_date_end\":\"" + LocalDate.now().plusDays(3) + "\",\"price\":\"10.5\","
                + "\"ai_summary\":\"<p>AI on " + name + "</p>\",\"company_introduction\":\"**" + name + "** makes chips\"}";
    }

    /**
     * Every opinion belongs to IPO 11. free becomes can_view_detail.
     */
    private static String opinion(int id, String title, boolean free) {
        return "{\"id\":" + id + ",\"ipo\":11,\"title\":\"" + title + "\",\"date\":\"" + TODAY + "\",\"views\":3,\"content\":\"<p>"
                + title + " body</p>\",\"can_view_detail\":" + free + "}";
    }

    /**
     * The assertions show that the Hong Kong list keeps only market "2" entries, so A Steel is
     * absent. Today's group puts status "0" in the subscription list and status "1" in the
     * go-public list, and yesterday's HK Old forms a second group.
     */
    private static String ipoData() {
        String yesterday = LocalDate.now().minusDays(1).toString();
        return "\"ipo\":[" + ipo(11, "HK Chips", TODAY, "0", "2") + "," + ipo(12, "HK Bank", TODAY, "1", "2") + ","
                + ipo(13, "A Steel", TODAY, "0", "0") + "," + ipo(14, "HK Old", yesterday, "1", "2") + "],"
                + "\"ipo_market_opinions\":[" + opinion(21, "Buy", true) + "," + opinion(22, "Deep", false) + "]";
    }

    @Test
    public void xiaoXinListsHongKongIposByDayAndOpensAnOpinion() throws Exception {
        start(ipoData());
        XiaoXinActivity xiaoXin = open(XiaoXinActivity.class, tile("Ai打新解读"));
        IPOActivity list = open(IPOActivity.class, option(xiaoXin, 1));
        RecyclerView rv = list.findViewById(R.id.rv_content);
        TestBackend.waitFor(() -> rv.getAdapter() != null);
        assertEquals("港股打新机会", text(list.getWindow().getDecorView(), R.id.title));
        // Two day groups, for today and for yesterday.
        assertEquals(2, rv.getAdapter().getItemCount());
        View day = row(rv, 0);
        assertEquals(TODAY, text(day, R.id.tv_date));
        View subscription = row(day.findViewById(R.id.rv_subscritpion), 0);
        assertEquals("HK Chips(011)", text(subscription, R.id.stoker_name));
        // HK Bank has status "1", so the subscription list holds only HK Chips.
        assertEquals(1, ((RecyclerView) day.findViewById(R.id.rv_subscritpion)).getAdapter().getItemCount());
        assertEquals("HK Bank(012)", text(row(day.findViewById(R.id.rv_go_publice), 0), R.id.stoker_name));
        // Yesterday's group has no status "0" entry, so its subscription section is gone.
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.subscription_view).getVisibility());

        subscription.performClick();
        IpoChildActivity child = open(IpoChildActivity.class, shadowOf(list).getNextStartedActivity());
        TextView summary = child.findViewById(R.id.rich_tv);
        // The summary HTML arrives later and is shown as plain text, so the check waits for it.
        TestBackend.waitFor(() -> summary.getText().toString().trim().equals("AI on HK Chips"));
        assertEquals("HK Chips makes chips", text(child.getWindow().getDecorView(), R.id.rich_tv_company_introduction).trim());
        RecyclerView opinions = child.findViewById(R.id.rv_content);
        assertEquals("Buy", text(row(opinions, 0), R.id.tv_title));
        row(opinions, 0).performClick();
        WebViewActivityWithImg detail = open(WebViewActivityWithImg.class, shadowOf(child).getNextStartedActivity());
        // The free opinion 21 opens a detail page carrying MARKET_POINT_ID "21", and the page
        // shows its HTML body.
        assertEquals("21", detail.getIntent().getStringExtra(Constant.MARKET_POINT_ID));
        assertTrue(loaded(detail).contains("<p>Buy body</p>"));
    }

    @Test
    public void ipoOpinionsNeedTheirFlagAndTheAiReadsOpenTheirText() throws Exception {
        start(ipoData());
        // Opens the IPO page for id 11 directly, by package and class name.
        IpoChildActivity child = open(IpoChildActivity.class, new Intent().setClassName("com.minoto.news", IpoChildActivity.class.getName()).putExtra("id", "11"));
        RecyclerView opinions = child.findViewById(R.id.rv_content);
        TestBackend.waitFor(() -> opinions.getAdapter() != null);
        // Row 1 is the paywalled "Deep" opinion, whose click starts nothing.
        row(opinions, 1).performClick();
        assertNull(shadowOf(child).getNextStartedActivity());

        // The AI view opens the summary HTML as given, with no markdown step.
        tap(child.findViewById(R.id.ai_view));
        AiReadActivity read = open(AiReadActivity.class, shadowOf(child).getNextStartedActivity());
        assertTrue(loaded(read).contains("<p>AI on HK Chips</p>"));
        tap(child.findViewById(R.id.ll_rich_company_introduction));
        // NavigationHelper starts from the current (top) activity: the AI read left open here.
        read = open(AiReadActivity.class, shadowOf(read).getNextStartedActivity());
        // The introduction read is titled with the company_introduction string, and its **
        // markdown is rendered as <strong>.
        assertEquals(child.getString(R.string.company_introduction), text(read.getWindow().getDecorView(), R.id.tv_title));
        assertTrue(loaded(read).contains("<strong>HK Chips</strong> makes chips"));
    }

    /**
     * short_name is the upper-cased first two letters of the name, and the title is the name
     * followed by " Q2". name needs at least two characters.
     */
    private static String disclosure(int id, String market, String name, String day) {
        return "{\"id\":" + id + ",\"date\":\"" + day + "\",\"market\":\"" + market + "\",\"stock\":{\"name\":\"" + name
                + "\",\"short_name\":\"" + name.substring(0, 2).toUpperCase() + "\"},\"title\":\"" + name + " Q2\",\"ai_summary\":\"<p>AI on "
                + name + "</p>\"}";
    }

    /**
     * Three disclosures today (Tencent and Meituan in HK, Moutai in A) and Xiaomi a year ahead.
     * Two opinions on Tencent: a free "Beat" and a paywalled "Deep".
     */
    private static String earnings() {
        return "\"disclosures\":[" + disclosure(31, "HK", "Tencent", TODAY) + "," + disclosure(32, "A", "Moutai", TODAY) + ","
                + disclosure(33, "HK", "Meituan", TODAY) + "," + disclosure(34, "HK", "Xiaomi", LocalDate.now().plusYears(1).toString()) + "],"
                + "\"disclosure_opinions\":[{\"id\":41,\"information_disclosure\":31,\"title\":\"Beat\",\"date\":\"" + TODAY
                + "\",\"views\":5,\"content\":\"<p>Beat body</p>\",\"can_view_detail\":true},"
                + "{\"id\":42,\"information_disclosure\":31,\"title\":\"Deep\",\"date\":\"" + TODAY + "\",\"content\":\"<p>Deep</p>\",\"can_view_detail\":false}]";
    }

    private static String stocks(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        for (Object row : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            PerformanceDrivenEntity e = (PerformanceDrivenEntity) row;
            // Works like rows, but takes the stock name for non-header items.
            out.append(e.getItemType() == 1 ? "[" + e.getDate() + "]" : e.getStock().getName()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void xiaoCaiOpensHongKongEarningsAndAnOpinionsDetail() throws Exception {
        start(earnings());
        XiaoCaiActivity xiaoCai = open(XiaoCaiActivity.class, tile("Ai财报解读"));
        PerformanceDrivenActivity earnings = open(PerformanceDrivenActivity.class, option(xiaoCai, 1));
        assertEquals(earnings.getString(R.string.hk_share_market_title), text(earnings.getWindow().getDecorView(), R.id.title));
        RecyclerView rv = earnings.findViewById(R.id.rv_content);
        TestBackend.waitFor(() -> rv.getAdapter() != null);
        // Only today's HK disclosures show, in fixture order. Moutai belongs to the other market,
        // and Xiaomi to next year.
        assertEquals("[" + TODAY + "] Tencent Meituan", stocks(rv));
        // Row 1 is Tencent. Its page is titled with the stock name and shows the disclosure title,
        // date and AI summary.
        row(rv, 1).performClick();
        PerformanceChildListActivity child = open(PerformanceChildListActivity.class, shadowOf(earnings).getNextStartedActivity());
        RecyclerView opinions = child.findViewById(R.id.rv_content);
        TestBackend.waitFor(() -> opinions.getAdapter() != null);
        assertEquals("Tencent", text(child.getWindow().getDecorView(), R.id.title));
        assertEquals("Tencent Q2", text(child.getWindow().getDecorView(), R.id.tv_title));
        // The short date drops TODAY's first five characters.
        assertEquals(TODAY.substring(5), text(child.getWindow().getDecorView(), R.id.tv_time));
        assertEquals("AI on Tencent", text(child.getWindow().getDecorView(), R.id.rich_tv).trim());
        // Both opinions are listed, the paywalled one included.
        assertEquals(2, opinions.getAdapter().getItemCount());
        row(opinions, 0).performClick();
        WebViewActivityWithImg detail = open(WebViewActivityWithImg.class, shadowOf(child).getNextStartedActivity());
        assertEquals("41", detail.getIntent().getStringExtra(Constant.PERFORMANCE_CHILE_LIST_2_ID));
        assertTrue(loaded(detail).contains("<p>Beat body</p>"));

        // ai_tv is an xUtils click view. It opens the disclosure's summary HTML in the AI read
        // page.
        tap(child.findViewById(R.id.ai_tv));
        assertTrue(loaded(open(AiReadActivity.class, shadowOf(child).getNextStartedActivity())).contains("<p>AI on Tencent</p>"));
    }

    /** Runs an action that asks for the list again, and waits until its reply has refilled the adapter. */
    static void replied(RecyclerView rv, Runnable action) {
        // A one-cell array, so the anonymous observer can increment a counter the method reads.
        int[] changes = {0};
        RecyclerView.AdapterDataObserver seen = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        };
        rv.getAdapter().registerAdapterDataObserver(seen);
        action.run();
        // Only whole-set onChanged calls are counted, and the action must cause at least two
        // before the wait ends. Range notices are ignored.
        TestBackend.waitFor(() -> changes[0] >= 2);
        // Unregistered so that each call starts from zero with its own observer.
        rv.getAdapter().unregisterAdapterDataObserver(seen);
    }

    @Test
    public void earningsFollowTheTabTheSearchAndTheYearAndPaywalledOpinionsShowTheUpgrade() throws Exception {
        start(earnings());
        // The "channel" extra HK selects the Hong Kong market without passing through the option
        // list.
        Intent hk = new Intent().setClassName("com.minoto.news", PerformanceDrivenActivity.class.getName()).putExtra("channel", "HK");
        PerformanceDrivenActivity earnings = open(PerformanceDrivenActivity.class, hk);
        RecyclerView rv = earnings.findViewById(R.id.rv_content);
        // Waits for the first HK list as well as the adapter, so that the first replied call does
        // not count this initial load.
        TestBackend.waitFor(() -> rv.getAdapter() != null && stocks(rv).equals("[" + TODAY + "] Tencent Meituan"));
        ViewGroup tabs = earnings.findViewById(R.id.parent_indicator);
        // Tab 0 holds the A market, where only Moutai is listed, and tab 1 brings back HK.
        replied(rv, () -> tabs.getChildAt(0).performClick());
        assertEquals("[" + TODAY + "] Moutai", stocks(rv));
        replied(rv, () -> tabs.getChildAt(1).performClick());
        ((TextView) earnings.findViewById(R.id.ed_search)).setText("meit");
        // The query "meit" matches Meituan regardless of case.
        replied(rv, () -> TestBackend.tap(earnings.findViewById(R.id.tv_search)));
        assertEquals("[" + TODAY + "] Meituan", stocks(rv));
        ((TextView) earnings.findViewById(R.id.ed_search)).setText("");
        replied(rv, () -> earnings.findViewById(R.id.tv_year).performClick());
        assertEquals("[" + TODAY + "] Tencent Meituan", stocks(rv));
        // iv_right pages the year view forward, where only Xiaomi is listed.
        replied(rv, () -> earnings.findViewById(R.id.iv_right).performClick());
        assertEquals("[" + LocalDate.now().plusYears(1) + "] Xiaomi", stocks(rv));

        // The paywalled opinion 42, opened directly, shows the upgrade entry and loads no HTML.
        Intent deep = new Intent(earnings, WebViewActivityWithImg.class).putExtra(Constant.PERFORMANCE_CHILE_LIST_2_ID, "42");
        WebViewActivityWithImg detail = Robolectric.buildActivity(WebViewActivityWithImg.class, deep).setup().get();
        TestBackend.waitFor(() -> detail.findViewById(R.id.iv_vip_upgrade).getVisibility() == View.VISIBLE);
        assertNull(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());
    }
}
