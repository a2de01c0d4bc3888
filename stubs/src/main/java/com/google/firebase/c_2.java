// Stand-in for FirebaseApp (Firebase, not served; name as the app's code writes it): keeps the application context for the other Firebase stand-ins.
package com.google.firebase;

import android.content.Context;

public class c_2 {
    private static Context context;

    /** initializeApp */
    public static c_2 n(Context ctx) {
        context = ctx.getApplicationContext();
        return new c_2();
    }

    public static Context getContext() {
        return context;
    }
}
