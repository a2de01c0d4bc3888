package startup;

import android.app.Activity;
import android.content.Context;

import org.ElvaNor.NewSongsOfTheKingdom.app.AppUpdateChecker;

/**
 * The version check at start-up: update info is fetched at most once a day (or judged from the
 * stored values when offline), and an installed version below the lowest allowed one gets the
 * blocking update dialog. The download prompt itself comes with the start-up data.
 */
public class StartupChecker {

    private final Activity activity;

    public StartupChecker(Activity activity, Context context) {
        this.activity = activity;
    }

    public void check() {
        new AppUpdateChecker(activity).checkUpdate(false);
    }
}
