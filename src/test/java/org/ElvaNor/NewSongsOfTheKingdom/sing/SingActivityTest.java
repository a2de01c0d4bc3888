package org.ElvaNor.NewSongsOfTheKingdom.sing;

import static org.ElvaNor.NewSongsOfTheKingdom.sing.SingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import app.audio.AudioRecorder;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.MySong;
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
 * Singing an accompaniment (J34) from the Sing tab: its pack is downloaded from the stand-in and
 * unpacked, the microphone is recorded over it, Finish leads to the mix screen, and Save mixes the
 * take into a work that My works (J37) lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = SingTestSupport.Mic.class)
public class SingActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        freeSpace(1024);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        // the app's download service, as it runs from the start
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    /** Taps the first accompaniment of the Sing tab and opens the page the app starts for it. */
    static SingActivity openFirstAccompaniment(String[] title) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView first = listedFirstPage(openSingHome(main));
        View row = first.findViewHolderForAdapterPosition(0).itemView;
        title[0] = ((TextView) row.findViewById(R.id.tv_acc_title)).getText().toString();
        tap(row);
        Intent sing = shadowOf(main).getNextStartedActivity();
        assertEquals(SingActivity.class.getName(), sing.getComponent().getClassName());
        return Robolectric.buildActivity(SingActivity.class, sing).setup().get();
    }

    /** The key buttons and label of the tuning dialog's volume page. */
    private static View field(Object dialog, String name) throws Exception {
        java.lang.reflect.Field f = dialog.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (View) f.get(dialog);
    }

    private static void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    @Test
    public void aTakeSungOverTheDownloadedAccompanimentIsMixedAndListedInMyWorks() throws Exception {
        SingRecordUtils session = SingRecordUtils.Companion.getInstance();
        ShadowMediaMetadataRetriever.addMetadata(session.getTempWavPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        String[] title = new String[1];
        SingActivity sing = openFirstAccompaniment(title);
        assertEquals(title[0], sing.tvTitle.getText().toString());
        // the pack arrives and is unpacked; the ring then reads Sing and starts the song
        assertTrue(await(() -> sing.downloadProgress.getStatus() == -1000));
        java.lang.reflect.Field word = sing.downloadProgress.getClass().getDeclaredField("mStartText");
        word.setAccessible(true);
        assertEquals(sing.getString(R.string.sing), word.get(sing.downloadProgress));
        tap(sing.downloadProgress);
        idle(100);
        // without a headset the earphones advice comes first; OK starts the countdown, then the mic
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(await(() -> Mic.bytesRead > 4 * 44100));
        assertTrue(AudioRecorder.getInstance().isRecording());
        assertTrue(sing.tvRecorder.getText().toString().endsWith("-00:08"));

        tap(sing.tvFinish);
        confirm(ShadowDialog.getLatestDialog());
        assertTrue(await(() -> find(sing.getSupportFragmentManager(), SingCompoundFragment.class) != null));
        assertFalse(AudioRecorder.getInstance().isRecording());
        // the take is a 16-bit stereo WAV of the tone the mic gave, its voice raised twofold for the mix
        byte[] take = Files.readAllBytes(new File(session.getTempWavPath()).toPath());
        assertEquals("RIFF", new String(take, 0, 4, "US-ASCII"));
        assertEquals(2 * Mic.level, ByteBuffer.wrap(take).order(ByteOrder.LITTLE_ENDIAN).getShort(44));

        SingCompoundFragment mix = find(sing.getSupportFragmentManager(), SingCompoundFragment.class);
        // the tabs are pictures whose word reads at the size drawn (40 dp high); a finger picks one
        android.graphics.drawable.Drawable echo = ((android.text.Spanned) mix.mTabLayout.getTitleView(0).getText()).getSpans(0, 1, android.text.style.ImageSpan.class)[0].getDrawable();
        assertEquals(40 * sing.getResources().getDisplayMetrics().density, echo.getBounds().height(), 1);
        Finger.tap(mix.mTabLayout.getTitleView(1));
        assertEquals(1, mix.mRtlViewPager.getCurrentItem());
        // Back on the mix screen asks before the take is dropped; Cancel keeps it
        mix.getView().findViewById(R.id.iv_back).performClick();
        idle(100);
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(sing.isFinishing());
        tap(mix.getView().findViewById(R.id.tv_save));
        assertTrue(await(() -> shadowOf(sing).peekNextStartedActivity() != null));
        Intent works = shadowOf(sing).getNextStartedActivity();
        assertEquals(MySongsActivity.class.getName(), works.getComponent().getClassName());
        assertTrue(sing.isFinishing());

        MySongsActivity list = Robolectric.buildActivity(MySongsActivity.class, works).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_choice_list);
        assertTrue(await(() -> rows.findViewHolderForAdapterPosition(0) != null));
        assertEquals(1, rows.getAdapter().getItemCount());
        MySong work = ((org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter<MySong, ?>) rows.getAdapter()).getItems().get(0);
        assertEquals(title[0], ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_acc_title)).getText().toString());
        // the saved work is the mix: as long as the take, WAV again, with both tracks in it
        byte[] saved = Files.readAllBytes(new File(work.getPath()).toPath());
        assertEquals("RIFF", new String(saved, 0, 4, "US-ASCII"));
        assertTrue(saved.length >= take.length);
    }

    /** Opens the first accompaniment, lets its pack arrive, and waits until the mic records. */
    private static SingActivity singing() throws Exception {
        SingActivity sing = openFirstAccompaniment(new String[1]);
        assertTrue(await(() -> sing.downloadProgress.getStatus() == -1000));
        sing.downloadProgress.performClick();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(await(() -> AudioRecorder.getInstance().isRecording()));
        Thread.sleep(600);
        return sing;
    }

    @Test
    public void theOriginalVoiceSwapsAndTheSectionCutStartsACountdown() throws Exception {
        SingActivity sing = singing();
        tap(sing.tvOriginal);
        assertTrue(sing.tvOriginal.isSelected());

        idle(100);
        Thread.sleep(600);
        tap(sing.ivCut);
        SingChooseABFragment cut = find(sing.getSupportFragmentManager(), SingChooseABFragment.class);
        assertTrue(cut.isAdded());
        assertFalse(AudioRecorder.getInstance().isRecording());
        // the whole song again: the range label resets, the controls wait for a new countdown
        cut.getView().findViewById(R.id.tv_select_all).performClick();
        assertFalse(sing.tvFinish.isEnabled());
        assertEquals(sing.getString(R.string.ids_recording) + " 00:00-00:08", sing.tvRecorder.getText().toString());
        idle(100);
        assertTrue(find(sing.getSupportFragmentManager(), SingChooseABFragment.class) == null);
    }

    @Test
    public void aDeniedMicrophoneClosesThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        SingActivity sing = openFirstAccompaniment(new String[1]);
        idle(100);
        assertFalse(sing.isFinishing());
        // the system's question is open; the user answers No
        android.app.Activity top = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        android.app.Fragment asking = top.getFragmentManager().findFragmentByTag("xxpermissions");
        asking.onRequestPermissionsResult(1025,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        idle(100);
        assertTrue(sing.isFinishing());
    }

    @Test
    public void theJumpNoticeSingsTheDownloadedAccompanimentInsteadOfTheUpdate() throws Exception {
        // a newer pack of the first accompaniment waits on the server
        OfflineAccompanyActivityTest.downloaded(2, true);
        SingActivity sing = openFirstAccompaniment(new String[1]);
        assertEquals(sing.getString(R.string.sing_notice_jump), sing.tvNoticeJump.getText().toString());
        // the 500 ms tap window is static: a later clock of an earlier test must not swallow this tap
        org.ElvaNor.NewSongsOfTheKingdom.localMusic.MyTabSupport.set(app.util.ClickThrottle.class, "lastTapTime", null, 0L);
        Finger.tap(sing.flJump);
        assertEquals(View.GONE, sing.rlDownload.getVisibility());
        assertEquals(View.VISIBLE, sing.cclPlayPerform.getVisibility());
    }

    @Test
    public void theKeyStaysWithinTenEitherWayAndBackAsksBeforeDroppingTheTake() throws Exception {
        SingActivity sing = singing();
        tap(sing.tvAudioEffect);
        Dialog tuning = ShadowDialog.getLatestDialog();
        // the tabs are icons; the second opens the volume and key page
        com.flyco.tablayout.SlidingTabLayout tabs = tuning.findViewById(R.id.mSlidingTabLayout);
        assertEquals(1, ((android.text.Spanned) tabs.getTitleView(1).getText()).getSpans(0, 1, android.text.style.ImageSpan.class).length);
        Finger.tap(tabs.getTitleView(1));
        TextView key = (TextView) field(tuning, "tvKeyValue");
        Finger.tap(field(tuning, "flKeyPlus"));
        assertEquals("1", key.getText().toString());
        assertTrue(tuning.isShowing());
        for (int i = 0; i < 11; i++) field(tuning, "flKeyPlus").performClick();
        assertEquals("10", key.getText().toString());
        assertEquals(10, app.sing.SingSettings.getInstance().getPitchKeyValue());
        for (int i = 0; i < 22; i++) Finger.tap(field(tuning, "flKeyDecrease"));
        assertEquals("-10", key.getText().toString());
        assertEquals(-10, app.sing.SingSettings.getInstance().getPitchKeyValue());
        tuning.dismiss();

        // Back while singing asks first; leaving drops the take
        Thread.sleep(600);
        sing.onBackPressed();
        idle(100);
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        assertFalse(sing.isFinishing());
        confirm(leave);
        assertTrue(sing.isFinishing());
        assertFalse(AudioRecorder.getInstance().isRecording());
    }
}
