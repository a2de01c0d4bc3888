/*
 * Exercises FeedbackActivity, opened from the main activity's drawer, against a backend whose
 * recorded "feedback" requests the tests read back. Each test starts its own backend in setUp and
 * stops it in tearDown, so records never carry over between tests. The sending tests drive the
 * page with taps and main-looper idles, then poll with waitFor until a toast or a record shows up.
 * The limit test instead seeds the shared LeaveMessageConfig counters before it reopens the page.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import static org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.config.LeaveMessageConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * J50, feedback from the drawer: a problem text is sent to newSong/v1/sendFeedBack as type 1 and
 * thanked; with no text the button stays off; pictures taken with the camera in the picture page
 * are attached up to four (a fifth is not), one removed and the rest sent along; offline only toasts; after five sends
 * within three hours a sixth is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedbackActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    private FeedbackActivity open() throws Exception {
        MainActivity main = openMain();
        return openFromDrawer(main, R.id.tv_feedback, FeedbackActivity.class);
    }

    @Test
    public void aProblemIsSentAndThanked() throws Exception {
        FeedbackActivity page = open();
        tap(page.findViewById(R.id.rb_problems));
        // With the problem type chosen but no text yet, the submit button is expected to be off.
        assertFalse(page.findViewById(R.id.btn_submit).isEnabled());
        ((EditText) page.findViewById(R.id.et_problem_detail)).setText("app freezes");
        // Idles so the text change reaches the page's listeners before the submit tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(page.findViewById(R.id.btn_submit));
        waitFor(() -> page.getString(R.string.feedback_success_tip).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.records("feedback").size());
        JsonObject sent = server.records("feedback").get(0);
        // The problem choice arrives as type "1", a string in the recorded JSON.
        assertEquals("1", sent.get("type").getAsString());
        // A successful send clears the detail field.
        assertEquals(0, ((TextView) page.findViewById(R.id.et_problem_detail)).getText().length());
    }

    @Test
    public void cameraPicturesAreAttachedUpToFourAndSent() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the device has a camera app, and the user allows reading pictures
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        // Registers an activity that answers ACTION_IMAGE_CAPTURE in the default category, so the
        // picture page finds a camera it can start.
        android.content.ComponentName camera = new android.content.ComponentName("org.example.camera", "org.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter capture = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        FeedbackActivity page = open();
        androidx.recyclerview.widget.RecyclerView added = page.findViewById(R.id.rv_addImage);
        Finger.tap(added.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add_picture));
        // The add cell starts SelectPictureActivity for a result; its intent is rebuilt into a
        // real activity below, and that activity's result is later fed back to the feedback page.
        android.content.Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        SelectPictureActivity select = org.robolectric.Robolectric.buildActivity(SelectPictureActivity.class, pick).setup().get();
        androidx.recyclerview.widget.RecyclerView grid = select.findViewById(R.id.rv_picture_select);
        // tempFile is private, so reflection reads the file the picture page prepared for each
        // shot; the test writes three bytes into it before reporting RESULT_OK.
        java.lang.reflect.Field taken = SelectPictureActivity.class.getDeclaredField("tempFile");
        taken.setAccessible(true);
        // Five shots are taken: four fill the limit, and the fifth checks that a full selection
        // shows a picture without attaching it.
        for (int shot = 0; shot < 5; shot++) {
            tap(row(grid, 0));
            shadowOf(Looper.getMainLooper()).idle();
            android.content.Intent shotIntent = shadowOf(select).getNextStartedActivityForResult().intent;
            java.nio.file.Files.write(((java.io.File) taken.get(select)).toPath(), new byte[]{1, 2, 3});
            shadowOf(select).receiveResult(shotIntent, android.app.Activity.RESULT_OK, null);
        }
        // the fifth picture is shown but not attached
        assertEquals(select.getDoneText(4), ((TextView) select.findViewById(R.id.iv_toolbar_done)).getText().toString());
        // With four pictures attached, the camera cell in row 0 is disabled.
        assertFalse(row(grid, 0).isEnabled());
        tap(select.findViewById(R.id.iv_toolbar_done));
        // The picture page's result intent is handed to the feedback page as the answer to its
        // original request.
        shadowOf(page).receiveResult(pick, android.app.Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The detail text is empty in this test, so attached pictures alone enable submit.
        assertTrue(page.findViewById(R.id.btn_submit).isEnabled());
        // a picked picture is removed with its delete mark, and the add cell comes back
        Finger.frames(page.getWindow().getDecorView());
        Finger.tap(added.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete_picture));
        // Four pictures less the one deleted leaves three, plus the returning add cell, for four
        // items in all.
        assertEquals(4, added.getAdapter().getItemCount());
        tap(page.findViewById(R.id.btn_submit));
        waitFor(() -> server.records("feedback").size() == 1);
        // The server records only the number of images: three remain after the deletion.
        assertEquals(3, server.records("feedback").get(0).get("images").getAsInt());
    }

    @Test
    public void offlineOrOverTheLimitNothingIsSent() throws Exception {
        FeedbackActivity page = open();
        ((EditText) page.findViewById(R.id.et_problem_detail)).setText("please add hymns");
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the active network makes the page see no connection; the saved info is restored
        // afterwards so that the second half can reach the server.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(page.findViewById(R.id.btn_submit));
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, the no-network toast is the only outcome.
        assertEquals(page.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(online);

        // five sent within the window: a reopened page refuses the sixth
        page.finish();
        // Five sends stamped with the current time put the page inside the limit window, so the
        // attempt after reopening is the sixth.
        LeaveMessageConfig.getInstance().setFeedbackCount(5);
        LeaveMessageConfig.getInstance().setFeedbackLastTime(System.currentTimeMillis());
        FeedbackActivity again = open();
        ((EditText) again.findViewById(R.id.et_problem_detail)).setText("please add hymns");
        shadowOf(Looper.getMainLooper()).idle();
        tap(again.findViewById(R.id.btn_submit));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals(again.getString(R.string.feedback_too_many),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        settle(() -> false, 4);
        // Neither the offline tap nor the refused one may have reached the server.
        assertTrue(server.records("feedback").isEmpty());
        // A refused send leaves the submit button enabled.
        assertTrue(again.findViewById(R.id.btn_submit).isEnabled());
    }
}
