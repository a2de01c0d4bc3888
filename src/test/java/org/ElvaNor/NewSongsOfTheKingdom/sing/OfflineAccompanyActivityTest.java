/*
 * Checks the offline accompaniment list reached from the Sing tab, using a local BackendServer and
 * the app's database. Each test seeds the accompaniment table through downloaded, which can also
 * write the two pack files. It then opens the list, either through openDownloaded or directly, and
 * taps the list or recreates it. setUp must run before any activity is built, because it points
 * the app at the server and reports 1024 MiB free; tearDown releases the recorder and stops the
 * server. The tests cover three cases: a row with files starts SingActivity with no download, a
 * row without files needs a confirmed dialog and a network, and the row order survives recreation.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import static org.ElvaNor.NewSongsOfTheKingdom.sing.SingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import app.sing.StoragePaths;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.storage.NewSongsDatabase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Downloaded accompaniments (J38), opened from the Sing tab: one on the device is sung with no
 * download, even when a newer pack waits on the server; one whose files are gone asks first and
 * needs the network to fetch it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = SingTestSupport.Mic.class)
public class OfflineAccompanyActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server, started on port
     * 0.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
        // Reports 1024 MiB free on shared storage, far above what an 8 s accompaniment asks for,
        // so no test here gets the low-space toast.
        freeSpace(1024);
        // Granting the microphone up front means SingActivity, started in the first test, is not
        // held up by a permission question, which closes the page when it is denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the app's download service, as it runs from the start
        Robolectric.buildService(com.liulishuo.filedownloader.services.FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    /** An accompaniment as a finished download leaves it: its row and, with files, its unpacked pack. */
    static Acc downloaded(int status, boolean withFiles) throws Exception {
        // Builds the row with id 101 and an 8 s duration; the status is stored as given, and these
        // tests pass 1 or 2.
        Acc acc = new Acc();
        acc.setId("101");
        acc.setTitle("Grace Like Morning Rain");
        acc.setAlbum("b1");
        acc.setLan("en");
        acc.setDuration(8);
        acc.setStatus(status);
        // The row goes straight into the accompaniment DAO, so the list can show it with no server
        // call for it.
        NewSongsDatabase.getInstance(RuntimeEnvironment.getApplication()).getAccompanyDao().insertAll(Collections.singletonList(acc));
        // With withFiles false only the row exists, which is the case where a tap must ask before
        // fetching again.
        if (withFiles) {
            // Both paths come from StoragePaths for this same Acc, and each file holds 64 zero
            // bytes.
            Files.write(new File(StoragePaths.getCacFilePath(acc)).toPath(), new byte[64]);
            Files.write(new File(StoragePaths.getCorFilePath(acc)).toPath(), new byte[64]);
        }
        return acc;
    }

    /**
     * Enters the list as a user would: MainActivity, then the Sing tab, then a click on its
     * offline link, whose started Intent must name OfflineAccompanyActivity.
     */
    private static OfflineAccompanyActivity openDownloaded() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSingHome(main).getView().findViewById(R.id.tv_offline_accompaniment).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OfflineAccompanyActivity.class.getName(), next.getComponent().getClassName());
        // Built from the captured Intent, so the activity gets whatever extras the Sing tab put in
        // it.
        OfflineAccompanyActivity list = Robolectric.buildActivity(OfflineAccompanyActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_choice_list);
        // Rows bind asynchronously; await idles and sleeps in up to 160 rounds, and assertTrue
        // fails the test if row 0 never binds.
        assertTrue(await(() -> rows.findViewHolderForAdapterPosition(0) != null));
        return list;
    }

    private static View firstRow(OfflineAccompanyActivity list) {
        // Throws a NullPointerException if position 0 is not bound yet, so callers wait for it
        // first.
        return ((RecyclerView) list.findViewById(R.id.rv_choice_list)).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aDownloadedAccompanimentIsSungWithoutADownload() throws Exception {
        // status 2: a newer pack is on the server; from this list the one on the device is sung
        downloaded(2, true);
        OfflineAccompanyActivity list = openDownloaded();
        assertEquals("Grace Like Morning Rain", ((TextView) firstRow(list).findViewById(R.id.tv_acc_title)).getText().toString());

        // A real touch on the row's middle, which throws an AssertionError if the row is not on
        // screen.
        tap(firstRow(list));
        Intent sing = shadowOf(list).getNextStartedActivity();
        assertEquals(SingActivity.class.getName(), sing.getComponent().getClassName());
        // Read with a default of false, so a missing extra fails the assertion.
        assertTrue(sing.getBooleanExtra("isOfflineAccompany", false));
        SingActivity page = Robolectric.buildActivity(SingActivity.class, sing).setup().get();
        // 300 ms of main-looper time lets the sing page settle before its views are checked.
        idle(300);
        // The download area hidden and the perform area shown mean the page went straight to
        // singing, without fetching the newer pack.
        assertEquals(View.GONE, page.rlDownload.getVisibility());
        assertEquals(View.VISIBLE, page.cclPlayPerform.getVisibility());
        assertEquals("Grace Like Morning Rain", page.tvTitle.getText().toString());
    }

    @Test
    public void missingFilesAskBeforeFetchingAgainOverTheNetwork() throws Exception {
        // Status 1 with no files on disk.
        downloaded(1, false);
        OfflineAccompanyActivity list = openDownloaded();
        // The current network info is kept so it can be put back after the offline step.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();

        tap(firstRow(list));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Null here means the tap only opened the dialog and started nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
        // the network dropped while the question was open: only a toast
        shadowOf(cm).setActiveNetworkInfo(null);
        // Confirming while offline must only toast and start nothing.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(list.getString(R.string.network_unavailable_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        // 600 ms is longer than the 500 ms tap window kept between taps, so the next tap is not
        // dropped.
        idle(600);
        tap(firstRow(list));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // Once online again, confirming the same dialog starts SingActivity.
        assertEquals(SingActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theListKeepsItsOrderWhenTheScreenIsMadeAgain() throws Exception {
        // Two rows, ids 101 and 102; the test never asserts which one comes first, only that the
        // first stays first.
        downloaded(1, true);
        Acc later = new Acc();
        later.setId("102");
        later.setTitle("Walk in the Light");
        later.setAlbum("alb1");
        later.setLan("en");
        later.setDuration(10);
        later.setStatus(1);
        NewSongsDatabase.getInstance(RuntimeEnvironment.getApplication()).getAccompanyDao().insertAll(Collections.singletonList(later));
        // The controller is kept because recreate is called on it later.
        org.robolectric.android.controller.ActivityController<OfflineAccompanyActivity> shown =
                Robolectric.buildActivity(OfflineAccompanyActivity.class).setup();
        RecyclerView rows = shown.get().findViewById(R.id.rv_choice_list);
        // Waits for position 1, so both rows are bound before the top title is read.
        assertTrue(await(() -> rows.findViewHolderForAdapterPosition(1) != null));
        String top = ((TextView) firstRow(shown.get()).findViewById(R.id.tv_acc_title)).getText().toString();

        // the screen is made again, as on a rotation, over the list its view model already holds
        shown.recreate();
        // recreate replaces the activity, so the RecyclerView is looked up again through
        // shown.get().
        RecyclerView again = shown.get().findViewById(R.id.rv_choice_list);
        assertTrue(await(() -> again.findViewHolderForAdapterPosition(1) != null));
        assertEquals(top, ((TextView) firstRow(shown.get()).findViewById(R.id.tv_acc_title)).getText().toString());
    }
}
