/*
 * Checks the live wallpaper path end to end. The set-wallpaper button on a video's details screen
 * downloads the video and opens the system live-wallpaper chooser for VideoWallPaperService. Once
 * an engine exists, a second tap points that engine at the downloaded file. A
 * BROADCAST_SET_VIDEO_PARAM broadcast with the silence action then drops the engine player's
 * volume to zero.
 */
package com.yc.material.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import com.yc.basis.utils.File10Util;
import com.yc.material.AppTest;
import com.yc.material.R;
import com.yc.material.ui.DetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public class VideoWallPaperServiceTest extends AppTest {

    @Test
    public void setWallpaperDownloadsOpensTheChooserAndThenSwitchesTheRunningWallpaper() throws Exception {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        grantStorage();
        DetailsActivity details = openVideo();
        tap(details.findViewById(R.id.tv_details_bz));
        // Waits because the chooser starts only after the download finishes; peek() looks at the
        // intent without consuming it, so started() can still take it.
        await(() -> WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(peek()));
        Intent chooser = started();
        ComponentName component = new ComponentName(details, VideoWallPaperService.class);
        assertEquals(component, chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        String path = File10Util.getFilePath("video", "城市风光01.mp4");

        // Creates the service and its engine directly, then runs onCreate, so the tap below finds
        // a running engine.
        VideoWallPaperService service = Robolectric.setupService(VideoWallPaperService.class);
        VideoWallPaperService.VideoEngine engine = (VideoWallPaperService.VideoEngine) service.onCreateEngine();
        engine.onCreate(null);

        // With an engine running, this tap switches it to the local copy, and its player must be
        // asked to play that path.
        tap(details.findViewById(R.id.tv_details_bz));
        assertEquals(path, engine.path);
        assertTrue(played.contains(DataSource.toDataSource(path)));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Constant.BROADCAST_SET_VIDEO_PARAM)
                .setPackage(details.getPackageName()).putExtra(Constant.ACTION, Constant.ACTION_VOICE_SILENCE));
        idle();
        // Left volume 0 confirms the silence action reached the engine's player.
        assertEquals(0f, shadowOf(engine.player).getLeftVolume(), 0);
        engine.onDestroy();
    }

    /**
     * Returns the action of the next started activity, or null if there is none yet, leaving it in
     * the queue.
     */
    private static String peek() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? null : intent.getAction();
    }
}
