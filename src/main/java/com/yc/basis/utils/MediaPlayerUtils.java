/*
 * Wraps one MediaPlayer that starts itself once asynchronous preparation finishes; initUrl may be
 * called again for each new sound.
 */
package com.yc.basis.utils;

import android.media.MediaPlayer;

/**
 * One player for short sounds; a new path stops what was playing.
 */
public class MediaPlayerUtils {

    private final MediaPlayer player = new MediaPlayer();

    public MediaPlayerUtils() {
        // Playback begins only after prepareAsync completes, so initUrl returns before any sound
        // plays.
        player.setOnPreparedListener(MediaPlayer::start);
    }

    public void initUrl(String path) {
        try {
            // reset returns the player to idle from any state, which setDataSource requires.
            player.reset();
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            Toaster.toast("播放失败");
        }
    }

    public void pause() {
        // Pausing only while playing avoids a call in a state where pause is not allowed.
        if (player.isPlaying()) player.pause();
    }
}
