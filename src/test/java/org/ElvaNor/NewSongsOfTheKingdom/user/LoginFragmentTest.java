/*
 * Drives the login screen of a full MainActivity through Robolectric, against a BackendServer that
 * AccountTestSupport starts for each test in setUp and stops in tearDown. The static helpers build
 * on each other: openLogin, then click and clickDialog, then loginForm. ForgetPwdFragmentTest
 * reuses loginForm and click. Each step taps a view or a dialog button and then runs the main
 * looper, so that posted clicks, dialogs and fragment transactions take effect before the next
 * step. Outcomes are read from UserManager's singleton, the latest toast or dialog, and the
 * drawer's views.
 */
package org.ElvaNor.NewSongsOfTheKingdom.user;

import static org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.message.UserManager;
import app.message.UserMessageManager;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.Finger;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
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
 * Log in and register (J42) from the drawer's login entry: email against the backend stand-in,
 * Facebook and Google through their device-account stand-ins, and the checks made before any
 * request (email form, password length, network).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginFragmentTest {
    /**
     * A new server for each test; start hands its URLs to the app through system properties and
     * clears the cached API clients, so those clients are made again against this server.
     */
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity is built, so the app's first requests go to this server's
        // URL and not to one from an earlier test.
        server = AccountTestSupport.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for app start-up to get its YouTube key from the server. settle returns quietly
        // after about ten seconds, so a timeout shows up only in the later assertions.
        settle(() -> org.ElvaNor.NewSongsOfTheKingdom.app.AppStart.instance.getYoutubeKey() != null);
    }

    @After
    public void tearDown() throws Exception {
        // Unhooks and destroys the player service, drains the main looper, stops the server and
        // clears the URL properties, so nothing carries over into the next test.
        AccountTestSupport.stop(server);
    }

    /** The drawer's "log in" entry opens the login screen on its list of options. */
    static LoginFragment openLogin(MainActivity main) throws Exception {
        ((DrawerLayout) main.findViewById(R.id.drawerlayout)).openDrawer(GravityCompat.START, false);
        // The drawer was opened without animation, so the entry can be tapped at once. The
        // fragment arrives by a transaction, so its tag lookup is polled.
        click(main.findViewById(R.id.tv_user_login));
        settle(() -> main.getSupportFragmentManager().findFragmentByTag("LoginFragment") != null);
        LoginFragment login = (LoginFragment) main.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        // Fails here if settle ran out of time without the fragment appearing.
        assertNotNull(login);
        return login;
    }

    static void click(View v) {
        Finger.tap(v);
        // ButterKnife's debouncing takes the next click only after the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The argument is a DialogInterface button constant. The cast requires the most recent dialog
     * to be an androidx AlertDialog, and the call fails if no dialog has been shown.
     */
    static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs the button's handler and anything it posts, for example the next dialog or a
        // fragment transaction.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The email form in log-in mode (the "log in" option, the terms, the form's log-in link), filled in. */
    static LoginFragment loginForm(MainActivity main, String email, String password) throws Exception {
        LoginFragment login = openLogin(main);
        click(login.tvUserLogin);
        // Each sign-in route shows the terms dialog first; no form appears until it is accepted.
        clickDialog(DialogInterface.BUTTON_POSITIVE);   // the terms
        click(login.tvFastRegister);
        // Text is set without moving focus, so the focus-loss checks have not run yet when this
        // returns.
        login.etEmail.setText(email);
        login.etPassword.setText(password);
        return login;
    }

    @Test
    public void emailLogInShowsTheUserInTheDrawerThenAsksToSync() throws Exception {
        LoginFragment login = loginForm(main, "anna@example.com", "123456");
        assertEquals(main.getString(R.string.login), login.btnLogin.getText().toString());
        assertTrue(login.btnLogin.isEnabled());
        click(login.btnLogin);
        // If no account becomes active, settle gives up silently and the toast assertion below is
        // the one that fails.
        settle(() -> UserManager.getInstance().isActiveAccount());
        assertEquals(main.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Anna Baker", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        // Once a user is logged in, the drawer hides its login entry.
        assertEquals(View.GONE, main.findViewById(R.id.tv_user_login).getVisibility());
        assertEquals("anna@example.com", UserManager.getInstance().getUserId());
        // sync was not allowed yet: the consent question follows; agreeing turns it on
        assertFalse(UserMessageManager.getInstance().isSyncAllowed());
        // After the login, the consent question is the latest dialog; its positive button turns
        // sync on.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(UserMessageManager.getInstance().isSyncAllowed());
        // The login screen removes itself only after the consent answer.
        settle(() -> !login.isAdded());
        assertFalse(login.isAdded());
    }

    @Test
    public void theLogInOptionOpensTheFormToLogIn() throws Exception {
        LoginFragment login = openLogin(main);
        click(login.tvUserLogin);
        clickDialog(DialogInterface.BUTTON_POSITIVE);   // the terms
        assertEquals(main.getString(R.string.login), login.btnLogin.getText().toString());
    }

    @Test
    public void registeringConfirmsTheAddressThenCreatesTheAccount() throws Exception {
        LoginFragment login = openLogin(main);
        // The register option turns the same form into account creation, so the button reads
        // create_account instead of login.
        click(login.tvUserRegister);
        clickDialog(DialogInterface.BUTTON_POSITIVE);   // the terms
        assertEquals(main.getString(R.string.create_account), login.btnLogin.getText().toString());
        login.etEmail.setText("new.singer@example.com");
        login.etPassword.setText("hymns42");
        click(login.btnLogin);
        // Submitting a registration first asks for confirmation of the address. The test reads
        // this dialog straight after the click, so it has to be shown within the click and its
        // idle.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("new.singer@example.com", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        settle(() -> UserManager.getInstance().isActiveAccount());
        assertEquals(main.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());
        assertEquals("new.singer@example.com", UserManager.getInstance().getUserId());
        // The client id comes from the server; only its prefix is checked.
        assertTrue(UserManager.getInstance().getClientId().startsWith("c-"));
        // With no first or last name given, the drawer shows the part of the address before the @.
        // trim allows for whitespace around it.
        assertEquals("new.singer", ((TextView) main.findViewById(R.id.tv_name)).getText().toString().trim());
    }

    @Test
    public void aBadEmailOrShortPasswordIsMarkedAndOfflineNothingIsSent() throws Exception {
        // "anna@example" has no domain ending, so it fails the email check. "12345" is five
        // characters, one short of six.
        LoginFragment login = loginForm(main, "anna@example", "12345");
        // leaving a field checks it
        login.etEmail.requestFocus();
        // Moving focus from email to password makes the email field lose focus, and losing focus
        // runs its check. The idle lets that check run.
        login.etPassword.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.error_invalid_email), login.tilEmail.getError().toString());
        // Going back to email takes focus off the password field, which now gets checked in turn.
        login.etEmail.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.error_invalid_password), login.tilPassword.getError().toString());
        assertFalse(login.btnLogin.isEnabled());
        // "forgot password" checks the address too
        click(login.tvForgetPwd);
        assertEquals(main.getString(R.string.error_invalid_email), login.tilEmail.getError().toString());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("ForgetPwdFragment"));

        login.etEmail.setText("anna@example.com");
        login.etPassword.setText("123456");
        // Valid text enables the button straight away, without any change of focus.
        assertTrue(login.btnLogin.isEnabled());
        // With no active network, the app's network check fails before any request is made.
        AccountTestSupport.offline();
        click(login.btnLogin);
        // Gives a request that should not be sent half a second to appear; the account must still
        // be inactive afterwards.
        AccountTestSupport.pause();
        assertEquals(main.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isActiveAccount());
    }

    /** The device account a chooser hands back, as the account picker would. */
    private void chooseAccount(String name, int result) {
        // Takes the next activity started for a result, as recorded by Robolectric. It is null if
        // the login started no chooser.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(chooser);
        // The picked account name travels in the AccountManager.KEY_ACCOUNT_NAME extra. For a
        // cancel the name is null.
        Intent picked = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name);
        // Delivers the result to the activity with the recorded intent, so it matches the request
        // the chooser was started with.
        shadowOf(main).receiveResult(chooser.intent, result, picked);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void facebookAndGoogleSignInWithAnAccountOnTheDevice() throws Exception {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // Registered on the shadow AccountManager under the Facebook and Google account types, so
        // both sign-ins have a device account to choose.
        shadowOf(accounts).addAccount(new Account("pat.lee@example.com", "com.facebook.auth.login"));
        shadowOf(accounts).addAccount(new Account("sam.ray@example.com", "com.google"));

        LoginFragment login = openLogin(main);
        click(login.bgBtnFB);
        clickDialog(DialogInterface.BUTTON_POSITIVE);   // the terms
        chooseAccount("pat.lee@example.com", Activity.RESULT_OK);
        settle(() -> UserManager.getInstance().isActiveAccount());
        assertTrue(UserManager.getInstance().isFacebookAccount());
        assertEquals(main.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // Expects the drawer name to be made from the address's local part, with its dot shown as
        // a space.
        assertEquals("pat lee", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());

        // Google, first turned back at the chooser, then with the device's account
        UserManager.getInstance().logout();
        // After logout, a new login screen is shown directly instead of through the drawer; the
        // idle commits that transaction so its views are bound.
        LoginFragment again = LoginFragment.newInstance();
        again.showFragment(main.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        click(again.userLoginBg);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // A cancelled chooser logs nobody in and only shows the cancel toast; the same button can
        // then be tried again.
        chooseAccount(null, Activity.RESULT_CANCELED);
        assertEquals(main.getString(R.string.cancel), ShadowToast.getTextOfLatestToast());
        click(again.userLoginBg);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        chooseAccount("sam.ray@example.com", Activity.RESULT_OK);
        settle(() -> UserManager.getInstance().isActiveAccount());
        assertTrue(UserManager.getInstance().isGoogleAccount());
        assertEquals("sam.ray@example.com", UserManager.getInstance().getUserId());
        // the button's text tells a login from a registration
        assertEquals(main.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }
}
