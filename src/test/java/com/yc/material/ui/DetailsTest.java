/*
 * Checks the video details screen. The VideoView plays the stub server's file under its title, and
 * on prepare it is resized to cover the screen while keeping the video's aspect ratio. It loops on
 * completion and toasts on error. Download saves the file into both the app's video folder and
 * Movies, then shows 已下载 and ignores further taps. A new screen built from the same intent starts
 * in that downloaded state.
 */
package com.yc.material.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.utils.DeviceUtils;
import com.yc.basis.utils.File10Util;
import com.yc.material.AppTest;
import com.yc.material.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class DetailsTest extends AppTest {

    @Test
    public void playsTheVideoLoopingToCoverTheScreenUnderItsTitle() {
        DetailsActivity details = openVideo();
        VideoView video = details.findViewById(R.id.video_details);
        ShadowVideoView shadow = shadowOf(video);
        assertTrue(shadow.getVideoPath().endsWith("/media/v1.mp4"));
        assertEquals("城市风光01", ((TextView) details.findViewById(R.id.title_layout)).getText().toString());

        MediaPlayer player = new MediaPlayer();
        // A 64x32 video has a 2:1 ratio, so covering screen height H needs width 2H, as the
        // assertions below expect.
        ReflectionHelpers.setField(shadowOf(player), "videoWidth", 64);
        ReflectionHelpers.setField(shadowOf(player), "videoHeight", 32);
        shadow.getOnPreparedListener().onPrepared(player);
        ViewGroup.LayoutParams params = video.getLayoutParams();
        assertEquals(DeviceUtils.getScreenHeight(), params.height);
        assertEquals(DeviceUtils.getScreenHeight() * 2, params.width);
        assertTrue(video.isPlaying());
        video.pause();
        // Pausing first shows that completion itself restarts playback.
        shadow.getOnCompletionListener().onCompletion(player);
        assertTrue(video.isPlaying());
        // The error callback must show the 视频播放错误 toast.
        shadow.getOnErrorListener().onError(player, 1, 0);
        assertEquals("视频播放错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesIntoVideoAndMoviesThenShowsDownloaded() {
        grantStorage();
        DetailsActivity details = openVideo();
        TextView download = details.findViewById(R.id.tv_details_xz);
        tap(download);
        awaitToast("下载成功");
        assertTrue(new File(File10Util.getFilePath("video", "城市风光01.mp4")).length() > 0);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Movies/城市风光01.mp4").length() > 0);
        assertEquals("已下载", download.getText().toString());
        // Cleared so a count of zero proves the second tap shows no toast.
        ShadowToast.reset();
        tap(download);
        assertEquals(0, ShadowToast.shownToastCount());

        // A new activity built from the same intent must start showing 已下载.
        DetailsActivity again = Robolectric.buildActivity(DetailsActivity.class, details.getIntent()).setup().get();
        assertEquals("已下载", ((TextView) again.findViewById(R.id.tv_details_xz)).getText().toString());
    }

    @Test
    public void aFailedDownloadOrCopySavesNothing() {
        grantStorage();
        DetailsActivity details = openVideo();
        // With the server stopped, the download fails; no file may be left behind and the button
        // keeps its 下载 label.
        server.stop();
        server = null;
        tap(details.findViewById(R.id.tv_details_xz));
        awaitToast("下载失败");
        assertFalse(new File(File10Util.getFilePath("video", "城市风光01.mp4")).exists());
        assertEquals("下载", ((TextView) details.findViewById(R.id.tv_details_xz)).getText().toString());

        boolean[] failed = {false};
        // Copying a file that does not exist must report through failed().
        details.videoSaveToNotifyGalleryToRefreshWhenVersionGreaterQ(new File("missing.mp4"), new BaseDownloadCallBack() {
            public void progress(int progress) {
            }

            public void success(String path) {
            }

            public void failed() {
                failed[0] = true;
            }
        });
        assertTrue(failed[0]);
    }
}
