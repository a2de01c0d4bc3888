package org.ElvaNor.NewSongsOfTheKingdom.app;

import com.blankj.utilcode.util.Utils;

/**
 * The app as a device starts it. There the manifest's utilcode provider hands the application to
 * utilcode before App.onCreate; Robolectric installs no providers, so utilcode would look the
 * application up on first use, and a thread left by an earlier test may ask while Robolectric still
 * holds its stand-in application (one of the system's, whose settings can't be read). Named in
 * robolectric.properties.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        Utils.init(this);
        super.onCreate();
    }
}
