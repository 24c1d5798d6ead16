/*
 * Keeps one shared background-music clip, looked up from a sound index, and controls it with
 * start, pause, resume, stop, volume and replay calls. startMusic creates the clip; the other
 * calls act on it, and pause and resume do nothing unless startMusic or playMusic set the playing
 * flag.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.garnorio.util.iSoundName;

public class iAudioManager {

    private static final String TAG = "AudioMgr";

    private static iAudioManager audioManager;
    private iAudioClip music;
    /**
     * Set by startMusic or playMusic and cleared by stopMusic; it stays true while paused.
     */
    private boolean mPlayingMusic = false;

    private iAudioManager() {

    }

    public static iAudioManager getInstance() {
        if (audioManager == null)
            audioManager = new iAudioManager();
        return audioManager;
    }

    public void pauseMusic() {
        if (!mPlayingMusic)
            return;
        if (music != null) {
            music.pause();
        }
    }

    public void resumeMusic() {
        if (!mPlayingMusic)
            return;
        if (music != null) {
            music.resume();
        }
    }

    public void stopMusic(Context context) {
        if (music != null) {
            music.stop();
            mPlayingMusic = false;
        }
    }

    public void startMusic(Context context, int resName) {
        int resID = iSoundName.getResourceID(resName);
        // A zero ID leaves any current music playing untouched.
        if (resID == 0)
            return;

        // Make sure the resource actually exists before creating a player for it
        try {
            context.getResources().getResourceName(resID);
        } catch (Resources.NotFoundException e) {
            System.err.println("Music resID for idx " + resName + " no found");
            return;
        }

        // The old clip is stopped and released first, so only one clip plays.
        if (music != null) {
            music.stop();
            music.release();
            music = null;
        }

        Log.d(TAG, "Starting music " + resID);
        mPlayingMusic = true;
        music = new iAudioClip(context, resID);
        // Each start resets volume to 100, dropping any earlier setMusicVolume value.
        music.setVolume(100);
        music.loop();
    }

    public void setMusicVolume(int volume) {
        if (music != null) {
            music.setVolume(volume);
        } else {
            Log.e(TAG, "setMusicVolume " + volume + " called with NULL music player");
        }
    }

    public void playMusic() {
        if (music != null) {
            mPlayingMusic = true;
            music.loop();
        }
    }

}
