/*
 * Crash screen that the crash handler configured in App opens after an uncaught exception.
 * onCreate inflates the layout, dims the content on dark or background themes and wires the
 * restart button. It then writes the stack trace from the launching intent to a timestamped text
 * file in a crash folder under the cache directory. The restart button relaunches the app, and the
 * toolbar home button exits it.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.AppUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.ElvaNor.NewSongsOfTheKingdom.Base.ToolbarBaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;

import skin.support.SkinCompatManager;

public class ErrorActivity extends ToolbarBaseActivity {

    @BindView(2131296419)
    TextView btnRestart;

    @Override
    protected boolean shouldTrackResume() {
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.title_menu_app_crash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        ButterKnife.bind(this);
        setupToolbar(this);

        // On night or background-image themes the content is drawn at 70% opacity.
        if (SkinCompatManager.getInstance().isBackgroundThemeOrNight()) {
            findViewById(R.id.app_content_base).setAlpha(0.7f);
        }

        btnRestart.setOnClickListener(ErrorActivity::onRestartClick);

        // The stack trace comes from the launching intent; an empty or missing trace skips the
        // file write.
        String errorMessage = CustomActivityOnCrash.getStackTraceFromIntent(getIntent());

        if (!TextUtils.isEmpty(errorMessage)) {
            try {

                // Crash files go to a crash subfolder of the cache directory, which is created if
                // absent.
                File path = new File(org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils.getCacheDirPath(this, null), "crash");
                if (!path.exists()) {
                    FileUtils.createOrExistsDir(path);
                }

                long time = System.currentTimeMillis();
                Date date = new Date(time);
                // Names follow crash_<year>-<month>-<day>_<hour>:<minute>:<second>.txt, so two
                // crashes in the same second map to the same file name.
                String dateFormat = "yyyy-MM-dd_HH:mm:ss";

                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, LocaleUtil.getCurrentLocale());
                String formattedDate = sdf.format(date);

                File crashFile = new File(path, "crash_" + formattedDate + ".txt");
                // Write failures are caught and printed, so the crash screen still shows.
                FileIOUtils.writeFileFromString(crashFile, errorMessage);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Relaunches the app; the true argument also kills the current process.
     */
    private static void onRestartClick(View view) {
        AppUtils.relaunchApp(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow exits the app instead of going back.
        if (item.getItemId() == android.R.id.home) {
            AppUtils.exitApp();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
