/*
 * Wraps one MediaPlayer created from a raw resource and tracks whether it was stopped. loop,
 * pause, resume and stop move it between playing, paused and stopped. After stop, loop prepares
 * the player again before starting, while resume does nothing. release frees the player, which
 * must not be used afterwards.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * One music track on a MediaPlayer. A stopped clip is prepared again by loop, so it can be
 * played again without a new player.
 */
public class iAudioClip {

    private static final String TAG = "AudioClip";

    private final MediaPlayer mPlayer;
    private boolean mStopped = false;

    public iAudioClip(Context context, int resId) {
        mPlayer = MediaPlayer.create(context, resId);
    }

    public void loop() {
        if (mStopped) {
            try {
                mPlayer.prepare();
            } catch (IOException e) {
                Log.e(TAG, "prepare failed", e);
                return;
            }
            mStopped = false;
        }
        mPlayer.setLooping(true);
        mPlayer.start();
    }

    public void pause() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void resume() {
        if (!mStopped && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public void stop() {
        if (!mStopped) {
            mPlayer.stop();
            mStopped = true;
        }
    }

    public void release() {
        mPlayer.release();
    }

    /**
     * @param volume 0 (silent) to 100 (full)
     */
    public void setVolume(int volume) {
        // Maps the 0 to 100 scale linearly, so 50 gives 0.5 on both channels.
        float level = volume / 100f;
        mPlayer.setVolume(level, level);
    }
}
