/*
 * Robolectric tests drive the home screen's chat sub-tab, its search tab and the older search
 * activity against a local TestBackend seeded from the JSON fixtures below. Each test starts the
 * backend, optionally logs a user in, and reaches its screen through the home, loggedInHome,
 * openChat and openSearch helpers. It then acts on views with tap, setText or performClick and
 * polls with TestBackend.waitFor until the asynchronous reply shows. The stored preferences token,
 * not_show and search_history are read and written by both the app and the assertions. Every test
 * stops the backend in its finally block, and closeDialogs runs after each test.
 */
package com.minoto.news;

import static com.minoto.news.TestBackend.idle;
import static com.minoto.news.TestBackend.row;
import static com.minoto.news.TestBackend.tap;
import static com.minoto.news.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.activity.HomeActivity;
import com.minoto.news.activity.NewLoginActivity;
import com.minoto.news.activity.SearchActivity;
import com.minoto.news.activity.SearchFragment;
import com.minoto.news.activity.WebViewActivityWithImg;
import com.minoto.news.adapter.HomeDialogueAdapter;
import com.minoto.news.config.Constant;
import com.minoto.news.config.EventType;
import com.minoto.news.entity.BaseDialogueBean;
import com.minoto.news.fragment.LargeModelFragment;
import com.minoto.news.helper.NavigationHelper;
import com.minoto.news.helper.PreferencesHelper;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The AI chat sub-tab of the home tab, the search tab and the older search screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchTest {

    /**
     * Its username and password match the b.login("u1", "pw-1") calls that the logged-in tests
     * make before opening the home screen.
     */
    static final String USER = "{\"id\":1,\"user_id\":\"1\",\"username\":\"u1\",\"password\":\"pw-1\"}";

    /**
     * The two preset questions fill the two-cell grid. The hot_news content is the streamed
     * answer: tests expect it to show starting with "Copper demand", without the leading tag, and
     * to end with "More grids are built.". Its many paragraphs make the answer taller than the
     * list, which the scroll test relies on.
     */
    static final String CHAT_DATA = "{\"users\":[" + USER + "],"
            + "\"preset_questions\":[{\"id\":1,\"question_text\":\"Copper demand now\"},{\"id\":2,\"question_text\":\"Gold outlook\"}],"
            + "\"hot_news\":[{\"id\":1,\"title\":\"Copper demand\",\"date_time\":\"2025-06-03 09:30:00\",\"can_view_detail\":true,"
            + "\"content\":\"<p>Copper demand rises with grid spending.</p>\\n\\nUtilities order more cable.\\n\\nMines add little supply."
            + "\\n\\nSmelters run near capacity.\\n\\nStocks fall every week.\\n\\nPremiums rise.\\n\\nMore grids are built.\"}]}";

    /**
     * Each section has exactly one title containing "Copper", so "copper" yields three sections
     * with one hit each. "Gold" appears only in calendar and logic, so it yields two sections. The
     * ids 11, 21 and 31 are what the result intents must carry.
     */
    static final String SEARCH_DATA = "{\"users\":[" + USER + "],"
            + "\"calendar\":[{\"id\":11,\"title\":\"Copper stocks report\",\"date\":\"2025-06-03\"},{\"id\":12,\"title\":\"Gold fixing\",\"date\":\"2025-06-03\"}],"
            + "\"notes\":[{\"id\":21,\"title\":\"Copper before the open\",\"date\":\"2025-06-03\"}],"
            + "\"logic\":[{\"id\":31,\"title\":\"Copper miners logic\",\"date_time\":\"2025-06-03 08:00:00\"},{\"id\":32,\"title\":\"Gold miners\",\"date_time\":\"2025-06-03 08:00:00\"}]}";

    @After
    public void closeDialogs() {
        // Reuses StartTest's cleanup so these tests end the same way the start-up tests do.
        new StartTest().closeDialogs();
    }

    /** The home screen with a stored user, once its start-up token refresh has landed. */
    static HomeActivity loggedInHome() {
        // The token stored before launch is captured so the wait below only ends once the start-up
        // refresh writes a token different from it; an unchanged token would make the wait time
        // out.
        String before = PreferencesHelper.find("token", "");
        HomeActivity home = home();
        TestBackend.waitFor(() -> !before.equals(PreferencesHelper.find("token", "")));
        return home;
    }

    /** The home screen after a first run where the privacy dialog was declined. */
    static HomeActivity home() {
        // Saved before launch so the start path already sees it when the home activity is created.
        PreferencesHelper.save("not_show", true);
        return StartTest.startHome();
    }

    /** Home tab → "large model" sub-tab. */
    static LargeModelFragment openChat(HomeActivity home) throws InterruptedException {
        // The chat fragment is a child of the card fragment, so it is looked up in that fragment's
        // child manager after idle has let the tap's transaction commit.
        Fragment v2 = StartTest.shown(home, "card_fragment");
        tap(v2.getView().findViewById(R.id.large_model_view));
        idle();
        return (LargeModelFragment) v2.getChildFragmentManager().findFragmentByTag("large_model_fragment");
    }

    @Test
    public void sentQuestionStreamsItsAnswerFromTheBackend() throws Exception {
        // The user logs in first so that sending is not redirected to the login screen, as it is
        // in the logged-out test.
        TestBackend b = TestBackend.start(CHAT_DATA);
        try {
            b.login("u1", "pw-1");
            LargeModelFragment chat = openChat(loggedInHome());
            RecyclerView rv = chat.getView().findViewById(R.id.rv_info);
            ((EditText) chat.getView().findViewById(R.id.ed_content)).setText("copper demand");
            tap(chat.getView().findViewById(R.id.iv_send));
            // Sending clears the input box at once, before any answer arrives.
            assertEquals("", ((EditText) chat.getView().findViewById(R.id.ed_content)).getText().toString());
            // Three rows are expected: row 0 holds the preset grid, row 1 the question and row 2
            // the answer.
            assertEquals(3, rv.getAdapter().getItemCount());
            assertEquals("copper demand", text(row(rv, 1), R.id.tv_ask));
            View answer = row(rv, 2);
            // The answer streams in piece by piece, so the test waits for a phrase from its first
            // paragraph rather than comparing the whole text.
            TestBackend.waitFor(() -> text(answer, R.id.tv_answer).contains("rises with grid spending."));
            assertTrue(text(answer, R.id.tv_answer).startsWith("Copper demand"));
        } finally {
            b.stop();
        }
    }

    @Test
    public void presetQuestionsFillATwoColumnGridAndATapAsksIt() throws Exception {
        TestBackend b = TestBackend.start(CHAT_DATA);
        try {
            LargeModelFragment chat = openChat(home());
            RecyclerView rv = chat.getView().findViewById(R.id.rv_info);
            RecyclerView grid = row(rv, 0).findViewById(R.id.rv_option);
            // The grid's adapter is only set once the preset questions arrive from the backend, so
            // the test polls for it.
            TestBackend.waitFor(() -> grid.getAdapter() != null);
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            assertEquals(2, grid.getAdapter().getItemCount());
            View first = row(grid, 0);
            // Each label is prefixed with its 1-based position, for example "1." for the first
            // question.
            assertEquals("1.Copper demand now", text(first, R.id.tv_option_name));
            first.performClick();
            // Tapping a preset adds a single row, the answer at position 1, and no question row.
            // This happens here without any login.
            assertEquals(2, rv.getAdapter().getItemCount());
            View answer = row(rv, 1);
            TestBackend.waitFor(() -> text(answer, R.id.tv_answer).contains("rises with grid spending."));
        } finally {
            b.stop();
        }
    }

    @Test
    public void loggedOutSendOpensLoginAndKeepsTheText() throws Exception {
        TestBackend b = TestBackend.start(CHAT_DATA);
        try {
            HomeActivity home = home();
            LargeModelFragment chat = openChat(home);
            EditText input = chat.getView().findViewById(R.id.ed_content);
            input.setText("copper demand");
            tap(chat.getView().findViewById(R.id.iv_send));
            // The next started activity is the login screen, while the typed text stays in the box
            // and no question or answer row is added.
            assertEquals(NewLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertEquals("copper demand", input.getText().toString());
            assertEquals(1, ((RecyclerView) chat.getView().findViewById(R.id.rv_info)).getAdapter().getItemCount());
        } finally {
            b.stop();
        }
    }

    @Test
    public void streamIsCancelledWhenTheFragmentGoesAndAFailedOneShowsTheNetworkError() throws Exception {
        TestBackend b = TestBackend.start(CHAT_DATA);
        try {
            b.login("u1", "pw-1");
            HomeActivity home = loggedInHome();
            LargeModelFragment chat = openChat(home);
            RecyclerView rv = chat.getView().findViewById(R.id.rv_info);
            ((EditText) chat.getView().findViewById(R.id.ed_content)).setText("copper demand");
            tap(chat.getView().findViewById(R.id.iv_send));
            View answer = row(rv, 2);
            // The main looper is not run until the whole answer has been read: its replies wait there when the fragment goes.
            Map<?, ?> answers = (Map<?, ?>) TestBackend.field(rv.findViewHolderForAdapterPosition(2), "ANSWERS");
            BaseDialogueBean asked = ((HomeDialogueAdapter) rv.getAdapter()).data.get(1);
            // Polls every 10 ms for up to 10 seconds until the background reader has stored the
            // whole answer for the asked question. The answer row must still be empty then,
            // because nothing has run on the main looper yet.
            for (long deadline = System.currentTimeMillis() + 10000; !answers.containsKey(asked); Thread.sleep(10)) {
                assertTrue("timed out", System.currentTimeMillis() < deadline);
            }
            assertEquals("", text(answer, R.id.tv_answer));
            // commitNow removes the fragment at once, and the idle that follows runs the replies
            // still queued on the main looper. The answer staying empty shows that those replies
            // are dropped once the fragment is gone.
            chat.getParentFragmentManager().beginTransaction().remove(chat).commitNow();
            idle();
            assertEquals("", text(answer, R.id.tv_answer));

            // A fresh home screen and chat are opened. Stopping only the server's listener then
            // makes the next stream fail, while b.stop still runs in finally.
            LargeModelFragment again = openChat(loggedInHome());
            b.server.stop();
            ((EditText) again.getView().findViewById(R.id.ed_content)).setText("copper demand");
            tap(again.getView().findViewById(R.id.iv_send));
            View failed = row(again.getView().findViewById(R.id.rv_info), 2);
            // A failed stream writes the common network-error string into the answer row itself
            // instead of showing a toast.
            TestBackend.waitFor(() -> text(failed, R.id.tv_answer).equals(home.getString(R.string.common_net_error)));
        } finally {
            b.stop();
        }
    }

    @Test
    public void scrollEventBringsTheLastRowToTheBottomAndTheKeyboardHidesTheBottomBar() throws Exception {
        TestBackend b = TestBackend.start(CHAT_DATA);
        try {
            b.login("u1", "pw-1");
            HomeActivity home = loggedInHome();
            LargeModelFragment chat = openChat(home);
            RecyclerView rv = chat.getView().findViewById(R.id.rv_info);
            ((EditText) chat.getView().findViewById(R.id.ed_content)).setText("copper demand");
            tap(chat.getView().findViewById(R.id.iv_send));
            // Waiting for both three laid-out children and the final paragraph ensures the whole
            // answer has been bound before scrolling.
            TestBackend.waitFor(() -> rv.getChildCount() == 3 && text(rv.getChildAt(2), R.id.tv_answer).endsWith("More grids are built."));
            rv.scrollToPosition(0);
            // Idling the main looper for a second lets the scroll and layout finish. After that,
            // the last row's bottom below the list height proves the answer overflows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View last = rv.getLayoutManager().findViewByPosition(2);
            assertTrue(last.getBottom() > rv.getHeight());
            // After the scroll event has been handled, the last row's bottom lines up exactly with
            // the list's bottom edge.
            EventBus.getDefault().post(new EventType(EventType.EVENT_RV_SCROLL));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(rv.getHeight(), last.getBottom());

            View bar = home.findViewById(R.id.homeIndicator);
            View root = home.findViewById(R.id.content).getRootView();
            int width = root.getWidth();
            int height = root.getHeight();
            // With the keyboard up the window reaches past its visible frame by the keyboard's height.
            root.layout(0, 0, width, height * 2);
            // The global-layout dispatch reruns the home screen's listener. It hides the bottom
            // bar while the window is taller than its frame and shows it again once the height is
            // restored.
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            assertEquals(View.GONE, bar.getVisibility());
            root.layout(0, 0, width, height);
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            assertEquals(View.VISIBLE, bar.getVisibility());
        } finally {
            b.stop();
        }
    }

    /** Bottom bar → search tab. */
    static SearchFragment openSearch(HomeActivity home) {
        // Tapping the tv_ai view in the bottom bar switches to the fragment tagged
        // search_fragment.
        home.findViewById(R.id.tv_ai).performClick();
        idle();
        return (SearchFragment) StartTest.shown(home, "search_fragment");
    }

    @Test
    public void searchTabShowsTheThreeSectionsAndEachResultOpensWithItsKey() throws Exception {
        TestBackend b = TestBackend.start(SEARCH_DATA);
        try {
            HomeActivity home = home();
            View screen = openSearch(home).getView();
            RecyclerView results = screen.findViewById(R.id.rv_search_content);
            // The result list stays hidden until a search has returned.
            assertEquals(View.GONE, results.getVisibility());
            ((EditText) screen.findViewById(R.id.edt_search)).setText("copper");
            tap(screen.findViewById(R.id.search_tv));
            TestBackend.waitFor(() -> results.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, screen.findViewById(R.id.search_history_view).getVisibility());
            // The history is stored as a JSON array of the searched words.
            assertEquals("[\"copper\"]", PreferencesHelper.find("search_history", ""));
            assertEquals(3, results.getAdapter().getItemCount());
            // Each row holds the section title, the hit text, the intent extra key and the id
            // expected under that key.
            String[][] expected = {
                    {home.getString(R.string.econ_title), "Copper stocks report", Constant.ECONOMIC_ID, "11"},
                    {home.getString(R.string.Pre_market_minutes), "Copper before the open", Constant.PLATE_INFO_ID, "21"},
                    {home.getString(R.string.selected_logic_title), "Copper miners logic", Constant.SELECTED_LOGIC_ID, "31"}};
            for (int i = 0; i < 3; i++) {
                View section = row(results, i);
                assertEquals(expected[i][0], text(section, R.id.tv_title));
                RecyclerView hits = section.findViewById(R.id.rv_content);
                assertEquals(1, hits.getAdapter().getItemCount());
                View hit = row(hits, 0);
                assertEquals(expected[i][1], text(hit, R.id.tv_content));
                hit.performClick();
                // getNextStartedActivity removes the intent it returns, so each pass of the loop
                // sees only the intent from its own click.
                Intent open = shadowOf(home).getNextStartedActivity();
                assertEquals(WebViewActivityWithImg.class.getName(), open.getComponent().getClassName());
                assertEquals(expected[i][3], open.getStringExtra(expected[i][2]));
            }
        } finally {
            b.stop();
        }
    }

    @Test
    public void historyWordSearchesAgainClearEmptiesItAndAnEmptyKeywordSearchesNothing() throws Exception {
        TestBackend b = TestBackend.start(SEARCH_DATA);
        try {
            // Preloads two words in this order; the history list shows them in the same order.
            PreferencesHelper.save("search_history", "[\"gold\",\"copper\"]");
            View screen = openSearch(home()).getView();
            RecyclerView history = screen.findViewById(R.id.rv_search_history);
            RecyclerView results = screen.findViewById(R.id.rv_search_content);
            EditText box = screen.findViewById(R.id.edt_search);
            tap(screen.findViewById(R.id.search_tv));
            // Searching with an empty box, by button and by the keyboard action alike, sends no
            // request. The results stay hidden and the history keeps its stored value.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idle();
            assertEquals(View.GONE, results.getVisibility());
            assertEquals("[\"gold\",\"copper\"]", PreferencesHelper.find("search_history", ""));

            assertEquals(2, history.getAdapter().getItemCount());
            View gold = row(history, 0);
            assertEquals("gold", text(gold, R.id.tv_history_key));
            // Tapping a history word copies it into the box and runs the search. "gold" matches
            // two sections, and re-searching a word already stored leaves the history unchanged.
            gold.performClick();
            assertEquals("gold", box.getText().toString());
            TestBackend.waitFor(() -> results.getVisibility() == View.VISIBLE);
            assertEquals(2, results.getAdapter().getItemCount());
            assertEquals("[\"gold\",\"copper\"]", PreferencesHelper.find("search_history", ""));

            tap(screen.findViewById(R.id.clear_history_tv));
            // Clearing stores an empty string rather than an empty array, and the history list
            // empties at once.
            assertEquals("", PreferencesHelper.find("search_history", ""));
            assertEquals(0, history.getAdapter().getItemCount());
        } finally {
            b.stop();
        }
    }

    @Test
    public void failedSearchToastsTheNetworkError() throws Exception {
        TestBackend b = TestBackend.start(SEARCH_DATA);
        try {
            View screen = openSearch(home()).getView();
            // Stopping the listener after the screen is open makes the search request itself fail.
            // The error then shows as a toast and the results stay hidden.
            b.server.stop();
            ((EditText) screen.findViewById(R.id.edt_search)).setText("copper");
            tap(screen.findViewById(R.id.search_tv));
            TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(screen.getContext().getString(R.string.common_net_error), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, screen.findViewById(R.id.rv_search_content).getVisibility());
        } finally {
            b.stop();
        }
    }

    @Test
    public void olderSearchScreenSearchesAndKeepsTheSameHistory() throws Exception {
        TestBackend b = TestBackend.start(SEARCH_DATA);
        try {
            PreferencesHelper.save("search_history", "[\"gold\"]");
            HomeActivity home = home();
            // The helper starts the activity from the home screen. Robolectric only records that
            // intent, so the activity is built from it by hand.
            NavigationHelper.getInstance().startSearchActivity();
            Intent intent = shadowOf(home).getNextStartedActivity();
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            RecyclerView history = search.findViewById(R.id.rv_search_history);
            RecyclerView results = search.findViewById(R.id.rv_search_content);
            // The older screen reads the same search_history preference, so the preloaded word
            // appears here.
            View gold = row(history, 0);
            assertEquals("gold", text(gold, R.id.tv_history_key));
            gold.performClick();
            TestBackend.waitFor(() -> results.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, search.findViewById(R.id.search_history_view).getVisibility());
            assertEquals(2, results.getAdapter().getItemCount());
            EditText box = search.findViewById(R.id.edt_search);
            box.setText("copper");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The wait is on the count, because the list already held the two sections from the
            // "gold" search.
            TestBackend.waitFor(() -> results.getAdapter().getItemCount() == 3);
            assertEquals("Copper stocks report", text(row((RecyclerView) row(results, 0).findViewById(R.id.rv_content), 0), R.id.tv_content));
            // The new word is appended after the existing one, the same stored format the search
            // tab writes.
            assertEquals("[\"gold\",\"copper\"]", PreferencesHelper.find("search_history", ""));
            assertEquals(2, history.getAdapter().getItemCount());
        } finally {
            b.stop();
        }
    }
}
