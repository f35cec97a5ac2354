package com.qualanix.artbook.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.qualanix.artbook.settings.Settings;

import java.io.IOException;

/**
 * Plays the background music of the drawings that have music, looping, from the app's assets:
 * one track for the Christmas drawings and one for the others. Nothing plays while the music
 * setting is off.
 */
public class SoundPlayer {
    static final String TAG = "SoundPlayer";
    static final String MUSIC_ASSET = "music/music.wav";
    static final String CHRISTMAS_MUSIC_ASSET = "music/christmas.wav";

    /**
     * Holds only the application context, so no activity is kept alive by it.
     */
    private static SoundPlayer instance;

    final Context context;
    MediaPlayer mediaPlayer;
    boolean mediaPlayerIsChristmas;

    SoundPlayer(Context context) {
        this.context = context;
    }

    public static synchronized SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Starts or resumes the track; a change between the Christmas track and the other starts the new one.
     */
    public void playMusic(boolean christmas) {
        if (!Settings.isMusicOn()) {
            // Returns before any player is created or started.
            return;
        }
        // Switching tracks releases the old player. Asking for the same kind again resumes where
        // it was paused.
        if (mediaPlayer != null && mediaPlayerIsChristmas != christmas) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mediaPlayer == null) {
            MediaPlayer player = new MediaPlayer();
            // Offset and length are passed because the descriptor covers the whole APK; openFd
            // only works for assets stored uncompressed.
            try (AssetFileDescriptor afd = context.getAssets().openFd(christmas ? CHRISTMAS_MUSIC_ASSET : MUSIC_ASSET)) {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                player.setLooping(true);
                // Synchronous; it loads on the calling thread.
                player.prepare();
            } catch (IOException e) {
                Log.e(TAG, "could not load the music", e);
                // mediaPlayer stays null, so the next call tries to load again.
                player.release();
                return;
            }
            mediaPlayer = player;
            mediaPlayerIsChristmas = christmas;
        }
        mediaPlayer.start();
    }

    public void pauseMusic() {
        // Does nothing when no track has been loaded or it is already paused.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
