/*
 * Robolectric tests for the screen the package's launcher intent opens, checked here as an
 * ExtrasActivity that plays a song and switches a cat image between frame animations over time.
 * Before each test, the shadow media player is taught a 60 s song and captures the player the
 * screen creates, and the screen is then built to its resumed state. Tests move time forward with
 * idleUntil, whose elapsed counter persists within a test, so later calls must ask for later
 * times.
 */
package com.welnotor.catdancing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.google.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ExtrasActivityTest {

    /**
     * The shadow player only knows media registered under this exact data source, so it must equal
     * the URI the screen hands its player.
     */
    private static final DataSource SONG = DataSource.toDataSource(
            "android.resource://com.welnotor.catdancing/" + R.drawable.catdance);

    private MediaPlayer player;
    private ActivityController<? extends Activity> controller;
    private ExtrasActivity activity;
    private long elapsed;

    @Before
    public void knowTheSong() throws Exception {
        // The host's stand-in for the phone's decoder: a song of 60 s, ready at once.
        ShadowMediaPlayer.addMediaInfo(SONG, new MediaInfo(60000, 0));
        // Keeps the most recently created player, which is the screen's own since no other is
        // created before the assertions.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        // Opens the screen that the launcher would, from the manifest's launcher intent.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welnotor.catdancing");
        Class<? extends Activity> launched =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the window visible, so the song has already
        // started when the tests begin.
        controller = Robolectric.buildActivity(launched, intent).setup();
        activity = (ExtrasActivity) controller.get();
    }

    /** Runs the main looper, in small steps, until the given time since the screen opened. */
    private void idleUntil(long millis) {
        // Time advances in 50 ms steps, so a target is reached at the first multiple of 50 at or
        // past it, and a target below elapsed runs nothing; idleUntil(1000) from zero idles 20
        // times.
        for (; elapsed < millis; elapsed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private ImageView cat() {
        return activity.findViewById(R.id.try12);
    }

    private void assertCatDances(int animation, boolean running) {
        // Identifies the background by the drawable resource it was inflated from, then checks
        // whether that animation is running.
        assertEquals(animation, shadowOf(cat().getBackground()).getCreatedFromResId());
        assertEquals(running, ((AnimationDrawable) cat().getBackground()).isRunning());
    }

    @Test
    public void openingTheScreenShowsTheCatInPortraitAndPlaysTheSong() {
        assertTrue(activity.findViewById(R.id.adViewExtras) instanceof AdView);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(SONG, shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void theCatDancesToTheTimelineAndTheSongStopsAtStep109() {
        idleUntil(1000);
        assertCatDances(R.drawable.dosixth_animation, true);
        idleUntil(3000);
        assertCatDances(R.drawable.donext_animation, true);
        // At 50 s the second animation is still shown but stopped.
        idleUntil(50000);
        assertCatDances(R.drawable.donext_animation, false);
        // The song is still playing at 53.95 s and stops within the following 50 ms step.
        idleUntil(53950);
        assertTrue(player.isPlaying());
        idleUntil(54000);
        assertFalse(player.isPlaying());
    }

    @Test
    public void backDuringTheSongStopsItAndFinishes() {
        activity.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterTheSongEndedStillFinishes() {
        idleUntil(54000);
        activity.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheScreenStopsTheSongAndFinishes() {
        // Pausing alone stops the song and finishes the screen; the stop that follows moves the
        // player to END.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
        assertTrue(activity.isFinishing());
        controller.stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // The finished screen no longer ticks: the step 3 switch never comes.
        idleUntil(1000);
        // No background was ever set, because the animation switch was due only after the screen
        // had finished.
        assertNull(cat().getBackground());
    }

    @Test
    public void theOptionsMenuHoldsSettings() {
        // A PopupMenu is used only to obtain an empty Menu for the screen to fill.
        Menu menu = new PopupMenu(activity, cat()).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(1, menu.size());
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
    }
}
