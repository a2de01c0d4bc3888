/*
 * Reports whether the system has an active network that is connected, returning false when the
 * connectivity service cannot be obtained.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;

public class NetworkUtils2 {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        // A null result means there is no active network, which counts as unavailable.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
