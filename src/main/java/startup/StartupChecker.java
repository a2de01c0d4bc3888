package startup;

import android.app.Activity;
import android.content.Context;

import org.ElvaNor.NewSongsOfTheKingdom.app.AppUpdateChecker;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;

/**
 * The version check at start-up. Online, the start data brings the update info and
 * MainActivity.loadAppStart judges it (the blocking dialog and the download prompt); offline no
 * start data comes, so the stored values are judged here, and an installed version below the
 * lowest allowed one gets the blocking update dialog.
 */
public class StartupChecker {

    private final Activity activity;

    public StartupChecker(Activity activity, Context context) {
        this.activity = activity;
    }

    public void check() {
        if (!NetworkUtils2.isNetworkAvailable()) {
            new AppUpdateChecker(activity).checkUpdate(false);
        }
    }
}
