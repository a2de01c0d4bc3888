/*
 * Tests the My works screen against takes saved straight through SingRepository, each with a small
 * file on disk. openMyWorks reaches the screen the way a user does: it starts at the main
 * activity, taps My songs on the Sing tab, and builds MySongsActivity from the captured intent.
 * The tests then play, share, multi-select and swipe-delete rows. HeldDiskWork swaps the
 * AppExecutors singleton for one whose first executor only queues work. The removal tests use it
 * to let the list change before storage catches up, then run the queued work and check that the
 * open and chosen state survives the refresh.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import static org.ElvaNor.NewSongsOfTheKingdom.sing.SingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import app.accompany.SingRepository;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.MySong;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;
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

/**
 * My works (J37), opened from the Sing tab: the saved takes are listed, a row plays inline, the
 * share icon hands the file to a chooser through the app's FileProvider, and several works are
 * deleted at once with their files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MySongsActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    /** A take saved as the mix screen saves it: a file under My songs and its row. */
    private static File saveWork(String title, long date) throws Exception {
        // String.replace puts "_" plus the date before every dot in the path, so takes saved with
        // different dates get different file names.
        File file = new File(SingRecordUtils.Companion.getInstance().newMp3Path().replace(".", "_" + date + "."));
        file.getParentFile().mkdirs();
        // The four bytes exist so the file is there and non-empty; the tests check its presence,
        // not its contents.
        Files.write(file.toPath(), new byte[]{'R', 'I', 'F', 'F'});
        // The row is inserted asynchronously, so callers wait on the list rather than expecting it
        // straight away.
        SingRepository.getInstance().insertSongAsync(new MySong(1, title, 2000, file.getPath(), date));
        return file;
    }

    private static MySongsActivity openMyWorks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SingHomeFragment home = openSingHome(main);
        home.getView().findViewById(R.id.tv_sing_my_songs).performClick();
        Intent works = shadowOf(main).getNextStartedActivity();
        assertEquals(MySongsActivity.class.getName(), works.getComponent().getClassName());
        MySongsActivity list = Robolectric.buildActivity(MySongsActivity.class, works).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_choice_list);
        // Waits until the last adapter position has a laid-out view holder. The result is not
        // asserted; each test checks the row count itself.
        await(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1) != null);
        return list;
    }

    private static View row(MySongsActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rv_choice_list);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean isOpen(View row) {
        return ((net.cachapa.expandablelayout.ExpandableLayout) row.findViewById(R.id.el_expandable_layout)).isExpanded();
    }

    private static String order(MySongsActivity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_acc_order)).getText().toString();
    }

    /** A finger swipes the row over to its delete button, taps it and confirms. */
    private static void deleteRow(View row) {
        // Events go to the root view at window coordinates, so the whole touch path, including any
        // parent that intercepts a swipe, sees them as a finger would make them.
        View root = row.getRootView();
        View title = row.findViewById(R.id.tv_acc_title);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        float x = at[0] + title.getWidth() / 2f, y = at[1] + title.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        // The offsets from the title's centre form a leftward drag: down at 0, moves to -60 and
        // -240, up at -240.
        float[] dx = {0, -60, -240, -240};
        for (int i = 0; i < actions.length; i++) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, actions[i], x + dx[i], y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        // Lets the swipe settle before the revealed item_root control is tapped and the
        // confirmation accepted.
        idle(400);
        tap(row.findViewById(R.id.item_root));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Holds the app's disk work back until run(), so storage catches up when the test says. */
    private static final class HeldDiskWork implements java.util.concurrent.Executor, AutoCloseable {
        /**
         * The real executors are kept so their network and main-thread executors can be reused and
         * the singleton restored in close.
         */
        private final AppExecutors kept = AppExecutors.getInstance();
        /**
         * A concurrent queue is used because app code may call execute from threads other than the
         * test's.
         */
        private final java.util.Queue<Runnable> held = new java.util.concurrent.ConcurrentLinkedQueue<>();

        HeldDiskWork() throws Exception {
            java.lang.reflect.Constructor<AppExecutors> make = AppExecutors.class.getDeclaredConstructor(
                    java.util.concurrent.Executor.class, java.util.concurrent.Executor.class, java.util.concurrent.Executor.class);
            make.setAccessible(true);
            set(AppExecutors.class, "INSTANCE", make.newInstance(this, kept.getNetworkIO(), kept.getMainThread()));
        }

        @Override
        public void execute(Runnable work) {
            held.add(work);
        }

        /** Runs the held work on a disk thread and waits for it to end. */
        void run() throws InterruptedException {
            // The queued work runs on its own thread, away from the test's main thread, as it
            // would on a disk executor. join makes run return only after the queue has been
            // drained.
            Thread disk = new Thread(() -> {
                for (Runnable work; (work = held.poll()) != null; ) work.run();
            });
            disk.start();
            disk.join();
        }

        @Override
        public void close() throws Exception {
            set(AppExecutors.class, "INSTANCE", kept);
        }
    }

    @Test
    public void aWorkPlaysInlineAndIsSharedAsAnAudioFile() throws Exception {
        File file = saveWork("Grace Like Morning Rain", 1700000000000L);
        MySongsActivity list = openMyWorks();
        RecyclerView rows = list.findViewById(R.id.rv_choice_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Grace Like Morning Rain", ((TextView) row(list, 0).findViewById(R.id.tv_acc_title)).getText().toString());

        // a tap opens the row's player on the file
        tap(row(list, 0));
        assertTrue(await(() -> ((net.cachapa.expandablelayout.ExpandableLayout) row(list, 0).findViewById(R.id.el_expandable_layout)).isExpanded()));

        row(list, 0).findViewById(R.id.iv_sing).performClick();
        // The share icon does not send directly; it starts a chooser that wraps the ACTION_SEND
        // intent, unpacked on the next lines.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI must come from the app's FileProvider authority and carry the read grant, so the
        // receiving app can open the file.
        assertEquals("org.ElvaNor.NewSongsOfTheKingdom.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(file.getName()));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // a work whose file is gone is not shared
        assertTrue(file.delete());
        Thread.sleep(1100);
        row(list, 0).findViewById(R.id.iv_sing).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void chosenWorksAreDeletedWithTheirFiles() throws Exception {
        File kept = saveWork("Walk in the Light", 1700000000000L);
        File first = saveWork("Grace Like Morning Rain", 1700000100000L);
        File second = saveWork("A Song of Thanks", 1700000200000L);
        MySongsActivity list = openMyWorks();
        RecyclerView rows = list.findViewById(R.id.rv_choice_list);
        // Three works were inserted asynchronously, so the test waits until all three rows are
        // there.
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 3));

        android.widget.CheckBox all = list.findViewById(R.id.cb_choose_all);
        // The Choose all box stays hidden until multiple-choice mode is on, and delete stays
        // disabled while nothing is chosen.
        assertFalse(all.isShown());
        tap(list.findViewById(R.id.tv_multiple_choice));
        assertFalse(list.findViewById(R.id.iv_delete).isEnabled());
        // "Choose all" picks every work, a second tap none
        tap(all);
        assertTrue(all.isChecked() && ((android.widget.CheckBox) row(list, 2).findViewById(R.id.cb_choose)).isChecked());
        tap(all);
        assertFalse(all.isChecked() || list.findViewById(R.id.iv_delete).isEnabled());
        // pick the rows of two works
        for (int i = 0; i < 3; i++) {
            String title = ((TextView) row(list, i).findViewById(R.id.tv_acc_title)).getText().toString();
            if (!title.equals("Walk in the Light")) tap(row(list, i));
            idle(100);
        }
        assertTrue(list.findViewById(R.id.iv_delete).isEnabled());
        tap(list.findViewById(R.id.iv_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NewSongsDatabase db = NewSongsDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Deletion works off the main thread: the test waits until both files are gone and the
        // adapter holds one row before checking the rest.
        assertTrue(await(() -> !first.exists() && !second.exists() && rows.getAdapter().getItemCount() == 1));

        assertTrue(kept.exists());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Walk in the Light", ((TextView) row(list, 0).findViewById(R.id.tv_acc_title)).getText().toString());
        // Reads the my_songs table directly to show that the rows were removed from storage, not
        // only from the list.
        try (android.database.Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT title FROM my_songs")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Walk in the Light", c.getString(0));
        }
    }

    @Test
    public void deletingTheOpenWorkLeavesTheWorkThatMovesUpClosed() throws Exception {
        saveWork("Walk in the Light", 1700000000000L);
        saveWork("Grace Like Morning Rain", 1700000100000L);
        saveWork("A Song of Thanks", 1700000200000L);
        MySongsActivity list = openMyWorks();
        RecyclerView rows = list.findViewById(R.id.rv_choice_list);
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 3));

        // open the second work and delete the first: the open one moves up to the top, still open
        tap(row(list, 1));
        assertTrue(await(() -> isOpen(row(list, 1))));
        try (HeldDiskWork disk = new HeldDiskWork()) {
            deleteRow(row(list, 0));
            // the rows settle before storage catches up and the list refreshes
            assertTrue(await(() -> !rows.hasPendingAdapterUpdates() && rows.getChildCount() == 2 && !rows.getItemAnimator().isRunning()));
            disk.run();
        }
        // After the refresh, the work that was second is numbered 1 at the top and must still be
        // open.
        assertTrue(await(() -> order(list, 0).equals("1")));
        assertTrue(isOpen(row(list, 0)));

        // delete the open work itself: the work that moves up into its place stays closed
        deleteRow(row(list, 0));
        // One work remains; the assertion below fails if the open state passed to the row that
        // moved into the deleted row's place.
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 1 && order(list, 0).equals("1")));
        assertFalse("the work that moved up opened in the deleted one's place", isOpen(row(list, 0)));
    }

    @Test
    public void aWorkChosenWhileEarlierDeletedWorksAreStillBeingRemovedStaysChosen() throws Exception {
        saveWork("Walk in the Light", 1700000000000L);
        saveWork("Grace Like Morning Rain", 1700000100000L);
        saveWork("A Song of Thanks", 1700000200000L);
        MySongsActivity list = openMyWorks();
        RecyclerView rows = list.findViewById(R.id.rv_choice_list);
        assertTrue(await(() -> rows.getAdapter().getItemCount() == 3));
        android.widget.CheckBox all = list.findViewById(R.id.cb_choose_all);

        tap(list.findViewById(R.id.tv_multiple_choice));
        // In multiple-choice mode, a row tap chooses that work instead of opening it.
        tap(row(list, 0));
        try (HeldDiskWork disk = new HeldDiskWork()) {
            tap(list.findViewById(R.id.iv_delete));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(100);
            // The adapter drops the deleted row at once, while the queued disk work for that
            // removal is still held.
            assertEquals(2, rows.getAdapter().getItemCount());
            // while the deleted work's file is still being removed, the user chooses again (the
            // toolbar's choice button ignores taps within 500 ms of the last)
            Thread.sleep(600);
            tap(list.findViewById(R.id.tv_multiple_choice));
            tap(row(list, 0));
            // The Choose all box's label counts the chosen works, so choosing one row reads 1
            // selected.
            assertEquals("1 selected", all.getText().toString());
            disk.run();
        }
        idle(100);
        // the choice made meanwhile still counts: choosing the other work chooses both
        tap(row(list, 1));
        // After the held removal runs, choosing the other row must give two chosen out of two, so
        // Choose all also shows checked.
        assertEquals("2 selected", all.getText().toString());
        assertTrue(all.isChecked());
    }
}
