/*
 * Checks how the app reacts to connectivity broadcasts. The test switches the shadow
 * ConnectivityManager's active network between null and its original value, and sends
 * CONNECTIVITY_ACTION after each switch. Whether start data was fetched again is read from
 * AppStart.instance's private model field through two reflection helpers: one writes it and one
 * reads it. A backend is started before each test and stopped after it. The steps depend on their
 * order: go offline, clear the data, broadcast offline again, come back online, then repeat the
 * online state once more.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.receiver;

import static org.ElvaNor.NewSongsOfTheKingdom.app.DrawerTestSupport.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.ElvaNor.NewSongsOfTheKingdom.app.AppStart;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.push.PushManager;
import backend.BackendServer;

/**
 * J7, the network receiver MainActivity registers: when the connection comes back the push topics
 * are subscribed and the start data fetched again; losing it, or a repeated broadcast of the same
 * state, reloads nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NetworkStateReceiverTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = startBackend();
    }

    @After
    public void tearDown() throws Exception {
        stopBackend(server);
    }

    /**
     * Overwrites model by reflection; passing null empties it, so a later non-null read can only
     * come from a new fetch.
     */
    private static void startData(Object value) throws Exception {
        java.lang.reflect.Field model = AppStart.class.getDeclaredField("model");
        model.setAccessible(true);
        model.set(AppStart.instance, value);
    }

    /**
     * Reads model back by reflection; null means nothing has been fetched since the last clear.
     */
    private static Object startData() throws Exception {
        java.lang.reflect.Field model = AppStart.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(AppStart.instance);
    }

    @Test
    public void aRegainedConnectionReloadsTopicsAndStartData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers a package under this name with Robolectric's package manager before
        // MainActivity opens, so it is present from startup.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        openMain();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the network info that was active at startup, so the same object can be restored
        // later to come back online.
        NetworkInfo online = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued broadcast now, before the data is cleared; if it were handled later, it
        // could refill model after the clear and spoil the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // what a reload would bring back is cleared
        startData(null);
        TipPreferences.getInstance().prefs().edit().remove("fcmTopics").commit();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The condition never holds, so settle uses its whole allowance of 6 instead of stopping
        // early, which leaves time for any reload to show up.
        settle(() -> false, 6);
        assertNull(startData());

        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Polls until model is filled again; the reflection call throws checked exceptions, which
        // the lambda rethrows as AssertionError.
        waitFor(() -> {
            try {
                return startData() != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(PushManager.getInstance().getStoredTopics());

        // the same state again: nothing reloads
        startData(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(() -> false, 6);
        assertNull(startData());
    }
}
