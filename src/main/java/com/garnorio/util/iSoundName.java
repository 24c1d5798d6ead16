/*
 * Maps a music index to a raw resource id through a fixed table.
 */
package com.garnorio.util;

import com.digeam.smotw.R;

/**
 * The game's music tracks, by the index the native game passes to StartMusic.
 */
public class iSoundName {
    private static final int[] MUSIC = {
            R.raw.bgm_title,
            R.raw.bgm_game,
    };

    /**
     * @return the raw resource id of track index, or 0 when there is no such track.
     */
    public static int getResourceID(int index) {
        // Indices outside the table give 0. With two tracks, 0 and 1 resolve, while 2 or -1 return
        // 0.
        if ((index < 0) || (index >= MUSIC.length)) return 0;
        return MUSIC[index];
    }
}
