/*
 * Drives the older home's screens under Robolectric against a backend started for each test from
 * JSON records: the operation plan list and its editor, the diary list and its editor, and the
 * home tab with its tag pages. Where one screen opens another, the next one is built from the
 * intent the first one started, read through shadowOf, so the hand-off is checked too. Lists are
 * read back in two ways: titles flattens an adapter's rows into one string, and row binds a single
 * row without laying out the list. A test that starts a server keeps it in the backend field so
 * that stop can shut it down afterwards.
 */
package com.minoto.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.minoto.news.activity.OperateActivity;
import com.minoto.news.activity.OperateEditActivity;
import com.minoto.news.activity.ReviewReflectionActivity;
import com.minoto.news.activity.ReviewReflectionEditActivity;
import com.minoto.news.entity.CalendarContentEntity;
import com.minoto.news.entity.Tag;
import com.minoto.news.fragment.HomeFragment;
import com.minoto.news.fragment.HomeTagFragment;
import com.minoto.news.util.DateUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens of the older home, each started by intent as its NavigationHelper launcher does. */
@RunWith(RobolectricTestRunner.class)
public class OlderHomeTest {

    /**
     * One user record; its user_id matches the owner of every seeded plan and diary entry, and its
     * username and password are the ones each login call uses.
     */
    private static final String USER = "{\"id\":1,\"user_id\":\"1\",\"username\":\"13800000001\",\"password\":\"pw-1\"}";
    private TestBackend backend;

    @After
    public void stop() {
        // Null when the test started no server, as in the tag page test.
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Builds one operational_plans record owned by user 1. The title goes into abduct and, wrapped
     * in a paragraph, into status, and the day gets a fixed time, so plan(2, "B", day) yields
     * date_time "<day> 09:00:00".
     */
    private static String plan(int id, String title, String day) {
        return "{\"id\":" + id + ",\"abduct\":\"" + title + "\",\"status\":\"<p>" + title + "</p>\",\"date_time\":\""
                + day + " 09:00:00\",\"owner\":\"1\"}";
    }

    /**
     * Flattens the list's rows into one string. A row of item type 1 becomes its date in brackets,
     * and any other row becomes its abduct, or its title when abduct is null. A day header
     * followed by the plan Plan A gives "[day] Plan A", and an empty list gives "".
     */
    private static String titles(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        for (Object row : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            CalendarContentEntity entity = (CalendarContentEntity) row;
            String title = entity.getAbduct() != null ? entity.getAbduct() : entity.getTitle();
            out.append(entity.getItemType() == 1 ? "[" + entity.getDate() + "]" : title).append(' ');
        }
        // trim drops the space left after the last row.
        return out.toString().trim();
    }

    /** The row the list's adapter makes and binds for a position. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int position) {
        // Creating and binding the holder straight from the adapter gives a bound row even when
        // the list was never measured, unlike TestBackend.row, which lays the list out and then
        // looks up the holder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void operatePlansAreAddedEditedAndDeletedByDate() throws Exception {
        // The plan is seeded on the current day, the day the first load returns here.
        String today = DateUtil.getTodayDateWithYYYYMMDD();
        backend = TestBackend.start("{\"users\":[" + USER + "],\"operational_plans\":[" + plan(1, "Plan A", today) + "]}");
        backend.login("13800000001", "pw-1");
        // The older home tab attaches, and its third row of tags opens the plans.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        // Runs posted work so the tag rows exist before one of them is clicked.
        TestBackend.idle();
        ((ViewGroup) host.findViewById(R.id.home_tag_3)).getChildAt(0).performClick();
        // The click only records the intent, so the plan screen is built from it, started exactly
        // as the home tab starts it.
        Intent open = shadowOf(host).getNextStartedActivity();
        OperateActivity plans = Robolectric.buildActivity(OperateActivity.class, open).setup().get();
        RecyclerView rv = plans.findViewById(R.id.rvContent);
        // The first reply is bound as a day header followed by the seeded plan.
        TestBackend.waitFor(() -> rv.getAdapter() != null && titles(rv).equals("[" + today + "] Plan A"));

        // tap rather than performClick, because this button's click passes through a handler that
        // drops clicks that come too close together; tap resets that clock first.
        TestBackend.tap(plans.findViewById(R.id.btnAddOperate));
        Intent add = shadowOf(plans).getNextStartedActivity();
        OperateEditActivity edit = Robolectric.buildActivity(OperateEditActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.ed_title)).setText("Plan B");
        ((EditText) edit.findViewById(R.id.ed_content)).setText("sell half");
        // The wait below watches the plan list, which must show the new plan without being
        // rebuilt.
        TestBackend.tap(edit.findViewById(R.id.next_step));
        // A new plan for the day is dated at its start, so it is listed first.
        TestBackend.waitFor(() -> titles(rv).equals("[" + today + "] Plan B Plan A"));

        // Paging forward, then deleting: the deleted plan leaves the list.
        SmartRefreshLayout layout = plans.findViewById(R.id.home_scroll_parent);
        // autoLoadMore returns true when it starts a load. mLoading is read by reflection and
        // waited on until it is false, so the load's reply is applied before the delete.
        assertTrue(layout.autoLoadMore());
        TestBackend.waitFor(() -> !(Boolean) TestBackend.field(layout, "mLoading"));
        // Position 0 is the day header, so position 1 is Plan B, the first plan listed.
        row(rv, 1).findViewById(R.id.delete).performClick();
        TestBackend.waitFor(() -> titles(rv).equals("[" + today + "] Plan A"));
        // Checks the server's store as well as the list: one of the two records remains.
        assertEquals(1, backend.server.store.records("operational_plans").size());
    }

    /**
     * Makes count tags named Tag 0 up to Tag count-1, all with the same second argument and an
     * empty third one.
     */
    private static ArrayList<Tag> tags(int count) {
        ArrayList<Tag> tags = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            tags.add(new Tag("Tag " + i, "caijingrili", ""));
        }
        return tags;
    }

    @Test
    public void aTagPageRedrawnWithNewTagsShowsEachTagOnce() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The page starts with three tags and is then redrawn with seven and with twelve; each
        // redraw must replace the rows, not add to them.
        HomeTagFragment page = HomeTagFragment.newInstance(tags(3), 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setTags(tags(7));
        page.initTag();
        ViewGroup second = host.findViewById(R.id.home_tag_sec_parent);
        assertEquals(View.VISIBLE, second.getVisibility());
        // With seven tags the second row is shown and holds two children.
        assertEquals(2, second.getChildCount());
        page.setTags(tags(12));
        page.initTag();
        // initTag runs twice on purpose: a repeated redraw with the same tags must leave the third
        // row at two children instead of growing it.
        page.initTag();
        assertEquals(2, ((ViewGroup) host.findViewById(R.id.home_tag_3)).getChildCount());
    }

    /** The older home tab's view made again, as when it comes back from the back stack. */
    @Test
    public void olderHomeViewMadeAgainShowsItsTagsNewsAndIndicatorOnce() throws Exception {
        // A single hot news item, so after the view is remade the item count shows whether rows
        // were added twice.
        backend = TestBackend.start("{\"hot_news\":[{\"id\":1,\"title\":\"Copper\",\"type\":\"0\",\"date_time\":\"2025-06-03 09:30:00\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Lets the first view finish loading before it is torn down.
        TestBackend.waitFor(() -> ((RecyclerView) home.getView().findViewById(R.id.rvContent)).getAdapter() != null);
        // Detaching and then attaching destroys and recreates the fragment's view while the
        // fragment instance itself survives.
        host.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        // The lists are looked up again in the new view.
        RecyclerView news = home.getView().findViewById(R.id.rvContent);
        TestBackend.waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 1);
        RecyclerView product = home.getView().findViewById(R.id.rv_product_top);
        // One header, not two, shows the header was not added a second time.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) product.getAdapter()).getHeaderLayoutCount());
        // With one header, position 0 is that header, which holds the tag ViewPager2; its adapter
        // must be set again on the new view.
        assertTrue(((ViewPager2) row(product, 0).findViewById(R.id.vp_home_tag_scroll)).getAdapter() != null);
        // Exactly four indicator children after the remake, so the indicators were not appended a
        // second time.
        assertEquals(4, ((ViewGroup) home.getView().findViewById(R.id.parent_indicator)).getChildCount());
    }

    @Test
    public void operateLoadMoreAfterAnEmptyFirstLoadPagesFromTheSelectedDay() throws Exception {
        String today = DateUtil.getTodayDateWithYYYYMMDD();
        // LocalDate.toString gives the ISO year-month-day form, which the expected title below
        // must match.
        String later = LocalDate.now().plusDays(1).toString();
        backend = TestBackend.start("{\"users\":[" + USER + "],\"operational_plans\":[" + plan(1, "Later", later) + "]}");
        backend.login("13800000001", "pw-1");
        OperateActivity plans = Robolectric.buildActivity(OperateActivity.class).setup().get();
        RecyclerView rv = plans.findViewById(R.id.rvContent);
        TestBackend.waitFor(() -> rv.getAdapter() != null);
        // The first load finds nothing for the current day, so the list is empty.
        assertEquals("", titles(rv));
        ((SmartRefreshLayout) plans.findViewById(R.id.home_scroll_parent)).autoLoadMore();
        TestBackend.waitFor(() -> titles(rv).equals("[" + later + "] Later"));
    }

    @Test
    public void reviewDiaryIsAddedWithAnUploadedImageEditedAndDeleted() throws Exception {
        String today = DateUtil.getTodayDateWithYYYYMMDD();
        backend = TestBackend.start("{\"users\":[" + USER + "],\"replay_diary\":[{\"id\":1,\"title\":\"Day one\","
                + "\"detail\":\"<p>calm</p>\",\"date_time\":\"" + today + " 10:00:00\",\"owner\":\"1\"}]}");
        backend.login("13800000001", "pw-1");
        ReviewReflectionActivity diary = Robolectric.buildActivity(ReviewReflectionActivity.class).setup().get();
        RecyclerView rv = diary.findViewById(R.id.rvContent);
        TestBackend.waitFor(() -> rv.getAdapter() != null && titles(rv).equals("[" + today + "] Day one"));

        TestBackend.tap(diary.findViewById(R.id.fl_add_operate));
        ReviewReflectionEditActivity add = Robolectric.buildActivity(ReviewReflectionEditActivity.class,
                shadowOf(diary).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.ed_title)).setText("Day two");
        EditText content = add.findViewById(R.id.ed_content);
        content.setText("see chart");
        // Puts the cursor at the end of the text before the image is added.
        content.setSelection(content.length());
        // add_img starts another activity for picking an image; the test answers it below.
        TestBackend.tap(add.findViewById(R.id.add_img));
        // A real 4x4 PNG on disk, so the image can be decoded and uploaded from its file Uri.
        File png = File.createTempFile("chart", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file as the result of the activity that add_img started, with RESULT_OK and
        // the file Uri as data.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // Exactly one ImageSpan in the content means the picked image was placed once.
        TestBackend.waitFor(() -> content.getText().getSpans(0, content.length(), ImageSpan.class).length == 1);
        TestBackend.tap(add.findViewById(R.id.next_step_tv));
        TestBackend.waitFor(() -> titles(rv).equals("[" + today + "] Day two Day one"));
        // The second stored record is the new entry, and its HTML detail must refer to the image
        // by a /media/ path.
        assertTrue(backend.server.store.records("replay_diary").get(1).get("detail").getAsString().contains("/media/"));

        // The rows are the header, Day two and Day one, so position 2 edits Day one.
        row(rv, 2).findViewById(R.id.modify).performClick();
        ReviewReflectionEditActivity edit = Robolectric.buildActivity(ReviewReflectionEditActivity.class,
                shadowOf(diary).getNextStartedActivity()).setup().get();
        // The editor fills in its title after it opens, so the test waits for it before
        // overwriting it.
        TestBackend.waitFor(() -> ((EditText) edit.findViewById(R.id.ed_title)).getText().toString().equals("Day one"));
        ((EditText) edit.findViewById(R.id.ed_title)).setText("Day one, revised");
        TestBackend.tap(edit.findViewById(R.id.next_step_tv));
        TestBackend.waitFor(() -> titles(rv).equals("[" + today + "] Day two Day one, revised"));

        // Position 1 is still Day two, the entry that is deleted.
        row(rv, 1).findViewById(R.id.delete).performClick();
        TestBackend.waitFor(() -> titles(rv).equals("[" + today + "] Day one, revised"));
    }

    @Test
    public void reviewLoadMoreAfterAnEmptyFirstLoadPagesFromTheSelectedDay() throws Exception {
        String later = LocalDate.now().plusDays(1).toString();
        // The same check as for the plans, on the diary list: the only entry is on the next day.
        backend = TestBackend.start("{\"users\":[" + USER + "],\"replay_diary\":[{\"id\":1,\"title\":\"Later\","
                + "\"detail\":\"<p>x</p>\",\"date_time\":\"" + later + " 10:00:00\",\"owner\":\"1\"}]}");
        backend.login("13800000001", "pw-1");
        ReviewReflectionActivity diary = Robolectric.buildActivity(ReviewReflectionActivity.class).setup().get();
        RecyclerView rv = diary.findViewById(R.id.rvContent);
        TestBackend.waitFor(() -> rv.getAdapter() != null);
        ((SmartRefreshLayout) diary.findViewById(R.id.home_scroll_parent)).autoLoadMore();
        TestBackend.waitFor(() -> titles(rv).equals("[" + later + "] Later"));
    }
}
