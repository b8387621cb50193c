/*
 * startWallPaper saves the chosen path in the "wallpaper" preferences, then opens the system
 * chooser or, when an engine already runs, broadcasts the new path. Each VideoEngine owns a
 * looping MediaPlayer and registers for the package-only broadcast when created. It plays the
 * saved path once its surface exists, pauses while hidden and releases the player on destroy.
 * startWallPaper picks its route from the static engine count, so onCreate and onDestroy must keep
 * that count balanced.
 */
package com.yc.material.service;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * A live wallpaper that loops the kept video file on the wallpaper surface. While it is the
 * wallpaper it follows Constant's broadcast: switch video, mute, unmute.
 */
public class VideoWallPaperService extends WallpaperService {

    /**
     * Engines alive in this process: while there is one, this service is the current wallpaper
     * (or the chooser is previewing it).
     */
    private static int engines;

    private static String getPath(Context context) {
        // null when no path has been saved.
        return context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE).getString(Constant.VIDEO_PATH, null);
    }

    /**
     * Keeps path; opens the live-wallpaper chooser for this service unless it already is the
     * wallpaper, in which case the running engine is told to switch.
     */
    public static void startWallPaper(Context context, String path) {
        // Saved before either route, so an engine created by the chooser finds it in
        // onSurfaceCreated.
        context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE).edit().putString(Constant.VIDEO_PATH, path).apply();
        if (engines > 0) {
            // setPackage keeps the broadcast inside this app, where the receiver, registered as
            // not exported, can get it.
            context.sendBroadcast(new Intent(Constant.BROADCAST_SET_VIDEO_PARAM).setPackage(context.getPackageName())
                    .putExtra(Constant.ACTION, Constant.ACTION_SET_VIDEO).putExtra(Constant.VIDEO_PATH, path));
        } else {
            // The chooser previews this service; confirming makes it the wallpaper.
            context.startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoWallPaperService.class)));
        }
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        /**
         * Created with the engine, reused through reset in play() and released once in onDestroy.
         */
        final MediaPlayer player = new MediaPlayer();
        String path;
        private Surface surface;
        /**
         * Set by the prepared listener, so visibility changes start only a player that is ready.
         */
        private boolean prepared;

        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unknown or missing actions (default 0) are ignored.
                switch (intent.getIntExtra(Constant.ACTION, 0)) {
                    case Constant.ACTION_SET_VIDEO:
                        play(intent.getStringExtra(Constant.VIDEO_PATH));
                        break;
                    case Constant.ACTION_VOICE_SILENCE:
                        // 0 on both channels mutes; 1 restores full volume.
                        player.setVolume(0, 0);
                        break;
                    case Constant.ACTION_VOICE_NORMAL:
                        player.setVolume(1, 1);
                        break;
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Counted before any surface exists, so startWallPaper already sees an engine while
            // the chooser preview runs.
            engines++;
            player.setLooping(true);
            // Started here rather than in play() because prepareAsync returns before the data is
            // ready.
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
            });
            IntentFilter filter = new IntentFilter(Constant.BROADCAST_SET_VIDEO_PARAM);
            // The export flag exists from API 33; either way the receiver only hears this app's
            // broadcasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            else registerReceiver(receiver, filter);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            surface = surfaceHolder.getSurface();
            // Playback waits for the surface because the video needs somewhere to draw.
            play(getPath(VideoWallPaperService.this));
        }

        void play(String path) {
            this.path = path;
            // Cleared so a visibility change during preparation does not start a player that is
            // not ready.
            prepared = false;
            try {
                player.reset();
                // Skipped while no surface exists yet; onSurfaceCreated calls play() again once it
                // does.
                if (surface != null) player.setSurface(surface);
                player.setDataSource(path);
                player.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Hidden or not ready: pause only while playing, since pause is not allowed in every
            // state.
            if (visible && prepared) player.start();
            else if (player.isPlaying()) player.pause();
        }

        @Override
        public void onDestroy() {
            // Lowered first so startWallPaper stops broadcasting once no engine is left.
            engines--;
            unregisterReceiver(receiver);
            // The receiver is removed before release, so no broadcast reaches a released player.
            player.release();
            super.onDestroy();
        }
    }
}
