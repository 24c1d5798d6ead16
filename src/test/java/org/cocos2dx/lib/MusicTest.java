/*
 * Drives the game's music through GarnorioUtils and checks it with Robolectric's MediaPlayer
 * shadow, which captures every player created. The test checks that a new track releases the
 * previous player, that StartMusic(2) creates none, and that pausing and resuming the game
 * activity pauses and resumes playback. After StopMusic, a resume is expected to leave the music
 * silent. iAudioManager is reached without an import, from this package.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.garnorio.magicsword.Application;
import com.garnorio.util.GarnorioUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 14: the game's music through GarnorioUtils and iAudioManager.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @Test
    public void musicLoopsPausesStopsAndPlaysAgain() {
        final List<MediaPlayer> players = new ArrayList<>();
        // Gives every data source 1000 ms of media with no preparation delay, so the shadow can
        // prepare whatever path the game sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<Application> game = Robolectric.buildActivity(Application.class).setup();

        // Track 0 then track 1: the first player is expected to be released (state END), and the
        // second to play in a loop.
        GarnorioUtils.StartMusic(0);
        GarnorioUtils.StartMusic(1);
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        MediaPlayer music = players.get(1);
        assertTrue(music.isPlaying() && music.isLooping());

        // Expected to create no further player, so the player from track 1 stays the one being
        // checked.
        GarnorioUtils.StartMusic(2);
        assertEquals(2, players.size());
        game.pause();
        assertFalse(music.isPlaying());
        game.resume();
        assertTrue(music.isPlaying());

        GarnorioUtils.StopMusic();
        // After StopMusic, a pause and resume cycle must not restart playback; only playMusic()
        // below restarts it.
        game.pause().resume();
        assertFalse(music.isPlaying());
        iAudioManager.getInstance().playMusic();
        assertTrue(music.isPlaying());
        // Volume is given as a percentage, so 50 is expected to become 0.5 on the player.
        iAudioManager.getInstance().setMusicVolume(50);
        assertEquals(0.5f, shadowOf(music).getLeftVolume(), 0.001f);
    }
}
