/*
 * Drives the profile screen of a logged-in user inside MainActivity against a BackendServer
 * started for each test. setUp stores a User in UserManager before the activity is built, so the
 * drawer starts out signed in. openProfile then taps the drawer avatar and waits until the
 * fragment's views are bound. Results are checked in UserManager's stored user, in the server's
 * records for each request kind, and in toasts and field errors. Some checks read private state or
 * framework windows through reflection.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import static org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport.settle;
import static org.ElvaNor.NewSongsOfTheKingdom.user.LoginFragmentTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import app.message.UserManager;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.ElvaNor.NewSongsOfTheKingdom.entity.User;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The profile of a logged-in user (J44), opened from the drawer's avatar: names saved with
 * Complete, a new avatar picked from the gallery, the password changed and the recovery email set,
 * with the checks each makes first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserProfileFragmentTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before the user is stored and the activity is built, so the app's clients point at
        // this server.
        server = AccountTestSupport.start();
        // the stand-in's account, as a login leaves it on the device
        User anna = new User();
        anna.setUserId("anna@example.com");
        // This client id reappears in the uploaded avatar's address checked further down.
        anna.setClientId("c-0001");
        anna.setFirstName("Anna");
        anna.setLastName("Baker");
        anna.setCountry("US");
        anna.setAccountType(0);
        anna.setStatus(1);
        // Must come before MainActivity is built, so the drawer shows this account and its avatar
        // opens the profile.
        UserManager.getInstance().replaceUser(anna);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> org.ElvaNor.NewSongsOfTheKingdom.app.AppStart.instance.getYoutubeKey() != null);
    }

    @After
    public void tearDown() throws Exception {
        AccountTestSupport.stop(server);
    }

    private UserProfileFragment openProfile() throws Exception {
        ((androidx.drawerlayout.widget.DrawerLayout) main.findViewById(R.id.drawerlayout)).openDrawer(androidx.core.view.GravityCompat.START, false);
        click(main.findViewById(R.id.iv_avatar));
        // Waits for the fragment to be added and for its views to be bound, not only for its tag,
        // because the tests touch etFirstName and other fields at once.
        settle(() -> profile() != null && profile().isAdded() && profile().etFirstName != null);
        assertNotNull(profile());
        return profile();
    }

    private UserProfileFragment profile() {
        return (UserProfileFragment) main.getSupportFragmentManager().findFragmentByTag("UserProfileFragment");
    }

    /** A picture in the gallery: the picker's answer is its file. */
    private static Uri galleryPicture() throws Exception {
        // A 600 by 400 PNG written to the app's cache directory; its file URI serves as the
        // picker's answer.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void changedNamesAndAPickedAvatarAreSavedWithComplete() throws Exception {
        UserProfileFragment profile = openProfile();
        assertEquals("Anna", profile.etFirstName.getText().toString());
        // Complete stays disabled until a field differs from the stored user.
        assertFalse(profile.tvComplete.isEnabled());
        profile.etFirstName.setText("Hanna");
        assertTrue(profile.tvComplete.isEnabled());
        click(profile.tvComplete);
        settle(() -> "Hanna".equals(UserManager.getInstance().getFirstName()));
        assertEquals(main.getString(R.string.profile_update_succeed), ShadowToast.getTextOfLatestToast());
        // Exactly one profile update must have reached the server for this single Complete.
        assertEquals(1, server.records("profileUpdate").size());
        // The drawer name is the first and last names joined by a space.
        assertEquals("Hanna Baker", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());

        // the avatar: camera or gallery, then the cropped picture goes up on Complete
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        // Registers a gallery activity for ACTION_GET_CONTENT on images, so the profile's pick
        // intent has an activity to resolve to.
        IntentFilter picks = new IntentFilter(Intent.ACTION_GET_CONTENT);
        picks.addCategory(Intent.CATEGORY_DEFAULT);
        picks.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, picks);
        // The profile is looked up again after the avatar tap rather than reusing the earlier
        // reference.
        UserProfileFragment again = openProfile();
        click(again.ivAvatar);
        // Tapping the avatar shows a menu dialog; this takes its gallery item instead of the
        // camera.
        View menu = ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_pick_photo);
        click(menu);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Delivers the picture as the gallery's answer. The idle lets the fragment crop it, after
        // which Complete is enabled.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.tvComplete.isEnabled());
        // avatarPath is private and holds the cropped file. Its bytes are kept so they can be
        // compared with what the server later serves.
        java.lang.reflect.Field picked = UserProfileFragment.class.getDeclaredField("avatarPath");
        picked.setAccessible(true);
        byte[] cropped = java.nio.file.Files.readAllBytes(new File((String) picked.get(again)).toPath());
        click(again.tvComplete);
        // String.valueOf keeps the wait from failing while the avatar is still null.
        settle(() -> String.valueOf(UserManager.getInstance().getAvatar()).contains("/medias/avatar/"));
        // The failure message shows the actual address. The expected address is the server's base
        // URL, the avatar path, the client id and a dash.
        assertTrue(UserManager.getInstance().getAvatar(), UserManager.getInstance().getAvatar()
                .startsWith(server.baseUrl() + "/medias/avatar/c-0001-"));
        // the server decrypted the picture and serves it at that address
        try (java.io.InputStream served = new java.net.URL(UserManager.getInstance().getAvatar()).openStream()) {
            assertArrayEquals(cropped, served.readAllBytes());
        }
        assertEquals("Hanna", UserManager.getInstance().getFirstName());
    }

    /** The popup windows on the screen: each PopupWindow's window is titled "PopupWindow:...". */
    private static long popups() {
        try {
            // WindowManagerGlobal and getViewRootNames are hidden framework API, so they are
            // reached by reflection. A reflection failure becomes an AssertionError, which fails
            // the test without needing a checked exception.
            Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            String[] names = (String[]) windows.getClass().getMethod("getViewRootNames").invoke(windows);
            return java.util.Arrays.stream(names).filter(name -> name.startsWith("PopupWindow:")).count();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void leavingTheProfileWithTheBackKeyTakesItsKeyboardWatcherOffTheScreen() throws Exception {
        // The baseline counts popups already on screen, so only the profile's own popup is
        // measured.
        long before = popups();
        UserProfileFragment profile = openProfile();
        settle(() -> popups() > before);
        // Opening the profile adds exactly one popup window.
        assertEquals(before + 1, popups());
        // the back key takes the profile off the back stack, which destroys it
        main.onBackPressed();
        // Both conditions are needed: the fragment removed, and the popup count back at the
        // baseline.
        settle(() -> !profile.isAdded() && popups() == before);
        assertEquals(before, popups());
    }

    @Test
    public void completeOfflineOnlyToasts() throws Exception {
        UserProfileFragment profile = openProfile();
        // A changed country enables Complete.
        profile.etCountry.setText("CA");
        AccountTestSupport.offline();
        click(profile.tvComplete);
        // The offline toast appears without waiting, so the network check runs before anything is
        // sent.
        assertEquals(main.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("profileUpdate").isEmpty());
        // Neither the server nor the stored user saw the change, and the profile stays open.
        assertEquals("US", UserManager.getInstance().getCountry());
        assertTrue(profile.isAdded());
    }

    @Test
    public void aPasswordChangeNeedsSixCharactersAndTheRightOldPassword() throws Exception {
        UserProfileFragment profile = openProfile();
        click(profile.tvModifyPwd);
        settle(() -> main.getSupportFragmentManager().findFragmentByTag("ModifyPwdFragment") != null);
        ModifyPwdFragment change = (ModifyPwdFragment) main.getSupportFragmentManager().findFragmentByTag("ModifyPwdFragment");
        View submit = change.getView().findViewById(R.id.btn_submit);
        change.mEtOldPwd.setText("000000");
        // "12345 " is six characters counting the trailing space, yet submit stays disabled, so
        // the space does not count toward the six.
        change.mEtNewPwd.setText("12345 ");
        assertFalse(submit.isEnabled());
        change.mEtNewPwd.setText("654321");
        assertTrue(submit.isEnabled());
        click(submit);
        // No toast has appeared earlier in this test, so any toast ends the wait.
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        // "000000" is not the account's password on the server, so the change is refused and the
        // screen stays open.
        assertEquals(main.getString(R.string.old_password_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(change.isAdded());

        // "123456" is the account's old password on the server; with it the change succeeds and
        // the screen closes.
        change.mEtOldPwd.setText("123456");
        click(submit);
        settle(() -> !change.isAdded());
        assertEquals(main.getString(R.string.password_changed_toast), ShadowToast.getTextOfLatestToast());
        assertNotNull(UserManager.getInstance().getUser().getPwd());
    }

    @Test
    public void aRecoveryEmailMustBeAnAddressBeforeItIsSent() throws Exception {
        UserProfileFragment profile = openProfile();
        // The recovery email entry is visible for this account.
        assertEquals(View.VISIBLE, profile.tvHelpEmail.getVisibility());
        click(profile.tvHelpEmail);
        settle(() -> main.getSupportFragmentManager().findFragmentByTag("UseRecoverEmailFragment") != null);
        UseRecoverEmailFragment recover = (UseRecoverEmailFragment) main.getSupportFragmentManager().findFragmentByTag("UseRecoverEmailFragment");
        // A value without an @ gets a field error straight away and is never sent.
        recover.mEtHelpAcc.setText("help-at-example");
        click(recover.tvSave);
        assertEquals(main.getString(R.string.invalid_email_error), recover.mTilHelpEmail.getError().toString());
        assertTrue(server.records("recoveryEmail").isEmpty());

        recover.mEtHelpAcc.setText("help@example.com");
        click(recover.tvSave);
        settle(() -> "help@example.com".equals(UserManager.getInstance().getRecoveryEmail()));
        assertEquals("help@example.com", UserManager.getInstance().getRecoveryEmail());
        assertEquals(1, server.records("recoveryEmail").size());
        assertEquals(main.getString(R.string.save_success_text), ShadowToast.getTextOfLatestToast());

        // an empty field clears the address
        click(profile.tvHelpEmail);
        settle(() -> main.getSupportFragmentManager().findFragmentByTag("UseRecoverEmailFragment") != null);
        UseRecoverEmailFragment clear = (UseRecoverEmailFragment) main.getSupportFragmentManager().findFragmentByTag("UseRecoverEmailFragment");
        clear.mEtHelpAcc.setText("");
        click(clear.tvSave);
        // A save with an empty field is still sent: the server's record count rises to two, and
        // the screen closes.
        settle(() -> server.records("recoveryEmail").size() == 2 && !clear.isAdded());
        // An empty field is stored as an empty string, not as null.
        assertEquals("", UserManager.getInstance().getRecoveryEmail());
    }
}
