/*
 * Checks that finishing a drag on the controller's seek bar seeks the bound YouTube player view
 * and updates the controller's shown time. The test puts an image view and the player view side by
 * side in one parent, binds a WebUiControllerView to the player, and records the second the player
 * reports through a listener. The drag is played by calling the controller's start and stop
 * tracking callbacks around a progress change, and the main looper is then idled so posted work
 * runs before the assertions.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsavan.utils.R;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import youtube.events.AbstractPlayerListener;

/** J41: dragging the video's seek bar seeks the player to that second and shows it as m:ss. */
@RunWith(RobolectricTestRunner.class)
public class WebUiControllerViewTest {

    /**
     * Starts at -1 so the first assertion fails if the listener is never called.
     */
    private float reportedSecond = -1;

    @Test
    public void dragSeeksPlayerAndShowsTime() {
        Application app = RuntimeEnvironment.getApplication();
        // As in layout_player_portrait: the back arrow and the player side by side.
        FrameLayout parent = new FrameLayout(app);
        parent.addView(new ImageView(app));
        YouTubePlayerView playerView = new YouTubePlayerView(app);
        parent.addView(playerView);
        WebUiControllerView controls = new WebUiControllerView(app);
        controls.bindVideoView(playerView);
        playerView.getYouTubePlayer().b(new AbstractPlayerListener() {
            @Override
            public void onCurrentSecond(float second) {
                // Kept in a field of the test so the assertions after the drag can read it.
                reportedSecond = second;
            }
        });

        SeekBar seekBar = controls.findViewById(R.id.seek_bar);
        // With progress 125, the expected text 2:05 comes from 125 / 60 = 2 minutes and 125 % 60 =
        // 5 seconds, padded to two digits.
        seekBar.setMax(300);
        controls.onStartTrackingTouch(seekBar);
        seekBar.setProgress(125);
        controls.onStopTrackingTouch(seekBar);
        // Runs the work that the stop tracking call posted to the main looper, before the results
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(125f, reportedSecond, 0f);
        assertEquals(125, controls.currentTime());
        assertEquals("2:05", ((TextView) controls.findViewById(R.id.tv_current_time)).getText().toString());
    }
}
