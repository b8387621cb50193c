/*
 * Drives the text tab and the sound tab of the running app by tapping row buttons, then checks
 * what is visible: clipboard contents, toasts, files on disk, started intents and the dialogs
 * shown. texts() opens the first text category, waits for ten rows and stores the page fragment in
 * page for later lookups. Some tests stop the shared stub server partway through with
 * deadServer(). This shows that a repeated action either needs no network or fails without writing
 * a file. Sound rows are checked through a ShadowMediaPlayer provider that records each data
 * source played.
 */
package com.yc.material.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.File10Util;
import com.yc.material.AppTest;
import com.yc.material.R;
import com.yc.material.dialog.LoginDialog;
import com.yc.material.ui.MainActivity;
import com.yc.material.ui.VipActivity;
import com.yc.material.ui.fragment.OneFragment;
import com.yc.material.ui.fragment.OnePageFragment;
import com.yc.material.ui.fragment.ThreeFragment;
import com.yc.material.ui.fragment.ThreePageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the rows of 图文 and 音效 do, and their login / VIP gates.
 */
public class ActionsTest extends AppTest {

    /**
     * Set by texts(), so a test must call texts() before reading it.
     */
    private ThreePageFragment page;

    /**
     * Starts the app, switches to the third bottom tab and takes its page fragment, then returns
     * the list once it holds 10 rows.
     */
    private RecyclerView texts() {
        page = page(tab(startApp(), R.id.tv_main_three, ThreeFragment.class), ThreePageFragment.class);
        return loaded(page, 10);
    }

    /**
     * Where row 0's saved picture is expected; p1.jpg belongs to row 0, as p2.jpg belongs to row 1
     * in the share test.
     */
    private static File photo() {
        return new File(File10Util.getFilePath("photo", "p1.jpg"));
    }

    /**
     * Stops the shared stub server and clears the field, so no later request in the same test can
     * be answered.
     */
    private static void deadServer() {
        server.stop();
        server = null;
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        tap(row(texts(), 0, R.id.tv_one_data_fz));
        awaitToast("复制成功");
        assertEquals("励志语录01", clipboard());
    }

    @Test
    public void savePictureDownloadsIntoPhotoAndTheAlbumOnlyOnce() {
        grantStorage();
        RecyclerView list = texts();
        tap(row(list, 0, R.id.tv_one_data_ct));
        awaitToast("已下载");
        assertTrue(photo().length() > 0);
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "p1.jpg").exists());

        // With the server down, a second save of row 0 can only report 已下载 by reusing the file
        // already on disk. The copy tap in between replaces the latest toast, so the assertion
        // sees a fresh one.
        deadServer();
        tap(row(list, 0, R.id.tv_one_data_fz));
        tap(row(list, 0, R.id.tv_one_data_ct));
        assertEquals("已下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsThePictureAndCopiesTheText() {
        grantStorage();
        tap(row(texts(), 1, R.id.tv_one_data_fx));
        awaitToast("文字已复制");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("p2.jpg"));
        assertEquals("励志语录02", clipboard());
    }

    @Test
    public void refusedPermissionOrFailedDownloadSavesNothing() {
        RecyclerView list = texts();
        tap(row(list, 0, R.id.tv_one_data_ct));
        // grantStorage() has not run yet, so the save is refused with the permission toast and
        // nothing is written.
        awaitToast("该操作需要存储权限，用于下载图片保存到本地图片");
        assertFalse(photo().exists());

        grantStorage();
        deadServer();
        tap(row(list, 0, R.id.tv_one_data_ct));
        awaitToast("下载失败");
        assertFalse(photo().exists());
        // After the failed download, no view with id basis_load may remain in the page.
        assertNull(page.getView().findViewById(R.id.basis_load));
    }

    @Test
    public void scrollingPastRowTwoAsksLoggedOutUsersToLogInAndOthersForVip() throws Exception {
        RecyclerView list = texts();
        // Scrolls rows past the second into view; the user is still logged out here, so a
        // LoginDialog is expected.
        list.scrollBy(0, 600);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // An empty string gives a logged-in user without VIP, who gets a CommonDialog leading to
        // VipActivity. With "1" below, no dialog appears at all.
        login("");
        list.scrollBy(0, 600);
        idle();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof CommonDialog);
        tap(vip.findViewById(R.id.tv_dialog_ok));
        assertEquals(VipActivity.class.getName(), started().getComponent().getClassName());

        login("1");
        // Clears the recorded dialogs, so a null latest dialog proves that this third scroll
        // opened none.
        ShadowDialog.reset();
        list.scrollBy(0, 600);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void soundRowsPlayDownloadAndShareAndAreGatedFromRowThree() {
        List<DataSource> played = new ArrayList<>();
        // Records every data source the media player is given and reports each as 1000 ms long
        // with no preparation delay, so the play button is judged by what it asked to load.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        MainActivity main = startApp();
        OnePageFragment page = page(tab(main, R.id.tv_main_one, OneFragment.class), OnePageFragment.class);
        RecyclerView list = loaded(page, 10);
        tap(row(list, 0, R.id.iv_one_data_item_bf));
        // The play tap on row 0 must load a1.mp3 from the stub server's current port.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:" + server.port() + "/media/a1.mp3"), played.get(0));

        tap(row(list, 0, R.id.iv_one_data_item_xz));
        awaitToast("已下载");
        assertTrue(new File(File10Util.getFilePath("audio", "轻松背景乐01.mp3")).length() > 0);
        tap(row(list, 0, R.id.iv_one_data_item_fx));
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());

        // Download on index 3 opens the login dialog because the test runs logged out, while the
        // same buttons on row 0 worked without login.
        tap(row(list, 3, R.id.iv_one_data_item_xz));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }
}
