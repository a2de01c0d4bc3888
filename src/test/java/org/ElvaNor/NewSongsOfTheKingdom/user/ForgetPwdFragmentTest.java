package org.ElvaNor.NewSongsOfTheKingdom.user;

import static org.ElvaNor.NewSongsOfTheKingdom.user.AccountTestSupport.settle;
import static org.ElvaNor.NewSongsOfTheKingdom.user.LoginFragmentTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.message.UserManager;
import backend.BackendServer;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Resetting a forgotten password (J43): "forgot password" on the login form mails a code, the code
 * is checked, a new password is set and the login goes on with it; Next waits for six characters
 * and a code the server did not send is marked wrong.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForgetPwdFragmentTest {
    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> org.ElvaNor.NewSongsOfTheKingdom.app.AppStart.instance.getYoutubeKey() != null);
    }

    @After
    public void tearDown() throws Exception {
        AccountTestSupport.stop(server);
    }

    private ForgetPwdFragment shown() {
        return (ForgetPwdFragment) main.getSupportFragmentManager().findFragmentByTag("ForgetPwdFragment");
    }

    @Test
    public void theMailedCodeLetsANewPasswordBeSetAndTheLoginGoesOnWithIt() throws Exception {
        LoginFragment login = LoginFragmentTest.loginForm(main, "anna@example.com", "");
        click(login.tvForgetPwd);
        settle(() -> shown() != null);
        ForgetPwdFragment reset = shown();
        assertNotNull(reset);
        assertEquals("anna@example.com", reset.tvEmail.getText().toString());
        String code = server.records("resetCode").get(0).get("code").getAsString();
        reset.etCode.setText(code);
        click(reset.btnNext);
        settle(() -> reset.tilPassword.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reset.tilCode.getVisibility());
        reset.etPassword.setText("fresh-pass");
        click(reset.btnNext);
        settle(() -> UserManager.getInstance().isActiveAccount());
        // the new password took: the login went on with it
        assertTrue(UserManager.getInstance().isActiveAccount());
        assertEquals("anna@example.com", UserManager.getInstance().getUserId());
    }

    @Test
    public void aCodeCheckAnsweredAfterTheScreenClosedIsLeftUnused() throws Exception {
        LoginFragment login = LoginFragmentTest.loginForm(main, "anna@example.com", "");
        click(login.tvForgetPwd);
        settle(() -> shown() != null);
        ForgetPwdFragment reset = shown();
        reset.etCode.setText(server.records("resetCode").get(0).get("code").getAsString());
        // a slow line: the check's short answer takes over a second
        server.throttle(20);
        click(reset.btnNext);
        // the screen closes while the check is on its way; the answer then finds no views
        main.getSupportFragmentManager().beginTransaction().remove(reset).commitNow();
        for (int i = 0; i < 8; i++) {
            AccountTestSupport.pause();
        }
        server.throttle(0);
        assertNull(shown());
    }

    @Test
    public void nextWaitsForSixCharactersAndACodeNotSentIsMarkedWrong() throws Exception {
        // the reset screen on its own, with no code outstanding at the server
        ForgetPwdFragment.newInstance("anna@example.com").showFragment(main.getSupportFragmentManager());
        settle(() -> shown() != null && shown().btnNext != null);
        ForgetPwdFragment reset = shown();
        reset.etCode.setText("12345");
        assertFalse(reset.btnNext.isEnabled());
        reset.etCode.setText("123456");
        assertTrue(reset.btnNext.isEnabled());
        click(reset.btnNext);
        settle(() -> reset.tilCode.getError() != null);
        assertEquals(main.getString(R.string.code_error_text), reset.tilCode.getError().toString());
        assertEquals(View.GONE, reset.tilPassword.getVisibility());
    }
}
