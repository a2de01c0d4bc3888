/*
 * Robolectric tests of DeviceUtils: whether the configured screen counts as a tablet, and which
 * network type is reported as the active network changes between connected mobile, connected Wi-Fi
 * and disconnected Wi-Fi.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The device rules the screens choose their layouts and downloads by. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void aTabletHasASmallestWidthOfAtLeast720dp() {
        // The qualifier sets the smallest screen width in dp for the rest of the test; 600 must
        // still count as a phone and 720 as a tablet.
        RuntimeEnvironment.setQualifiers("sw600dp");
        assertFalse(DeviceUtils.isTablet());
        RuntimeEnvironment.setQualifiers("sw720dp");
        assertTrue(DeviceUtils.isTablet());
    }

    @Test
    public void theNetworkTypeIsThatOfTheConnectedNetworkOnly() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, type, subtype, availability and state, so this
        // installs a connected, available mobile network with subtype 0 as the active one.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(ConnectivityManager.TYPE_MOBILE, DeviceUtils.getNetworkType(context));
        // An active mobile network must not count as Wi-Fi.
        assertFalse(DeviceUtils.isWifiConnected());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(DeviceUtils.isWifiConnected());
        // The type is still Wi-Fi but the state is disconnected, so getNetworkType must give -1
        // rather than TYPE_WIFI.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(-1, DeviceUtils.getNetworkType(context));
    }
}
