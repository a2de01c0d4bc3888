/*
 * Drives the a-cappella flow end to end: the Sing tab starts ClearSingActivity, the test builds it
 * from the captured intent, accepts the earphones dialog, waits for the shadowed mic to deliver
 * audio, then finishes and confirms. Along the way it checks that the cut, original-voice and
 * download controls stay off, that the timer counts against 20:00, and that recording stops on
 * Finish with the captured bytes in the temporary WAV.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import static org.ElvaNor.NewSongsOfTheKingdom.sing.SingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import app.audio.AudioRecorder;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * A-cappella (J36) from the Sing tab: the voice alone is recorded, counted against twenty minutes,
 * with no section cut and no original voice, and Finish leads to the mix screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = SingTestSupport.Mic.class)
public class ClearSingActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        // RECORD_AUDIO is granted up front so the activity's permission check passes with no
        // prompt to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    @Test
    public void theVoiceAloneIsRecordedAgainstTwentyMinutes() throws Exception {
        SingRecordUtils session = SingRecordUtils.Companion.getInstance();
        // Robolectric's retriever returns only metadata registered for a path, so the temporary
        // WAV is given a 1000 ms duration for any code that reads it back.
        ShadowMediaMetadataRetriever.addMetadata(session.getTempWavPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSingHome(main).getView().findViewById(R.id.tv_clear_sing).performClick();
        // Robolectric does not launch a started activity, so the intent is taken from the shadow
        // and built by hand on the next line.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClearSingActivity.class.getName(), next.getComponent().getClassName());
        ClearSingActivity sing = Robolectric.buildActivity(ClearSingActivity.class, next).setup().get();
        assertEquals(View.GONE, sing.ivCut.getVisibility());
        assertFalse(sing.tvOriginal.isEnabled());
        assertEquals(View.GONE, sing.rlDownload.getVisibility());

        // the earphones advice, then three seconds, then the mic
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Waits until the shadow mic has handed over more than 4 × 44100 = 176400 bytes and the
        // timer text no longer shows its 00:00 start.
        assertTrue(await(() -> Mic.bytesRead > 4 * 44100 && !sing.tvRecorder.getText().toString().contains("00:00-")));
        assertTrue(AudioRecorder.getInstance().isRecording());
        // The timer reads elapsed, then limit: a single-digit seconds count, 00:00 to 00:09,
        // against a fixed 20:00.
        assertTrue(sing.tvRecorder.getText().toString().matches(".* 00:0\\d-20:00"));
        // the original voice stays off after the countdown enabled the controls
        assertFalse(sing.tvOriginal.isEnabled());

        tap(sing.tvFinish);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> find(sing.getSupportFragmentManager(), SingCompoundFragment.class) != null));
        assertFalse(AudioRecorder.getInstance().isRecording());
        // The take must be longer than a 44-byte WAV header plus the 176400 bytes the mic had
        // delivered when the wait ended.
        assertTrue(new File(session.getTempWavPath()).length() > 44 + 4 * 44100);
    }
}
