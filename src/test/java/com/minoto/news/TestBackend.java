package com.minoto.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minoto.news.dao.UserDao;
import com.minoto.news.entity.UserInfo;
import com.minoto.news.helper.PreferencesHelper;
import com.minoto.news.http.HttpCallBack;
import com.minoto.news.http.RequestUtils;
import com.minoto.news.http.UrlApi;
import com.minoto.news.util.AppUtil;
import com.minoto.news.util.GsonUtil;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The backend stand-in for a test: started on this machine with the test's own data, the app pointed at it. */
public final class TestBackend {

    public final BackendServer server;

    private TestBackend(BackendServer server) {
        this.server = server;
    }

    public static TestBackend start(String json) throws Exception {
        Path data = Files.createTempFile("backend", ".json");
        Files.write(data, json.getBytes(StandardCharsets.UTF_8));
        BackendServer server = BackendServer.start(0, data);
        UrlApi.setServerAddress("http://127.0.0.1:" + server.port + "/api");
        UrlApi.SMILE_SHOP_TEST_HOST = "http://127.0.0.1:" + server.port + "/v1";
        return new TestBackend(server);
    }

    /** Stops the server and logs out: xUtils keeps its database open across tests. */
    public void stop() {
        server.stop();
        AppUtil.clearUser();
    }

    /** Logs in through the app's own password login and stores the session as the login screen does. */
    public UserInfo login(String userName, String password) {
        UserInfo[] user = new UserInfo[1];
        RequestUtils.loginByPSW(userName, password, new HttpCallBack<UserInfo>() {
            @Override
            public void success(UserInfo data, String msg) {
                save(data);
                user[0] = data;
            }
        });
        waitFor(() -> user[0] != null);
        return user[0];
    }

    /** Stores a login reply's session as the login screens do. */
    public static void save(UserInfo user) {
        PreferencesHelper.save("token", user.getAccess());
        PreferencesHelper.save("user_info_json", GsonUtil.toJson(user));
        UserDao.getInstance().saveUser(user);
    }

    /** Clicks a view; xUtils drops an @Event click within 300 ms of the one before, so its clock is reset first. */
    public static void tap(View view) {
        try {
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list measured and laid out on a phone-sized screen, so that its rows are bound. */
    public static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** A list's row at a position, once the list is laid out. */
    public static View row(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A private field's value, for waiting on state that a screen keeps to itself. */
    public static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, where replies arrive, until the condition holds or ten seconds pass. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
