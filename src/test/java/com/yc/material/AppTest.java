/*
 * Base for Robolectric tests that run the real screens against a local stub server. Before each
 * test the server is started when needed, FileProvider's root cache is reset and the app.host
 * property is pointed at the server's port; after the class the server is stopped. The helpers
 * drive the UI by idling the main looper: tap, wait for a condition or toast, pick a resumed tab
 * or child page, wait for a list to fill and read row texts. Others report the started intent or
 * clipboard text, and openVideo and login set up common starting states.
 */
package com.yc.material;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.utils.SPUtils;
import com.yc.material.ui.DetailsActivity;
import com.yc.material.ui.MainActivity;
import com.yc.material.ui.fragment.TwoFragment;
import com.yc.material.ui.fragment.TwoPageFragment;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app against the stub server started for each test class.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static so one server serves all tests of a class.
     */
    protected static StubServer server;

    /** A test may stop the server and set it to null; the next test gets a new one. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port.
        if (server == null) server = StubServer.start(0);
        // FileProvider caches its roots statically, and each test has new folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // Set before every test because a restarted server may listen on a different port.
        System.setProperty("app.host", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopServer() {
        // null when a test already stopped it.
        if (server != null) server.stop();
        server = null;
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) {
        // Deadline 10 000 ms from now.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs queued main-thread work first, so callbacks posted by background replies are
            // delivered before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Fails the test once the deadline passes without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The short sleep lets background threads such as HTTP calls progress between
                // idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(View view) {
        // performClick returns false when the view has no listener, which fails the test.
        assertTrue(view.performClick());
        // Idles so work posted by the click has run before the caller checks.
        idle();
    }

    protected static void awaitToast(String text) {
        // Only the latest toast is compared; a matching toast followed by another one is missed.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static MainActivity startApp() {
        // setup drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps bottom tab i of the main screen and returns its page. */
    protected static <T extends Fragment> T tab(MainActivity main, int id, Class<T> page) {
        tap(main.findViewById(id));
        // Only the resumed fragment counts, since other tabs may still be attached but paused.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (page.isInstance(f) && f.isResumed()) return page.cast(f);
        throw new AssertionError("no page " + page);
    }

    /** The resumed child page of a fragment with a pager. */
    protected static <T extends Fragment> T page(Fragment parent, Class<T> page) {
        // Child pages live in the parent's child fragment manager, not the activity's.
        for (Fragment f : parent.getChildFragmentManager().getFragments())
            if (page.isInstance(f) && f.isResumed()) return page.cast(f);
        throw new AssertionError("no page " + page);
    }

    protected static RecyclerView list(Fragment page) {
        // The page layout must contain the list id rlv_refresh.
        return page.getView().findViewById(R.id.rlv_refresh);
    }

    /** Waits until the page's list holds count rows. */
    protected static RecyclerView loaded(Fragment page, int count) {
        RecyclerView list = list(page);
        // Waits for an exact count, so a list that ends up larger times out.
        await(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** View id of row position, scrolled into sight. */
    protected static <T extends View> T row(RecyclerView list, int position, int id) {
        // Scrolls first because only laid-out rows have view holders; otherwise
        // findViewHolderForAdapterPosition gives null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    protected static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position, id)).getText().toString();
    }

    protected static boolean findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains text, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    protected static Intent started() {
        // Takes the next queued started-activity intent; null when none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String clipboard() {
        ClipboardManager manager = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first clip item, so something must have been copied first.
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Opens the first video of the 视频 tab the way a tap does. */
    protected static DetailsActivity openVideo() {
        // Opens the 视频 tab by its view id and takes its resumed child page.
        TwoPageFragment page = page(tab(startApp(), R.id.tv_main_two, TwoFragment.class), TwoPageFragment.class);
        // Waits for 10 rows before tapping the first.
        tap(loaded(page, 10).findViewHolderForAdapterPosition(0).itemView);
        // Robolectric does not launch started activities by itself, so the intent the tap queued
        // is used to build DetailsActivity.
        return Robolectric.buildActivity(DetailsActivity.class, started()).setup().get();
    }

    /** Logs in as a user the test describes; only tests make a user VIP this way. */
    protected static void login(String vipId) throws Exception {
        // time 0 means no expiry, so a non-empty vipId makes isVip true and an empty one gives a
        // logged-in non-VIP.
        SPUtils.setLogin("test-token", new JSONObject().put("name", "测试").put("vip_id", vipId).put("time", 0));
    }

    protected static void grantStorage() {
        // Granted on the shadow application, so checkSelfPermission passes for every activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
    }
}
