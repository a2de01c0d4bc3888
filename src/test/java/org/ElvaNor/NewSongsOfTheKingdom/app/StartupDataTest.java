/*
 * Checks start-up behaviour in two ways: by building MainActivity against a BackendServer and
 * waiting for its dialogs and lists, and by driving AppUpdateChecker and ScoreConfig directly on a
 * bare AppCompatActivity. setUp publishes the server's URLs and then nulls ApiClient's static
 * instance through set, so a fresh client uses them. settle is the shared wait: it alternates
 * short real sleeps, which let background replies arrive, with looper time, which runs their
 * posts, until a condition holds. version builds update data as JSON read by the app's own Gson,
 * and message reads a dialog's text for comparison.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.CheckUpdateModel;
import org.ElvaNor.NewSongsOfTheKingdom.config.DrawerToggleConfig;
import org.ElvaNor.NewSongsOfTheKingdom.config.ScoreConfig;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GsonUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsavan.view.DotTextView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start-up data, update check and rating prompt (J4): the start data offers a newer version in a
 * dialog, flags About app and lists the recommended apps; no download dialog during the first-run
 * guide; the update rules for older, newer, postponed and too-old versions; the rating prompt on
 * the fifteenth day of use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartupDataTest {
    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86_400_000L;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("app.serverUrl", server.baseUrl());
        System.setProperty("youtube.apiUrl", server.youtubeUrl());
        // the client the application made before this test named its server
        set(api.ApiClient.class, "instance", null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Writes a static field by name, whether or not it is visible; passing null as the target
     * works only for static fields.
     */
    private static void set(Class<?> c, String name, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Stops as soon as done is true, after at most 60 rounds (three seconds of real sleep and six
     * of looper time); if the condition never holds it returns quietly, leaving the next assertion
     * to fail.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static int installedCode() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
    }

    /**
     * For example, version(7, 0) yields code 7, lastCode 0, name "v7" and info "news 7"; the info
     * text is what the download dialog is later expected to show.
     */
    private static CheckUpdateModel version(int code, int lastCode) {
        return GsonUtils.getGson().fromJson("{\"code\":" + code + ",\"lastCode\":" + lastCode
                + ",\"name\":\"v" + code + "\",\"info\":\"news " + code + "\"}", CheckUpdateModel.class);
    }

    /**
     * android.R.id.message is the TextView that holds an AlertDialog's message.
     */
    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theStartDataOffersTheNewerVersionFlagsAboutAppAndListsTheRecommendedApps() throws Exception {
        // Clearing the first open skips the guide, during which no download dialog is shown (see
        // the next test).
        TipPreferences.getInstance().clearFirstOpen();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertNotNull(update);
        assertTrue(update.isShowing());
        assertEquals("Faster start and a new theme.", message(update));
        assertTrue(((DotTextView) main.findViewById(R.id.tv_about_app)).hasDot());
        RecyclerView apps = main.findViewById(R.id.rv_recommend_app);
        // Waits for laid-out rows, not only for the adapter's count, so both numbers can be
        // checked.
        settle(() -> apps.getChildCount() == 2);
        assertEquals(2, apps.getAdapter().getItemCount());
        assertEquals(2, apps.getChildCount());
    }

    @Test
    public void noDownloadDialogComesDuringTheFirstRunGuide() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The flag turning true shows that an update was found; the further second of looper time
        // gives a dialog time to appear if one were going to.
        settle(() -> DrawerToggleConfig.getInstance().isCheckUpdate());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(DrawerToggleConfig.getInstance().isCheckUpdate());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void olderVersionsAreNotOfferedNewerOnesAreUntilPostponedAndANewerOneAgainAfterThat() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Dialogs created on this activity later take the app theme.
        activity.setTheme(R.style.AppTheme);
        int installed = installedCode();
        List<String> heard = new ArrayList<>();
        AppUpdateChecker checker = new AppUpdateChecker(activity);
        checker.setCallback(new AppUpdateChecker.UpdateCallback() {
            @Override public void onProceed() { heard.add("proceed"); }
            @Override public void onCancel() { heard.add("cancel"); }
        });
        // The installed code itself is not newer, so the checker answers cancel and clears the
        // flag.
        checker.applyUpdateInfo(version(installed, 0));
        assertEquals(List.of("cancel"), heard);
        assertFalse(DrawerToggleConfig.getInstance().isCheckUpdate());

        checker.applyUpdateInfo(version(installed + 1, 0));
        assertEquals(List.of("cancel", "proceed"), heard);
        assertTrue(DrawerToggleConfig.getInstance().isCheckUpdate());
        checker.showDownloadDialog();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("news " + (installed + 1), message(offer));
        // The negative button postpones this version.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());

        // postponed: the same version is not offered again, a newer one is
        checker.applyUpdateInfo(version(installed + 1, 0));
        assertEquals(2, heard.size());
        // installed + 2 is newer than the postponed installed + 1, so it is offered again.
        checker.applyUpdateInfo(version(installed + 2, 0));
        assertEquals(List.of("cancel", "proceed", "proceed"), heard);
    }

    @Test
    public void anInstalledVersionBelowTheLowestAllowedGetsOneBlockingDialogThatExits() throws Exception {
        // Raises lastCode in the server's own start data to one above the installed code (for
        // example, 5 installed gives lastCode 6), so the installed version falls below the lowest
        // allowed.
        java.lang.reflect.Field content = BackendServer.class.getDeclaredField("content");
        content.setAccessible(true);
        ((com.google.gson.JsonObject) content.get(server)).getAsJsonObject("update").addProperty("lastCode", installedCode() + 1);
        TipPreferences.getInstance().clearFirstOpen();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> ShadowDialog.getLatestDialog() != null);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        List<Dialog> blocking = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // MainActivities of earlier test classes still hear the app's static events: count this one's
            if (com.blankj.utilcode.util.ActivityUtils.getActivityByContext(d.getContext()) == main && main.getString(R.string.rate_prompt_message).equals(message(d))) blocking.add(d);
        }
        assertEquals(1, blocking.size());
        // Not cancelable: Back and touches outside cannot dismiss it, only its button.
        assertFalse(shadowOf(blocking.get(0)).isCancelable());
        ((AlertDialog) blocking.get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button leaves the app by finishing the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theRatingPromptComesOnTheFifteenthDayOfUseAndNoThanksEndsIt() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // A new ScoreConfig; writing lastLaunchTime to one day ago before each call makes every
        // loop a new day of use, 14 in all, with no prompt.
        ScoreConfig score = new ScoreConfig();
        // each day of use is a launch whose previous one was the day before
        for (int day = 1; day <= 14; day++) {
            score.writeLong("lastLaunchTime", System.currentTimeMillis() - DAY);
            score.checkPrompt(activity);
            score.checkPrompt(activity); // a second launch the same day counts once
        }
        assertNull(ShadowDialog.getLatestDialog());
        score.writeLong("lastLaunchTime", System.currentTimeMillis() - DAY);
        // The fifteenth day's check shows the prompt.
        score.checkPrompt(activity);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        // The neutral button is the no-thanks choice, and it marks the config as scored.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(score.isScored());
        // Clears the recorded dialogs so the null check below sees only a dialog shown after this
        // point.
        ShadowDialog.reset();
        score.writeLong("lastLaunchTime", System.currentTimeMillis() - DAY);
        score.checkPrompt(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
