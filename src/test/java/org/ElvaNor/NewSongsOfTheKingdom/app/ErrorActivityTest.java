/*
 * Checks the crash screen. setUp saves the default uncaught exception handler and starts the
 * backend through DrawerTestSupport, and tearDown restores the handler and stops the server, since
 * the test's crash passes through whatever handler was installed. The first test opens
 * MainActivity and feeds an exception to the current default handler with System.exit refused. It
 * then builds the ErrorActivity that was asked for, reads the saved crash file and presses
 * restart. The second test opens ErrorActivity with a bare intent and expects no crash file.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import static org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/**
 * J5, the crash screen: an uncaught exception in the running app opens ErrorActivity, which saves
 * the crash text under externalCache/crash and relaunches the app from its restart button; opened
 * with no crash text it saves nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ErrorActivityTest {
    private BackendServer server;
    /**
     * The handler in place before the test; the first test declares a local array named saved that
     * hides this field.
     */
    private Thread.UncaughtExceptionHandler saved;

    @Before
    public void setUp() throws Exception {
        saved = Thread.getDefaultUncaughtExceptionHandler();
        server = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        stopBackend(server);
    }

    private static File[] crashFiles(Application app) {
        // listFiles gives null when the directory is missing, which the ternary below turns into
        // an empty array so callers can always read a length.
        File[] files = new File(app.getExternalCacheDir(), "crash").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void aCrashOpensTheScreenWhichSavesItAndRestarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the library's init provider, which the system creates at process start (Robolectric only on first use)
        Robolectric.setupContentProvider(cat.ereza.customactivityoncrash.provider.CaocInitProvider.class,
                app.getPackageName() + ".customactivityoncrashinitprovider");
        MainActivity main = openMain();
        IllegalStateException crash = new IllegalStateException("hymn index out of range");
        // Any System.exit during handling is refused and swallowed, so the test goes on and can
        // read the activity start that Robolectric recorded.
        refusingExit(() -> Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), shown.getComponent().getClassName());

        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, shown).setup().get();
        File[] saved = crashFiles(app);
        // Exactly one file is expected, holding the text of this test's exception.
        assertEquals(1, saved.length);
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8).contains("hymn index out of range"));

        assertEquals("Restart", ((android.widget.TextView) error.findViewById(R.id.btn_restart)).getText().toString());
        // Restart also tries to end the process, so exit is refused again. Afterwards MainActivity
        // should be finishing and the next recorded start should be SplashActivity.
        refusingExit(() -> error.findViewById(R.id.btn_restart).performClick());
        assertTrue(main.isFinishing());
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void withNoCrashTextNothingIsSaved() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ErrorActivity.class, new Intent(app, ErrorActivity.class)).setup();
        // Passes when the crash directory is missing or holds no files.
        assertFalse(new File(app.getExternalCacheDir(), "crash").exists() && crashFiles(app).length > 0);
    }
}
