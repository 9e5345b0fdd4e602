/*
 * Robolectric tests for the knowledge tab and the screens it leads to: the folder library, the
 * followed collections, a collection page, PDF preview, asking questions and a document's points.
 * Each test starts its own TestBackend from DATA and stops it in a finally block. closeDialogs
 * then dismisses any dialog still showing. Screens are reached either through the home screen's
 * bottom bar with knowledgeTab() or by building the activity directly from an intent that carries
 * the extras the app would pass. Server-side effects are checked in the backend's store, and
 * results that arrive asynchronously are awaited with TestBackend.waitFor.
 */
package com.minoto.news;

import static com.minoto.news.TestBackend.idle;
import static com.minoto.news.TestBackend.row;
import static com.minoto.news.TestBackend.tap;
import static com.minoto.news.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.minoto.news.activity.ArticleAskActivity;
import com.minoto.news.activity.HomeActivity;
import com.minoto.news.activity.KnowledgeArticleActivity;
import com.minoto.news.activity.KnowledgeArticleDetailActivity;
import com.minoto.news.activity.NewLoginActivity;
import com.minoto.news.activity.PDFPreviewActivity;
import com.minoto.news.fragment.KnowledgeFragmentChild;
import com.minoto.news.fragment.MyCollectionFragment;
import com.minoto.news.helper.PreferencesHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Knowledge tab: library, my collection, a collection, its PDF, asking about it, a document's points. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    /**
     * Two users; only the second starts out following a collection, the one with id 2. Each of the
     * two folders holds one collection. The single document belongs to collection 1 and shares its
     * doc_id with the single knowledge point.
     */
    static final String DATA = "{\"users\":[{\"id\":1,\"user_id\":\"1\",\"username\":\"13800000001\",\"password\":\"pw-1\"},"
            + "{\"id\":2,\"user_id\":\"2\",\"username\":\"13800000002\",\"password\":\"pw-2\",\"following_knowledge_base\":[\"2\"]}],"
            + "\"knowledge_folders\":[{\"id\":1,\"folder_name\":\"Macro\"},{\"id\":2,\"folder_name\":\"Stocks\"}],"
            + "\"knowledge_collections\":[{\"id\":1,\"folder\":\"Macro\",\"collection_name\":\"Rates guide\",\"description\":\"How rates move\"},"
            + "{\"id\":2,\"folder\":\"Stocks\",\"collection_name\":\"Earnings\",\"description\":\"Reading reports\"}],"
            + "\"knowledge_documents\":[{\"id\":1,\"doc_id\":\"d1\",\"collection\":\"1\",\"doc_name\":\"Rates 101\",\"url\":\"http://127.0.0.1:1/docs/rates.pdf\"}],"
            + "\"knowledge_points\":[{\"id\":1,\"doc_id\":\"d1\",\"chunk_title\":\"Rate hikes\",\"content\":\"Central banks raise rates to cool inflation.\"}]}";

    @After
    public void closeDialogs() {
        // getLatestDialog gives null when no dialog was shown, hence the null check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Home from the launcher, then the bottom bar's knowledge tab; returns the tab's fragment. */
    static Fragment knowledgeTab() {
        // Expects startHome to have shown a dialog here, because the result of getLatestDialog is
        // dismissed with no null check.
        HomeActivity home = StartTest.startHome();
        ShadowDialog.getLatestDialog().dismiss();
        // In these tests the tv_wallet view is the bottom-bar button for the knowledge tab, as the
        // lookup of knowledge_fragment below confirms.
        home.findViewById(R.id.tv_wallet).performClick();
        // Runs the pending fragment transaction so the tab is shown before it is looked up.
        idle();
        return StartTest.shown(home, "knowledge_fragment");
    }

    static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    @Test
    public void libraryShowsFolderChipsAndTheChosenFoldersCollections() throws Exception {
        TestBackend b = TestBackend.start(DATA);
        try {
            Fragment tab = knowledgeTab();
            // The library is a child tagged knowledge_fragment inside the tab of the same tag; the
            // two live in different fragment managers.
            View library = tab.getChildFragmentManager().findFragmentByTag("knowledge_fragment").getView();
            RecyclerView chips = list(library, R.id.rv_top_option);
            RecyclerView collections = list(library, R.id.rv_info);
            TestBackend.waitFor(() -> chips.getAdapter() != null);
            assertEquals(2, chips.getAdapter().getItemCount());
            assertEquals("Stocks", text(row(chips, 1), R.id.tv_tag));
            // Before any chip is tapped, the first folder's collection is listed.
            assertEquals("Rates guide", text(row(collections, 0), R.id.tv_title));
            row(chips, 1).performClick();
            // Checked with no wait after the chip click, so filtering to the chosen folder's
            // single collection must happen within the click.
            assertEquals(1, collections.getAdapter().getItemCount());
            View earnings = row(collections, 0);
            assertEquals("Reading reports", text(earnings, R.id.tv_sub));
            earnings.performClick();
            Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
            assertEquals(KnowledgeArticleActivity.class.getName(), next.getComponent().getClassName());
            // The collection id is passed as a string extra.
            assertEquals("2", next.getStringExtra("knowledge_id"));
        } finally {
            b.stop();
        }
    }

    @Test
    public void myCollectionListsTheFollowedCollections() throws Exception {
        TestBackend b = TestBackend.start(DATA);
        try {
            // This user's seed record already follows collection 2, so exactly one row is
            // expected.
            b.login("13800000002", "pw-2");
            Fragment tab = knowledgeTab();
            // Switches to the my-collection sub-tab, which adds that child fragment.
            tap(tab.getView().findViewById(R.id.large_model_view));
            idle();
            Fragment mine = tab.getChildFragmentManager().findFragmentByTag("collection_fragment");
            assertTrue(mine instanceof MyCollectionFragment);
            RecyclerView rv = list(mine.getView(), R.id.rv_info);
            TestBackend.waitFor(() -> rv.getAdapter() != null);
            assertEquals(1, rv.getAdapter().getItemCount());
            View earnings = row(rv, 0);
            assertEquals("Earnings", text(earnings, R.id.tv_title));
            earnings.performClick();
            assertEquals("2", shadowOf(tab.getActivity()).getNextStartedActivity().getStringExtra("knowledge_id"));
        } finally {
            b.stop();
        }
    }

    /** The library sub-tab can be tapped back; logged out, my collection asks for nothing. */
    @Test
    public void subTabsSwitchBothWaysAndLoggedOutCollectionStaysEmpty() throws Exception {
        TestBackend b = TestBackend.start(DATA);
        try {
            Fragment tab = knowledgeTab();
            tap(tab.getView().findViewById(R.id.large_model_view));
            idle();
            Fragment library = tab.getChildFragmentManager().findFragmentByTag("knowledge_fragment");
            Fragment mine = tab.getChildFragmentManager().findFragmentByTag("collection_fragment");
            assertTrue(library.isHidden());
            // The underline of the chosen sub-tab is visible, and the other's becomes INVISIBLE
            // rather than GONE.
            assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.large_model_line).getVisibility());
            tap(tab.getView().findViewById(R.id.agent_view));
            idle();
            assertTrue(library.isVisible());
            assertTrue(mine.isHidden());
            assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.agent_line).getVisibility());
            assertEquals(View.INVISIBLE, tab.getView().findViewById(R.id.large_model_line).getVisibility());
            SmartRefreshLayout refresh = mine.getView().findViewById(R.id.home_scroll_parent);
            // No user is logged in, so each refresh must end with no reply pending; otherwise the
            // second autoRefresh would be refused. The adapter then stays null because no list is
            // ever set.
            assertTrue(refresh.autoRefresh());
            assertTrue(refresh.autoRefresh());
            idle();
            assertNull(list(mine.getView(), R.id.rv_info).getAdapter());
        } finally {
            b.stop();
        }
    }

    /**
     * Builds the collection page directly; id may be null, which leaves the extra present with no
     * value.
     */
    static KnowledgeArticleActivity openCollection(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeArticleActivity.class);
        intent.putExtra("knowledge_id", id);
        return Robolectric.buildActivity(KnowledgeArticleActivity.class, intent).setup().get();
    }

    /**
     * Reads the user's follow list straight from the server's store. The user record must have the
     * following_knowledge_base array by then; user 1 gains it only after following.
     */
    static List<String> following(TestBackend b, String user) {
        List<String> ids = new java.util.ArrayList<>();
        b.server.store.findUser(user).getAsJsonArray("following_knowledge_base").forEach(e -> ids.add(e.getAsString()));
        return ids;
    }

    @Test
    public void collectionShowsDocumentsFollowsAndOpensPdfAndAsk() throws Exception {
        TestBackend b = TestBackend.start(DATA);
        try {
            b.login("13800000001", "pw-1");
            KnowledgeArticleActivity screen = openCollection("1");
            TextView title = screen.findViewById(R.id.title);
            // The title arrives with the collection reply, so the test waits on it.
            TestBackend.waitFor(() -> "Rates guide".equals(title.getText().toString()));
            RecyclerView rv = screen.findViewById(R.id.rv_info);
            // Position 0 is a header with the collection's description, and documents start at
            // position 1.
            assertEquals("How rates move", text(row(rv, 0), R.id.tv_article_title));
            assertEquals("Rates 101", text(row(rv, 1), R.id.tv_title));
            ImageView icon = screen.findViewById(R.id.right_btn);
            TestBackend.waitFor(() -> icon.getDrawable() != null);
            // The icon's source resource shows follow state: the default drawable means not
            // followed.
            assertEquals(R.drawable.icon_collection_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
            screen.findViewById(R.id.right_click).performClick();
            // Each tap toggles following. The test waits for the icon to change, then checks that
            // the store changed to match.
            TestBackend.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_collection_light);
            assertEquals(List.of("1"), following(b, "13800000001"));
            screen.findViewById(R.id.right_click).performClick();
            TestBackend.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.icon_collection_default);
            assertTrue(following(b, "13800000001").isEmpty());

            // A document row opens the PDF preview with the document's url as its extra.
            row(rv, 1).performClick();
            Intent pdf = shadowOf(screen).getNextStartedActivity();
            assertEquals(PDFPreviewActivity.class.getName(), pdf.getComponent().getClassName());
            assertEquals("http://127.0.0.1:1/docs/rates.pdf", pdf.getStringExtra("pdf_url"));
            // The ask action passes the collection title and id on to the question screen.
            tap(screen.findViewById(R.id.tv_title_right));
            Intent ask = shadowOf(screen).getNextStartedActivity();
            assertEquals(ArticleAskActivity.class.getName(), ask.getComponent().getClassName());
            assertEquals("Rates guide", ask.getStringExtra("title"));
            assertEquals("1", ask.getStringExtra("knowledgeId"));
        } finally {
            b.stop();
        }
    }

    /** Both refresh spinners stay open until the reply has come. */
    @Test
    public void refreshSpinnersCloseOnTheReply() throws Exception {
        TestBackend b = TestBackend.start(DATA);
        try {
            // Logged in, so the collection list of the second part has a reply to wait on.
            b.login("13800000002", "pw-2");
            KnowledgeArticleActivity screen = openCollection("1");
            SmartRefreshLayout refresh = screen.findViewById(R.id.home_scroll_parent);
            TestBackend.waitFor(() -> "Rates guide".equals(((TextView) screen.findViewById(R.id.title)).getText().toString()));
            assertTrue(refresh.autoRefresh());
            // A second autoRefresh is refused while the first waits for its reply. Polling
            // autoRefresh until it succeeds shows the spinner closed once the reply came.
            assertFalse(refresh.autoRefresh());
            TestBackend.waitFor(refresh::autoRefresh);

            Fragment tab = knowledgeTab();
            tap(tab.getView().findViewById(R.id.large_model_view));
            idle();
            View mine = tab.getChildFragmentManager().findFragmentByTag("collection_fragment").getView();
            SmartRefreshLayout mineRefresh = mine.findViewById(R.id.home_scroll_parent);
            // Waits for the first load to finish so that its own spinner does not block the
            // refresh checks.
            TestBackend.waitFor(() -> list(mine, R.id.rv_info).getAdapter() != null);
            assertTrue(mineRefresh.autoRefresh());
            assertFalse(mineRefresh.autoRefresh());
            TestBackend.waitFor(mineRefresh::autoRefresh);
        } finally {
            b.stop();
        }
    }

    @Test
    public void pdfPreviewDownloadsTheUrlItWasGiven() throws Exception {
        // A copy-on-write list, because the server thread adds to it while the test thread reads
        // it.
        List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is then read back for the url.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            // A 404 with length -1 sends no body, so the download fails and the screen should
            // report a network error.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        files.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFPreviewActivity.class);
            intent.putExtra("pdf_url", "http://127.0.0.1:" + files.getAddress().getPort() + "/docs/rates.pdf");
            PDFPreviewActivity screen = Robolectric.buildActivity(PDFPreviewActivity.class, intent).setup().get();
            // The title shown is the last path segment of the url.
            assertEquals("rates.pdf", ((TextView) screen.findViewById(R.id.title)).getText().toString());
            TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            // Exactly one request, for the path taken from the url.
            assertEquals(List.of("/docs/rates.pdf"), asked);
            assertEquals(screen.getString(R.string.common_net_error), ShadowToast.getTextOfLatestToast());
        } finally {
            files.stop(0);
        }
    }

    /**
     * Builds the question screen with the extras the collection page sends.
     */
    static ArticleAskActivity openAsk() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleAskActivity.class);
        intent.putExtra("title", "Rates guide");
        intent.putExtra("knowledgeId", "1");
        return Robolectric.buildActivity(ArticleAskActivity.class, intent).setup().get();
    }

    /**
     * Types the question into the input and taps send.
     */
    static void ask(ArticleAskActivity screen, String question) {
        ((EditText) screen.findViewById(R.id.ed_content)).setText(question);
        tap(screen.findViewById(R.id.iv_send));
    }

    @Test
    public void askCreatesAConversationAndStreamsTheAnswer() throws Exception {
        TestBackend b = TestBackend.start(DATA);
        try {
            b.login("13800000001", "pw-1");
            ArticleAskActivity screen = openAsk();
            // firstId is read by reflection and becomes non-empty once the screen has created its
            // conversation on open.
            TestBackend.waitFor(() -> !((String) TestBackend.field(screen, "firstId")).isEmpty());
            assertEquals(1, b.server.store.records("conversations").size());
            JsonObject conversation = b.server.store.records("conversations").get(0);
            assertEquals("Rates guide", conversation.get("title").getAsString());
            assertEquals("1", conversation.get("knowledge_base").getAsString());
            // Lets pending main-thread work finish before asking.
            idle();
            ask(screen, "Why do central banks raise rates?");
            RecyclerView rv = screen.findViewById(R.id.rv_info);
            // The question and an answer row are added at once, before any answer text arrives.
            assertEquals(2, rv.getAdapter().getItemCount());
            assertEquals("Why do central banks raise rates?", text(row(rv, 0), R.id.tv_ask));
            TextView answer = row(rv, 1).findViewById(R.id.tv_answer);
            // The answer streams in with the seeded point's content and its chunk title.
            TestBackend.waitFor(() -> answer.getText().toString().contains("Central banks raise rates to cool inflation."));
            assertTrue(answer.getText().toString().contains("Rate hikes"));
            List<JsonObject> conversations = b.server.store.records("conversations");
            assertEquals(1, conversations.size());
            // The question and the answer are both stored on the same conversation, and no second
            // conversation was created.
            assertEquals(2, conversations.get(0).getAsJsonArray("messages").size());
        } finally {
            b.stop();
        }
    }

    @Test
    public void askingLoggedOutOpensLoginAndAddsNoRow() throws Exception {
        TestBackend b = TestBackend.start(DATA);
        try {
            // No login here, so sending must start the login screen and add no row.
            PreferencesHelper.save("not_show", true);
            ArticleAskActivity screen = openAsk();
            ask(screen, "Why do central banks raise rates?");
            assertEquals(NewLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_info)).getAdapter().getItemCount());
        } finally {
            b.stop();
        }
    }

    @Test
    public void documentDetailListsItsKnowledgePoints() throws Exception {
        TestBackend b = TestBackend.start(DATA);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeArticleDetailActivity.class);
            // The document page takes the document's doc_id and a resource id as extras.
            intent.putExtra("doc_id", "d1");
            intent.putExtra("resource_id", "1");
            KnowledgeArticleDetailActivity screen = Robolectric.buildActivity(KnowledgeArticleDetailActivity.class, intent).setup().get();
            RecyclerView rv = screen.findViewById(R.id.rv_info);
            TestBackend.waitFor(() -> rv.getAdapter() != null);
            assertEquals(1, rv.getAdapter().getItemCount());
            assertEquals("Central banks raise rates to cool inflation.", text(row(rv, 0), R.id.tv_content));
        } finally {
            b.stop();
        }
    }

    /** An unknown collection or document shows the server's message; the spinner is closed. */
    @Test
    public void unknownCollectionOrDocumentShowsTheServersMessage() throws Exception {
        TestBackend b = TestBackend.start(DATA);
        try {
            KnowledgeArticleActivity screen = openCollection("9");
            // An unknown id makes the server answer with a message that is shown as a toast.
            TestBackend.waitFor(() -> "未找到。".equals(ShadowToast.getTextOfLatestToast()));
            SmartRefreshLayout refresh = screen.findViewById(R.id.home_scroll_parent);
            // Cleared before each retry so the wait sees a new toast and not the old one.
            ShadowToast.reset();
            assertTrue(refresh.autoRefresh());
            // A refresh is refused while one waits for its reply; once the error toast shows, a
            // new one starts, so the error path closed the spinner.
            assertFalse(refresh.autoRefresh());
            TestBackend.waitFor(() -> "未找到。".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(refresh.autoRefresh());
            ShadowToast.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeArticleDetailActivity.class);
            intent.putExtra("doc_id", "d9");
            intent.putExtra("resource_id", "1");
            KnowledgeArticleDetailActivity detail = Robolectric.buildActivity(KnowledgeArticleDetailActivity.class, intent).setup().get();
            TestBackend.waitFor(() -> "未找到。".equals(ShadowToast.getTextOfLatestToast()));
            // An unknown document leaves the list with no adapter.
            assertNull(((RecyclerView) detail.findViewById(R.id.rv_info)).getAdapter());
        } finally {
            b.stop();
        }
    }
    /** Opened without an id by a user who follows a collection: the icon shows unlit. */
    @Test
    public void collectionWithoutAnIdShowsTheUnlitIcon() throws Exception {
        TestBackend b = TestBackend.start(DATA);
        try {
            b.login("13800000002", "pw-2");
            // No collection id is passed; even though this user follows collection 2, the icon
            // must stay the unlit default.
            ImageView icon = openCollection(null).findViewById(R.id.right_btn);
            TestBackend.waitFor(() -> icon.getDrawable() != null);
            assertEquals(R.drawable.icon_collection_default, shadowOf(icon.getDrawable()).getCreatedFromResId());
        } finally {
            b.stop();
        }
    }

    /** Recreated on my collection: that sub-tab shows again and no child is added twice. */
    @Test
    public void recreatedTabKeepsMyCollectionAndAddsNoChildTwice() throws Exception {
        TestBackend b = TestBackend.start(DATA);
        try {
            // Built with a controller so the activity can be recreated later.
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            ShadowDialog.getLatestDialog().dismiss();
            home.get().findViewById(R.id.tv_wallet).performClick();
            idle();
            // Switches to my collection before recreating, so the restored state has that sub-tab
            // chosen.
            tap(StartTest.shown(home.get(), "knowledge_fragment").getView().findViewById(R.id.large_model_view));
            idle();
            home.recreate();
            idle();
            Fragment tab = StartTest.shown(home.get(), "knowledge_fragment");
            // Exactly two children after recreation: the restored ones with no duplicates, with my
            // collection visible and the library hidden.
            assertEquals(2, tab.getChildFragmentManager().getFragments().size());
            assertTrue(tab.getChildFragmentManager().findFragmentByTag("collection_fragment").isVisible());
            assertTrue(tab.getChildFragmentManager().findFragmentByTag("knowledge_fragment").isHidden());
        } finally {
            b.stop();
        }
    }
}
