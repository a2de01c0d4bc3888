/*
 * Opens the message inbox from MainActivity's drawer and drives it and its detail activity, using
 * DrawerTestSupport's helpers against a backend started for each test. Each test waits until the
 * list holds at least two messages from the server and notes the count. A confirmed delete is
 * awaited as the count dropping by one; a cancelled delete must leave the count as it was.
 * tearDown clears a process-wide list of user ids before stopping the server, so the next test
 * starts with that list empty.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import static org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.message.SyncAllowanceManager;
import backend.BackendServer;

/**
 * J46, messages from the drawer: the inbox lists newSong/v1/getMessage; a message opens in its
 * detail page, whose delete asks first and then removes it from the inbox; deleting a selection in
 * the inbox asks too, and its cancel deletes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserMessageActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        // ids deleted here stay "allowed" in a process-wide singleton
        java.lang.reflect.Field ids = SyncAllowanceManager.class.getDeclaredField("allowedUserIds");
        // The field is private, so it is reached by reflection. It is cleared in place on the
        // singleton instance, which getInstance goes on returning in later tests.
        ids.setAccessible(true);
        ((List<?>) ids.get(SyncAllowanceManager.getInstance())).clear();
        stopBackend(server);
    }

    private UserMessageActivity openInbox() throws Exception {
        MainActivity main = openMain();
        UserMessageActivity inbox = openFromDrawer(main, R.id.ll_message, UserMessageActivity.class);
        RecyclerView list = inbox.findViewById(R.id.rv_list);
        // The adapter fills only after the server answers. Both tests need a row 0 and a count
        // that can drop by one.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        return inbox;
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aMessageOpensAndItsDeleteRemovesItAfterConfirming() throws Exception {
        UserMessageActivity inbox = openInbox();
        RecyclerView list = inbox.findViewById(R.id.rv_list);
        int count = list.getAdapter().getItemCount();
        // The title is read before the tap, to compare with the page that opens.
        String title = ((TextView) row(list, 0).findViewById(R.id.tv_msg_title)).getText().toString();
        tap(row(list, 0).findViewById(R.id.content));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the start instead of launching anything, so the detail page is built
        // by hand from the recorded intent, which carries the chosen message.
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals(UserMsgDetailActivity.class.getName(), open.getComponent().getClassName());

        UserMsgDetailActivity detail = Robolectric.buildActivity(UserMsgDetailActivity.class, open).setup().get();
        assertEquals(title, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // the body comes AES-encrypted and is read with the run's key
        assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getText().length() > 0);
        tap(detail.findViewById(R.id.action));
        // The positive button confirms the delete; the page then finishes, and the inbox is
        // awaited separately until it shows one row fewer.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        waitFor(() -> list.getAdapter().getItemCount() == count - 1);
    }

    @Test
    public void deletingASelectionAsksFirst() throws Exception {
        UserMessageActivity inbox = openInbox();
        RecyclerView list = inbox.findViewById(R.id.rv_list);
        int count = list.getAdapter().getItemCount();
        // The edit icon switches the inbox to selection, so the next row tap selects the row
        // instead of opening it; the delete icon is enabled once a row is selected.
        tap(inbox.findViewById(R.id.iv_message_edit));
        shadowOf(Looper.getMainLooper()).idle();
        tap(row(list, 0).findViewById(R.id.content));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(inbox.findViewById(R.id.iv_delete).isEnabled());

        tap(inbox.findViewById(R.id.iv_delete));
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A condition that never holds makes settle run its whole span, which gives a delete that
        // must not happen time to show.
        settle(() -> false, 4);
        assertEquals(count, list.getAdapter().getItemCount());

        tap(inbox.findViewById(R.id.iv_delete));
        // The same selection is still in place, so confirming this time deletes exactly one row.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == count - 1);
    }
}
