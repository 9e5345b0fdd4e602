/*
 * Robolectric tests that drive the older home's secondary screens against a TestBackend seeded
 * with JSON fixtures. They check bound rows, the intents that taps start and what web views load.
 * Every test calls start before open, and the @After stop destroys each opened activity and then
 * the backend; without start, backend stays null and stop throws. Screens are chained: next takes
 * the intent a click started and checks its target, and that same intent goes to open, so the
 * child gets the launcher's extras. Content that arrives from the backend is awaited with
 * TestBackend.waitFor rather than asserted at once.
 */
package com.minoto.news;

import static com.minoto.news.OlderHomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.activity.AiReadActivity;
import com.minoto.news.activity.AiReadWebViewActivity;
import com.minoto.news.activity.CycleDrivenActivity;
import com.minoto.news.activity.CycleDrivenChildActivity;
import com.minoto.news.activity.EventDrivenActivity;
import com.minoto.news.activity.EventDrivenDetailActivity;
import com.minoto.news.activity.EventWebReadActivity;
import com.minoto.news.activity.ExpectedSubjectActivity;
import com.minoto.news.activity.HotSubjectActivity;
import com.minoto.news.activity.InstitutionalPerspectiveActivity;
import com.minoto.news.activity.InvestmentSchoolActivity;
import com.minoto.news.activity.InvestmentSchoolPlayActivity;
import com.minoto.news.activity.InvestmentSchoolTopicActivity;
import com.minoto.news.activity.PlateInfoActivity;
import com.minoto.news.activity.SelectedLogicActivity;
import com.minoto.news.activity.SelectedSubjectActivity;
import com.minoto.news.activity.SubjectHomeActivity;
import com.minoto.news.activity.SubjectModelActivity;
import com.minoto.news.activity.ValueDrivenActivity;
import com.minoto.news.activity.ValueDrivenChildActivity;
import com.minoto.news.activity.WebViewActivityWithImg;
import com.minoto.news.config.Constant;
import com.minoto.news.config.EventType;
import com.minoto.news.util.DateUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import de.greenrobot.event.EventBus;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The other screens of the older home, each started by intent with the extras its NavigationHelper launcher puts. */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeScreensTest {

    /**
     * Fixtures use this where a record must be dated today, and tests compare it with the time a
     * screen shows.
     */
    private static final String TODAY = DateUtil.getTodayDateWithYYYYMMDD();
    /**
     * Every controller built by open, kept so that teardown reaches each screen a test started,
     * including the ones opened from captured intents.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Assigned only by start; stop dereferences it, so each test must start the backend first.
     */
    private TestBackend backend;

    @After
    public void stop() {
        // setup() leaves each activity resumed, so teardown walks back through pause, stop and
        // destroy in that order.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // Runs after the screens are destroyed, so no screen outlives the backend it reads from.
        backend.stop();
    }

    /** Starts the backend with data written with ' for ". */
    private void start(String json) throws Exception {
        // Every single quote becomes a double quote, so {'id':1} reaches the backend as {"id":1};
        // fixture text can therefore hold no apostrophe.
        backend = TestBackend.start(json.replace('\'', '"'));
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create through resume, so the screen has started its first load before this
        // returns.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        // Recorded before the caller's asserts run, so teardown still reaches it when a later
        // assertion fails.
        opened.add(c);
        return c.get();
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Robolectric removes the oldest queued started intent, so successive calls see successive
        // launches and a later assertNull sees only launches not yet taken. With nothing queued
        // the intent is null and the next line fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Object root, int id) {
        // The root may be a whole screen or a single row, so one helper reads both.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        // Zero-width spaces are removed and the text trimmed so that padded labels compare equal
        // to the plain fixture strings.
        return ((TextView) v).getText().toString().replace("\u200b", "").trim();
    }

    /** Each bound row's text of the first of the ids it has, joined by " | ". */
    private static String rows(RecyclerView rv, int... ids) {
        List<String> out = new ArrayList<>();
        // A missing adapter ends the loop at once, giving an empty string rather than an
        // exception, so waitRows just keeps polling.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            // Header rows and item rows use different layouts, so passing both ids reads a mixed
            // list in one pass, e.g. tv_date then tv_content gives "date | Oil spike | date | Rate
            // cut"; a row carrying none of the ids is left out.
            for (int id : ids) {
                if (row.findViewById(id) != null) {
                    out.add(text(row, id));
                    break;
                }
            }
        }
        return String.join(" | ", out);
    }

    private static void waitRows(RecyclerView rv, String expected, int... ids) {
        // The joined text must match exactly, so an extra, missing or reordered row keeps the wait
        // going.
        TestBackend.waitFor(() -> rows(rv, ids).equals(expected));
    }

    /** xUtils drops an @Event tap within 300 ms of its last one, whose time it keeps in a static across tests. */
    private static void tap(Activity screen, int id) {
        // Advancing the main looper's clock by a full second runs any posted work and moves past
        // the 300 ms window before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.tap(screen.findViewById(id));
    }

    private static void tab(Activity screen, int index) {
        ((ViewGroup) screen.findViewById(R.id.parent_indicator)).getChildAt(index).performClick();
    }

    private static String html(Intent intent) throws Exception {
        // The screen passes its content as a file path under html_path; reading it as UTF-8 lets
        // the test compare the exact HTML handed over.
        return new String(Files.readAllBytes(Paths.get(intent.getStringExtra("html_path"))), "UTF-8");
    }

    /** A date header's text. */
    private static String day(String date) {
        // The weekday comes from the same DateUtil call the screens use, so the expected header
        // follows its format, e.g. "2025-06-03 " plus that day's name.
        return date + " " + DateUtil.getDayOfWeek(date);
    }

    private static boolean locked(View row, int id) {
        CharSequence t = ((TextView) row.findViewById(id)).getText();
        // Exactly one ImageSpan over the whole text counts as locked; plain String text, no span
        // or two spans all count as unlocked.
        return t instanceof Spanned && ((Spanned) t).getSpans(0, t.length(), ImageSpan.class).length == 1;
    }

    @Test
    public void subjectHomeSearchesAndOpensSubjectsAndTheHotExpectedAndSelectedLists() throws Exception {
        // Four subjects: Chips and Solar are not hot, Robots and Drones are hot, and Drones cannot
        // open its detail.
        start("{'subject_nodes':[{'id':1,'title':'Chips','is_hot':false,'can_view_detail':true},"
                + "{'id':2,'title':'Solar','is_hot':false,'can_view_detail':true},{'id':3,'title':'Robots','is_hot':true,"
                + "'can_view_detail':true},{'id':4,'title':'Drones','is_hot':true,'can_view_detail':false}]}");
        SubjectHomeActivity home = open(SubjectHomeActivity.class, new Intent());
        RecyclerView rv = home.findViewById(R.id.rvContent);
        // The home list shows only the two non-hot subjects.
        waitRows(rv, "Chips | Solar", R.id.tv_subject_name);
        EditText search = home.findViewById(R.id.edt_search);
        search.setText("sol");
        // Sending the search action runs the query; "sol" must find "Solar", so the match ignores
        // case.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitRows(rv, "Solar", R.id.tv_subject_name);
        row(rv, 0).performClick();
        // The subject id travels as a string extra, "2" for Solar.
        assertEquals("2", next(home, SubjectModelActivity.class).getStringExtra("id"));

        tap(home, R.id.tv_hot_subject);
        // The hot list is opened with the very intent the home launched.
        HotSubjectActivity hot = open(HotSubjectActivity.class, next(home, HotSubjectActivity.class));
        RecyclerView hotList = hot.findViewById(R.id.rvContent);
        waitRows(hotList, "Robots | Drones", R.id.tv_subject_name);
        // A locked subject carries the VIP mark and does not open.
        assertTrue(locked(row(hotList, 1), R.id.tv_subject_name));
        row(hotList, 1).performClick();
        // Null here means the locked row started nothing, since next already took every earlier
        // launch.
        assertNull(shadowOf(hot).getNextStartedActivity());
        row(hotList, 0).performClick();
        assertEquals("3", next(hot, SubjectModelActivity.class).getStringExtra("id"));

        tap(home, R.id.tv_expected_subject);
        ExpectedSubjectActivity expected = open(ExpectedSubjectActivity.class, next(home, ExpectedSubjectActivity.class));
        // The expected-subject list shows the same two non-hot subjects as the home list.
        waitRows(expected.findViewById(R.id.rvContent), "Chips | Solar", R.id.tv_subject_name);
        tap(home, R.id.tv_selected_subject);
        next(home, SelectedSubjectActivity.class);
        // The close icon finishes the home screen itself.
        tap(home, R.id.icon_close);
        assertTrue(home.isFinishing());
    }

    @Test
    public void selectedSubjectsPageByTwentyAndANodeOpensItsMap() throws Exception {
        StringBuilder libraries = new StringBuilder();
        // Twenty-one groups, one more than the first page of 20, so group 21 shows only after a
        // load-more; each group heads nodes 1 and 2.
        for (int i = 1; i <= 21; i++) {
            libraries.append(i > 1 ? "," : "").append("{'id':").append(i).append(",'title':'Group ").append(i)
                    .append("','library_head_node':[1,2]}");
        }
        start("{'subject_nodes':[{'id':1,'title':'Chips'},{'id':2,'title':'Solar'}],'selected_library':[" + libraries + "]}");
        SelectedSubjectActivity selected = open(SelectedSubjectActivity.class, new Intent());
        RecyclerView rv = selected.findViewById(R.id.rvContent);
        TestBackend.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20);
        View group = row(rv, 0);
        assertEquals("Group 1", text(group, R.id.tv_title));
        RecyclerView nodes = group.findViewById(R.id.rv_content);
        // Node rows are numbered in library_head_node order, giving "1.Chips | 2.Solar".
        assertEquals("1.Chips | 2.Solar", rows(nodes, R.id.tv_content));
        // Position 1 is Solar, so its id "2" is what the map screen receives.
        row(nodes, 1).performClick();
        assertEquals("2", next(selected, SubjectModelActivity.class).getStringExtra("id"));

        // Each page ends the load-more, so the next one can start.
        SmartRefreshLayout paging = selected.findViewById(R.id.smart_refresh_layout);
        assertTrue(paging.autoLoadMore());
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 21);
        assertTrue(paging.autoLoadMore());
    }

    /**
     * Two-pane screens: the first type's row (title|time|reads) opens its detail under key, the AI read
     * opens; the second type's rows replace them and, with no AI read of its own, the entry hides.
     */
    private static Intent panes(Activity screen, String row, String key, String id, String second) {
        ViewGroup right = screen.findViewById(R.id.cate_right_parent);
        View aiRead = screen.findViewById(R.id.ai_read);
        // One row in the right pane and a visible AI entry mean the first type's items and its
        // summary have both arrived.
        TestBackend.waitFor(() -> right.getChildCount() == 1 && aiRead.getVisibility() == View.VISIBLE);
        View first = right.getChildAt(0);
        // Title, time and read count are joined by "|" so one string checks all three views.
        assertEquals(row, text(first, R.id.tv_logic_title) + "|" + text(first, R.id.tv_logic_time) + "|"
                + text(first, R.id.tv_logic_read_time));
        first.performClick();
        assertEquals(id, next(screen, WebViewActivityWithImg.class).getStringExtra(key));
        aiRead.performClick();
        Intent read = next(screen, AiReadWebViewActivity.class);
        ListView types = screen.findViewById(R.id.cate_left_display);
        // A fresh view for position 1 is built from the adapter and clicked directly, so the
        // view's own click handler does the switch; a ListView item-click listener would not fire
        // this way.
        types.getAdapter().getView(1, null, types).performClick();
        // The first right-pane row's title changes once the second type has loaded.
        TestBackend.waitFor(() -> text(right.getChildAt(0), R.id.tv_logic_title).equals(second));
        assertEquals(View.GONE, aiRead.getVisibility());
        // The AI read intent is returned because by now the screen shows the second type, and
        // callers still need the first type's launch.
        return read;
    }

    @Test
    public void institutionalViewsShowEachTypesOpinionsDetailAndAiRead() throws Exception {
        // Opinion 11 of type 1 is viewable and holds % and #; opinion 12 of type 2 is locked; only
        // type 1 has an AI summary, dated today.
        start("{'opinion_types':[{'id':1,'title':'Banks'},{'id':2,'title':'Brokers'}],'opinions':[{'id':11,'opinion_type':1,"
                + "'title':'Bank view','date':'2025-06-03','source':'CICC','views':5,'can_view_detail':true,"
                + "'content':'<p>Up 5% on #1</p>'},{'id':12,'opinion_type':2,'title':'Broker view','can_view_detail':false}],'opinion_ai_summary':[{'id':1,"
                + "'opinion_type':1,'title':'Banks today','content':'**calm**','date':'" + TODAY + "'}]}");
        InstitutionalPerspectiveActivity views = open(InstitutionalPerspectiveActivity.class, new Intent());
        // Date and source share the time view, "2025-06-03 CICC", and the view count reads "5
        // reads"; afterwards the right pane shows the locked Broker view.
        Intent intent = panes(views, "Bank view|2025-06-03 CICC|5 reads", Constant.INSTITUTIONAL_ID, "11", "Broker view");
        // A locked opinion carries the VIP mark and does not open.
        View locked = ((ViewGroup) views.findViewById(R.id.cate_right_parent)).getChildAt(0);
        assertTrue(locked(locked, R.id.tv_logic_title));
        locked.performClick();
        assertNull(shadowOf(views).getNextStartedActivity());
        // The opinion's text, with % and #, is loaded whole.
        WebView detail = open(WebViewActivityWithImg.class, new Intent().putExtra(Constant.INSTITUTIONAL_ID, "11")).findViewById(R.id.webview);
        TestBackend.waitFor(() -> shadowOf(detail).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(detail).getLastLoadDataWithBaseURL().data.contains("<p>Up 5% on #1</p>"));

        AiReadWebViewActivity read = open(AiReadWebViewActivity.class, intent);
        // The AI read shows the summary title and its date, which is today.
        assertEquals("Banks today|" + TODAY, text(read, R.id.tv_title) + "|" + text(read, R.id.tv_time));
        // The summary's **calm** reaches the web view as <strong>calm</strong>.
        assertTrue(shadowOf((WebView) read.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("<strong>calm</strong>"));
    }

    @Test
    public void institutionalViewsReloadAfterLoginSoAVipOpensALockedOpinion() throws Exception {
        // One user and one locked opinion, so the only row starts out with the VIP mark.
        start("{'users':[{'id':1,'user_id':'1','username':'13800000001','password':'pw-1'}],'opinion_types':[{'id':1,"
                + "'title':'Banks'}],'opinions':[{'id':12,'opinion_type':1,'title':'Broker view','can_view_detail':false}]}");
        InstitutionalPerspectiveActivity views = open(InstitutionalPerspectiveActivity.class, new Intent());
        ViewGroup right = views.findViewById(R.id.cate_right_parent);
        TestBackend.waitFor(() -> right.getChildCount() == 1);
        assertTrue(locked(right.getChildAt(0), R.id.tv_logic_title));

        // The user becomes VIP until 30 days from now, written as ISO date plus " 00:00:00".
        backend.server.store.setVip("1", LocalDate.now().plusDays(30) + " 00:00:00");
        backend.login("13800000001", "pw-1");
        // The test posts login_success after logging in and then waits for the same row to lose
        // its ImageSpan.
        EventBus.getDefault().post(new EventType("login_success"));
        TestBackend.waitFor(() -> !locked(right.getChildAt(0), R.id.tv_logic_title));
        right.getChildAt(0).performClick();
        assertEquals("12", next(views, WebViewActivityWithImg.class).getStringExtra(Constant.INSTITUTIONAL_ID));
    }

    @Test
    public void selectedLogicShowsEachTypesArticlesAndAiRead() throws Exception {
        // Article 21 of type 1 has a time, author and views; article 22 of type 2 has only a
        // title; only type 1 has an AI summary for today.
        start("{'logic_types':[{'id':1,'type_name':'A-share'},{'id':2,'type_name':'Gold'}],'logic':[{'id':21,'logic_type':1,"
                + "'title':'Banks rally','date_time':'2025-06-03 09:00:00','author':'Li','views':3},{'id':22,'logic_type':2,"
                + "'title':'Gold holds'}],'logic_ai_summary':[{'id':1,'logic_type':1,'title':'A-share today','content':'Calm',"
                + "'date':'" + TODAY + "'}]}");
        // The time view is expected as the date, two spaces, then the author, pinning that exact
        // format.
        Intent read = panes(open(SelectedLogicActivity.class, new Intent()), "Banks rally|2025-06-03  Li|3 reads",
                Constant.SELECTED_LOGIC_ID, "21", "Gold holds");
        // The logic AI read carries its title as an extra and its content, plain "Calm", in the
        // html file.
        assertEquals("A-share today|Calm", read.getStringExtra("title") + "|" + html(read));
    }

    private static String driven(String kind, String more) {
        // kind picks the keys, value_underlying and value_driven or the cycle ones; more is
        // spliced in ahead of Copper, so it must end with a comma when not empty. Copper (id 5,
        // HK) ranks 3 against yesterday's 1 and owns two articles, types '1' and '3'.
        return "{'" + kind + "_underlying':[" + more + "{'id':5,'type':'HK','underlying':'Copper','rank':'3','last_day_rank':'1',"
                + "'score':'70','ai_summary':'<b>Tight</b>'}],'" + kind + "_driven':[{'id':35,'underlying':5,'type':'1',"
                + "'title':'Report'},{'id':36,'underlying':5,'type':'3','title':'View'}]}";
    }

    /** A ranking table's row opens its underlying: score, AI summary, articles by tab, an article, the AI read. */
    private <T extends Activity> void underlying(Activity table, Class<T> type, int ai, String key) throws Exception {
        RecyclerView rv = table.findViewById(R.id.rv_content);
        // The list reads just "Copper", so position 0 carries no tv_mark and Copper sits at
        // position 1.
        waitRows(rv, "Copper", R.id.tv_mark);
        // Rank 3 against yesterday's 1 shows a change of 2.
        assertEquals("2", text(row(rv, 1), R.id.tv_yesterday_comparison));
        row(rv, 1).performClick();
        T child = open(type, next(table, type));
        RecyclerView articles = child.findViewById(R.id.rv_content);
        waitRows(articles, "Report", R.id.tv_title);
        // The rich text view strips <b>, so the summary reads "Tight" beside title and score.
        assertEquals("Copper|70|Tight", text(child, R.id.title) + "|" + text(child, R.id.tv_source) + "|" + text(child, R.id.rich_tv));
        // The third tab lists the other article, "View", in place of "Report".
        tab(child, 2);
        waitRows(articles, "View", R.id.tv_title);
        row(articles, 0).performClick();
        // The article id goes out under the screen's own key, "36" for View.
        assertEquals("36", next(child, WebViewActivityWithImg.class).getStringExtra(key));
        // The AI entry's id differs by screen, rl_ai or iv_ai, so the caller passes it.
        tap(child, ai);
        // The AI read receives the summary HTML unchanged, tags included.
        assertEquals("<b>Tight</b>", html(next(child, AiReadActivity.class)));
    }

    @Test
    public void valueDrivenRanksByMarketAndOpensAnUnderlying() throws Exception {
        // Moutai, marked CN, is added ahead of Copper, so the first tab shows only Moutai.
        start(driven("value", "{'id':1,'type':'CN','underlying':'Moutai','rank':'1','last_day_rank':'1','score':'90'},"));
        ValueDrivenActivity table = open(ValueDrivenActivity.class, new Intent());
        waitRows(table.findViewById(R.id.rv_content), "Moutai", R.id.tv_mark);
        // Tab index 1 holds the HK rows, where Copper is.
        tab(table, 1);
        underlying(table, ValueDrivenChildActivity.class, R.id.rl_ai, Constant.VALUE_DRIVEN_CHILD_LIST_ID);
    }

    @Test
    public void cycleDrivenRanksAndOpensAnUnderlying() throws Exception {
        start(driven("cycle", ""));
        underlying(open(CycleDrivenActivity.class, new Intent()), CycleDrivenChildActivity.class, R.id.iv_ai,
                Constant.CYCLE_DRIVEN_CHILD_LIST_ID);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aReusedRankingRowWithoutYesterdaysRankShowsNoChange() throws Exception {
        // Copper has yesterday's rank 1, Tin has an empty one.
        start("{'cycle_underlying':[{'id':5,'underlying':'Copper','rank':'3','last_day_rank':'1'},"
                + "{'id':6,'underlying':'Tin','rank':'4','last_day_rank':''}]}");
        RecyclerView rv = open(CycleDrivenActivity.class, new Intent()).findViewById(R.id.rv_content);
        waitRows(rv, "Copper | Tin", R.id.tv_mark);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        // One holder of position 1's view type is bound first to Copper and then to Tin, as when a
        // recycled row is reused.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 2);
        // After the rebind, Copper's change text must be cleared and its arrow hidden; nothing
        // from the first bind may remain.
        assertEquals("", text(holder.itemView, R.id.tv_yesterday_comparison));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.iv_arrow).getVisibility());
    }

    @Test
    public void eventDrivenListsByDateAndOpensTheDetailAndItsFullText() throws Exception {
        // Two type '1' events on different days and one of type '2'; only Rate cut has content, an
        // AI summary, an affected stock and a market opinion.
        start("{'event_driven':[{'id':41,'type':'1','title':'Rate cut','date':'2025-06-03','content':'<p>Cut 25bp</p>',"
                + "'ai_summary':'<p>Good for banks</p>','related_influence_stock':[{'name':'ICBC'}]},{'id':42,'type':'1',"
                + "'title':'Oil spike','date':'2025-06-02'},{'id':43,'type':'2','title':'Chip ban','date':'2025-06-03'}],"
                + "'event_market_opinions':[{'id':51,'event_driven':41,'title':'Bank view','date':'2025-06-03','content':'buy'}]}");
        EventDrivenActivity events = open(EventDrivenActivity.class, new Intent());
        RecyclerView rv = events.findViewById(R.id.rvContent);
        // Days run oldest first, each header above its events, so Rate cut lands at position 3.
        waitRows(rv, day("2025-06-02") + " | Oil spike | " + day("2025-06-03") + " | Rate cut", R.id.tv_date, R.id.tv_content);
        row(rv, 3).performClick();
        // The detail intent is taken now and opened later, after the list has been searched and
        // switched.
        Intent intent = next(events, EventDrivenDetailActivity.class);
        ((EditText) events.findViewById(R.id.ed_search)).setText("oil");
        tap(events, R.id.search_tv);
        // Searching "oil" leaves only Oil spike.
        waitRows(rv, "Oil spike", R.id.tv_content);
        ((EditText) events.findViewById(R.id.ed_search)).setText("");
        tab(events, 1);
        waitRows(rv, "Chip ban", R.id.tv_content);

        EventDrivenDetailActivity detail = open(EventDrivenDetailActivity.class, intent);
        TestBackend.waitFor(() -> text(detail, R.id.title).equals("Rate cut"));
        // The rich views strip the <p> tags, and the affected-stock list holds ICBC.
        assertEquals("Cut 25bp|Good for banks|ICBC", text(detail, R.id.rich_event_tv) + "|" + text(detail, R.id.rich_tv)
                + "|" + rows(detail.findViewById(R.id.rv_related_impact), R.id.tv_name));
        RecyclerView market = detail.findViewById(R.id.rv_market);
        assertEquals("Bank view", rows(market, R.id.tv_title));
        row(market, 0).performClick();
        assertEquals("51", next(detail, WebViewActivityWithImg.class).getStringExtra(Constant.EVENT_MARKET_OPINIONS_DETAIL));
        tap(detail, R.id.ai_reader_view);
        // The AI read receives the raw ai_summary HTML.
        assertEquals("<p>Good for banks</p>", html(next(detail, AiReadActivity.class)));
        tap(detail, R.id.rich_view);
        EventWebReadActivity read = open(EventWebReadActivity.class, next(detail, EventWebReadActivity.class));
        // The full-text screen loads the event content with its tags.
        assertTrue(shadowOf((WebView) read.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("<p>Cut 25bp</p>"));
        // The close control finishes the full-text screen.
        tap(read, R.id.close_fl);
        assertTrue(read.isFinishing());
    }

    @Test
    public void investmentSchoolOpensATopicsFoldersAndPlaysTheTappedVideo() throws Exception {
        // Two categories each with one subcategory; only subcategory 61 has a folder, holding two
        // videos.
        start("{'video_categories':[{'id':1,'name':'Basics','subcategories':[{'id':61,'name':'Charts'}]},"
                + "{'id':2,'name':'Advanced','subcategories':[{'id':62,'name':'Options'}]}],'video_sub_categories':[{'id':61,"
                + "'name':'Charts','folders':[{'name':'Candles','description':'Reading candles','videos':[{'title':'Intro',"
                + "'video_file_url':'http://127.0.0.1/v1.mp4'},{'title':'Patterns','video_file_url':'http://127.0.0.1/v2.mp4'}]}]}]}");
        InvestmentSchoolActivity school = open(InvestmentSchoolActivity.class, new Intent());
        RecyclerView left = school.findViewById(R.id.cate_left_display);
        RecyclerView right = school.findViewById(R.id.rv_right);
        waitRows(left, "Basics | Advanced", R.id.cate_left_name);
        // The right list shows the first category's subcategories without any tap.
        assertEquals("Charts", rows(right, R.id.tv_name));
        row(left, 1).performClick();
        assertEquals("Options", rows(right, R.id.tv_name));
        row(left, 0).performClick();
        row(right, 0).performClick();
        Intent intent = next(school, InvestmentSchoolTopicActivity.class);
        // The topic screen gets the subcategory id as a string, "61".
        assertEquals("61", intent.getStringExtra("id"));

        InvestmentSchoolTopicActivity topic = open(InvestmentSchoolTopicActivity.class, intent);
        RecyclerView folders = topic.findViewById(R.id.rv_content);
        waitRows(folders, "Candles", R.id.tv_title);
        // The topic title comes from the subcategory and each folder row shows its description.
        assertEquals("Charts|Reading candles", text(topic, R.id.title) + "|" + text(row(folders, 0), R.id.tv_sub));
        row(folders, 0).performClick();

        InvestmentSchoolPlayActivity play = open(InvestmentSchoolPlayActivity.class, next(topic, InvestmentSchoolPlayActivity.class));
        RecyclerView videos = play.findViewById(R.id.rv_video_content);
        // The play list starts with the folder row, read by tv_name, then one row per video, read
        // by tv_video_title.
        assertEquals("Candles | Intro | Patterns", rows(videos, R.id.tv_name, R.id.tv_video_title));
        JzvdStd player = play.findViewById(R.id.player_view);
        // The first video is loaded on open.
        assertEquals("http://127.0.0.1/v1.mp4", player.jzDataSource.getCurrentUrl().toString());
        // Position 2 is Patterns, since the folder row takes position 0.
        row(videos, 2).performClick();
        assertEquals("http://127.0.0.1/v2.mp4", player.jzDataSource.getCurrentUrl().toString());
        // Preparing state shows playback was started, not only the source swapped.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
    }

    private static SmartRefreshLayout paging(Activity plate) {
        // On this screen the refresh layout is home_scroll_parent.
        return plate.findViewById(R.id.home_scroll_parent);
    }

    private static String note(int id, String event, String day, boolean free) {
        // free becomes can_view_detail, the body is the event wrapped in <p> with " body", and the
        // time is 08:00:00 on the given day; e.g. note(71, "Banks up", day, true) is a viewable
        // note.
        return "{'id':" + id + ",'event':'" + event + "','detail_event':'<p>" + event + " body</p>','date_time':'" + day + " 08:00:00','can_view_detail':" + free + "}";
    }

    @Test
    public void plateInfoPagesNotesByDateFromAnEmptyDayAndOpensAFreeOne() throws Exception {
        // Two days ahead, so no note falls on today.
        String later = LocalDate.now().plusDays(2).toString();
        start("{'notes':[" + note(71, "Banks up", later, true) + "," + note(72, "Chips down", later, false) + ","
                + note(73, "Old note", "2020-01-02", true) + "]}");
        PlateInfoActivity plate = open(PlateInfoActivity.class, new Intent());
        assertEquals(View.VISIBLE, plate.findViewById(R.id.bottom_bar_view).getVisibility());
        RecyclerView rv = plate.findViewById(R.id.rvContent);
        TestBackend.waitFor(() -> rv.getAdapter() != null);
        // The first load finds no notes on its day and leaves an empty adapter rather than none.
        assertEquals(0, rv.getAdapter().getItemCount());
        // Load-more after an empty first load pages on from the selected day.
        paging(plate).autoLoadMore();
        // Load-more brings the later day's header and both of its notes.
        waitRows(rv, day(later) + " | Banks up | Chips down", R.id.tv_date, R.id.tv_content);
        // Position 1 is Banks up, below the date header.
        row(rv, 1).performClick();
        Intent detail = next(plate, WebViewActivityWithImg.class);
        // The detail gets the note id and its event as the title.
        assertEquals("71|Banks up", detail.getStringExtra(Constant.PLATE_INFO_ID) + "|" + detail.getStringExtra("title"));
        WebView body = open(WebViewActivityWithImg.class, detail).findViewById(R.id.webview);
        TestBackend.waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<p>Banks up body</p>"));
        // Chips down has can_view_detail false and carries the mark.
        assertTrue(locked(row(rv, 2), R.id.tv_content));
        row(rv, 2).performClick();
        assertNull(shadowOf(plate).getNextStartedActivity());

        paging(plate).autoRefresh();
        // After a refresh the 2020 note comes first, ahead of the later day's two.
        waitRows(rv, "Old note | Banks up | Chips down", R.id.tv_content);
    }

    @Test
    public void plateInfoReloadsAfreshAfterLoginSoAVipSeesLockedNotesOpen() throws Exception {
        // Today's note is locked and tomorrow's is free, so the first load shows only the locked
        // one.
        start("{'users':[{'id':1,'user_id':'1','username':'13800000001','password':'pw-1'}],'notes':["
                + note(72, "Chips down", TODAY, false) + "," + note(75, "Later note", LocalDate.now().plusDays(1).toString(), true) + "]}");
        PlateInfoActivity plate = open(PlateInfoActivity.class, new Intent());
        RecyclerView rv = plate.findViewById(R.id.rvContent);
        waitRows(rv, "Chips down", R.id.tv_content);
        // Row 0 is today's header, so the note is at position 1.
        assertTrue(locked(row(rv, 1), R.id.tv_content));
        paging(plate).autoLoadMore();
        waitRows(rv, "Chips down | Later note", R.id.tv_content);

        backend.server.store.setVip("1", LocalDate.now().plusDays(30) + " 00:00:00");
        backend.login("13800000001", "pw-1");
        EventBus.getDefault().post(new EventType("login_success"));
        // The bottom bar is checked with no wait, so it must be hidden as soon as the event is
        // handled.
        assertEquals(View.GONE, plate.findViewById(R.id.bottom_bar_view).getVisibility());
        // The list reloads from today only, dropping the page load-more had added.
        waitRows(rv, "Chips down", R.id.tv_content);
        // Once reloaded for the VIP, the same note shows no mark and opens its detail.
        assertFalse(locked(row(rv, 1), R.id.tv_content));
        row(rv, 1).performClick();
        assertEquals("72", next(plate, WebViewActivityWithImg.class).getStringExtra(Constant.PLATE_INFO_ID));
    }
}
