/*
 * Tests the video player activity after reaching it the way the app does: the main activity's
 * playVideo starts it, and the started intent is used to build a new player activity. The tests
 * cover the title, the list and the duration, next and previous with wraparound, taps on the list,
 * play and pause, seeking, full screen, ButterKnife unbinding and the back button. Looper idling
 * after each step lets posted UI updates run before the asserts.
 */
package com.renvavel.carcrash;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renvavel.carcrash.model.VideoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSeekBar;

import java.time.Duration;
import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import static com.renvavel.carcrash.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Builds three videos with ids id1 to id3 and plays the second. The final idle runs the
     * player's posted setup, so views are filled before any assert.
     */
    private static CarCrashVideoPlayerActivity playSecondOfThree() {
        ArrayList<VideoModel> videos = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            VideoModel video = new VideoModel(i, "Crash " + i, "");
            video.setVideoId("id" + i);
            videos.add(video);
        }
        CarCrashMainActivity main = Robolectric.buildActivity(CarCrashMainActivity.class).setup().get();
        main.playVideo(videos, videos.get(1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        CarCrashVideoPlayerActivity player = Robolectric.buildActivity(CarCrashVideoPlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /** A click, then the wait that the buttons' debouncing needs before the next one. */
    private static void click(CarCrashVideoPlayerActivity player, int id) {
        player.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsTheTappedVideoAndMovesThroughTheList() {
        CarCrashVideoPlayerActivity player = playSecondOfThree();
        assertEquals("id2", player.mYoutubePlayer.getVideoId());
        assertEquals("Crash 2", player.mTvSongName.getText().toString());
        assertEquals(3, player.mRecyclerView.getAdapter().getItemCount());
        assertEquals("Crash 1", texts(player.mRecyclerView.getChildAt(0)).get(0));
        assertEquals(View.GONE, player.mProgressBar.getVisibility());
        assertEquals("03:00", player.mTvDuration.getText().toString());

        click(player, R.id.btn_next);
        assertEquals("id3", player.mYoutubePlayer.getVideoId());
        assertEquals("Crash 3", player.mTvSongName.getText().toString());
        // From the third video "next" wraps round to the first, and "prev" from the first goes
        // back to the third.
        click(player, R.id.btn_next);
        assertEquals("id1", player.mYoutubePlayer.getVideoId());
        click(player, R.id.btn_prev);
        assertEquals("Crash 3", player.mTvSongName.getText().toString());
        player.mRecyclerView.getChildAt(0).performClick();
        assertEquals("id1", player.mYoutubePlayer.getVideoId());
    }

    @Test
    public void buttonsAndSeekBarControlThePlayer() {
        CarCrashVideoPlayerActivity player = playSecondOfThree();
        assertTrue(player.mYoutubePlayer.isPlaying());
        assertEquals("Pause", player.mBtnPlay.getText().toString());
        click(player, R.id.btn_play);
        assertFalse(player.mYoutubePlayer.isPlaying());
        assertEquals("Play", player.mBtnPlay.getText().toString());
        click(player, R.id.btn_play);

        // Advances the main looper's clock by 5.5 s. The label shows whole seconds, so it reads
        // 00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("00:05", player.mTvCurrentTime.getText().toString());
        // setProgress alone does not seek; the listener's stop-tracking callback does. Progress is
        // in milliseconds, so 90_000 becomes 90 s and the label "01:30".
        player.mSeekBar.setProgress(90_000);
        ((ShadowSeekBar) shadowOf(player.mSeekBar)).getOnSeekBarChangeListener().onStopTrackingTouch(player.mSeekBar);
        assertEquals(90, player.mYoutubePlayer.getCurrentPosition() / 1000);
        assertEquals("01:30", player.mTvCurrentTime.getText().toString());

        // Full screen hides the control panel but keeps the video layout visible; a second click
        // brings the controls back.
        click(player, R.id.btn_full_screen);
        assertEquals(View.GONE, player.mLayoutTotalControl.getVisibility());
        assertEquals(View.VISIBLE, player.mLayoutVideo.getVisibility());
        click(player, R.id.btn_full_screen);
        assertEquals(View.VISIBLE, player.mLayoutTotalControl.getVisibility());

        // A second unbind on the same Unbinder throws. Unbinding also clears the bound views, so
        // the activity is bound again before the back click.
        Unbinder unbinder = ButterKnife.bind(player);
        unbinder.unbind();
        assertThrows(IllegalStateException.class, unbinder::unbind);
        ButterKnife.bind(player);
        click(player, R.id.btn_back);
        assertTrue(player.isFinishing());
    }
}
