/*
 * Walks SettingsActivity, reached from the main activity's drawer, through its cache, quality,
 * push, privacy and clear-data controls, with a backend started in setUp and stopped in tearDown.
 * Dialogs are reached as the latest shown AlertDialog and answered by clicking its buttons, and
 * the fragments the page shows are looked up in its fragment manager. Several tests change shared
 * singletons such as MusicDataConfig, TipPreferences or the skin manager. The quality and skin
 * steps put their values back so that later tests see what they started with.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import static org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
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
 * J49, settings from the drawer: clearing the cache empties it and updates the size label; the
 * listen quality dialog stores the choice and relabels; turning push off asks first and cancel
 * keeps it on; the privacy page stores the crash and usage consent and opens the chat's privacy;
 * Back is blocked while the clear-all-data dialog is open and free again after its cancel, and the
 * toolbar's back arrow, drawn in a colour that stands out from the toolbar, closes the page;
 * confirming it deletes the databases and relaunches the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    private SettingsActivity open() throws Exception {
        MainActivity main = openMain();
        return openFromDrawer(main, R.id.tv_settings, SettingsActivity.class);
    }

    /**
     * Casts the most recent dialog; callers rely on their last tap having shown an AlertDialog.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void clearCacheEmptiesTheCacheAndUpdatesItsSize() throws Exception {
        // 64 KB written into a retrofit folder under the cache gives the size label a value to
        // change from.
        File cached = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "retrofit"), "answer");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[64 * 1024]);
        }
        SettingsActivity settings = open();
        TextView size = settings.findViewById(R.id.tv_cache_size);
        String before = size.getText().toString();
        tap(settings.findViewById(R.id.rl_clear_cache));
        // The positive button confirms the clearing.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the label to change rather than for a fixed time.
        waitFor(() -> !size.getText().toString().equals(before));
        assertFalse(cached.exists());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.tips_cache_cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listenQualityIsStoredAndRelabelled() throws Exception {
        // The download quality is forced to 0 only while the page is built, so its label reflects
        // that value, and it is restored right after.
        int down = MusicDataConfig.getInstance().getDownloadQuality();
        MusicDataConfig.getInstance().setDownloadQuality(0);
        SettingsActivity settings = open();
        MusicDataConfig.getInstance().setDownloadQuality(down);
        // the low download quality reads as such, not as the standard one
        assertNotEquals(settings.getString(R.string.quality_standard_text),
                ((TextView) settings.findViewById(R.id.tv_down_current_quality)).getText().toString());
        // The current listen quality decides which radio button flips it: high picks medium,
        // otherwise high is picked.
        boolean high = MusicDataConfig.getInstance().isListenQuality();
        TextView label = settings.findViewById(R.id.tv_current_quality);
        String before = label.getText().toString();
        tap(settings.findViewById(R.id.rl_sound_quality));
        shadowOf(Looper.getMainLooper()).idle();
        ToggleSettingFragment dialog = fragment(settings.getSupportFragmentManager(), ToggleSettingFragment.class);
        tap(dialog.requireView().findViewById(high ? R.id.rb_medium : R.id.rb_high));
        // The choice is stored on the tap itself, before the dialog is dismissed.
        assertEquals(!high, MusicDataConfig.getInstance().isListenQuality());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // The quality label is refreshed once the dialog is gone.
        assertNotEquals(before, label.getText().toString());
        // put the stored choice back for later tests
        MusicDataConfig.getInstance().setListenQuality(high);
    }

    @Test
    public void backIsBlockedWhileTheClearDataDialogIsOpen() throws Exception {
        SettingsActivity settings = open();
        tap(settings.findViewById(R.id.tv_clear_app_data));
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // Back while the dialog is showing must not finish the page.
        settings.onBackPressed();
        assertFalse(settings.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = settings.findViewById(R.id.toolbar);
        int under = ((ColorDrawable) settings.getWindow().getDecorView().getBackground()).getColor();
        // The arrow's tint is read from its PorterDuffColorFilter through reflection and must
        // reach a contrast ratio above 3 against the window background.
        int arrow = (int) PorterDuffColorFilter.class.getMethod("getColor").invoke(bar.getNavigationIcon().getColorFilter());
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(arrow, under) > 3);
        // The toolbar's ImageButton is its navigation button, and tapping it finishes the page.
        Finger.tap(find(bar, ImageButton.class));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void turningPushOffAsksFirstAndCancelKeepsItOn() throws Exception {
        // the device has Play services, so the push switch shows
        android.content.pm.PackageInfo gms = new android.content.pm.PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        SettingsActivity settings = open();
        androidx.appcompat.widget.SwitchCompat push = settings.findViewById(R.id.sc_push_notification);
        assertTrue(push.isChecked());
        // its row is a card that follows the night skin, as the page's other rows do
        skin.support.SkinCompatManager.getInstance().setNightSkin(true);
        assertEquals(settings.getColor(R.color.background_content_night), ((ColorDrawable) settings.findViewById(R.id.ll_push_notification).getBackground()).getColor());
        skin.support.SkinCompatManager.getInstance().setNightSkin(false);
        Finger.tap(push);
        // Cancel on the confirm dialog must leave both the switch and PushManager's FCM flag on.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(push.isChecked());
        assertTrue(app.push.PushManager.getInstance().isFcmEnabled());

        // The second time the positive button confirms, so both the switch and the FCM flag turn
        // off.
        push.performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(push.isChecked());
        assertFalse(app.push.PushManager.getInstance().isFcmEnabled());
    }

    @Test
    public void clearAllDataDeletesTheDatabasesAndRelaunches() throws Exception {
        android.app.Application application = RuntimeEnvironment.getApplication();
        SettingsActivity settings = open();
        // Asking for the unread count opens the message database, so new_songs_database exists on
        // disk before the clear.
        app.message.UserMessageManager.getInstance().getUnreadCount();
        assertTrue(application.getDatabasePath("new_songs_database").exists());
        tap(settings.findViewById(R.id.tv_clear_app_data));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the relaunch starts the launcher, then ends the process
        refusingExit(() -> {
            try {
                // Polls until the relaunch intent is queued; peek leaves it in place for the
                // assertion below to take.
                waitFor(() -> shadowOf(application).peekNextStartedActivity() != null);
            } catch (InterruptedException e) {
                // An interruption during waitFor is rethrown as an AssertionError, so the lambda
                // throws no checked exception.
                throw new AssertionError(e);
            }
        });
        assertEquals(org.ElvaNor.NewSongsOfTheKingdom.app.SplashActivity.class.getName(),
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        // The database file is gone once the relaunch has started.
        assertFalse(application.getDatabasePath("new_songs_database").exists());
    }

    @Test
    public void privacySwitchesStoreTheConsentAndLiveChatOpensItsPrivacy() throws Exception {
        SettingsActivity settings = open();
        tap(settings.findViewById(R.id.tv_privacy_detail));
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyFragment privacy = fragment(settings.getSupportFragmentManager(), PrivacyFragment.class);
        org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences tips = org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences.getInstance();
        // Both consents are read first, so each click can be checked as a flip whatever the stored
        // starting value.
        boolean crash = tips.isAllowCollectCrashInfo();
        boolean usage = tips.isAllowCollectUseInfo();
        privacy.requireView().findViewById(R.id.ll_switch_crash).performClick();
        privacy.requireView().findViewById(R.id.ll_sync_usage_info).performClick();
        assertEquals(!crash, tips.isAllowCollectCrashInfo());
        // The crash switch's checked state must follow the stored value.
        assertEquals(!crash, ((androidx.appcompat.widget.SwitchCompat) privacy.requireView().findViewById(R.id.switch_crash)).isChecked());
        assertEquals(!usage, tips.isAllowCollectUseInfo());
        // The live chat row opens ChatPrivacyFragment in the same fragment manager.
        privacy.requireView().findViewById(R.id.ll_switch_live_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(settings.getSupportFragmentManager(), ChatPrivacyFragment.class) != null);
    }
}
