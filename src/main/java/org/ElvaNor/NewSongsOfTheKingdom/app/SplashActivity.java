/*
 * Shows a logo briefly, then hands off to MainActivity and finishes, forwarding the launching
 * intent whenever it carries a "type" extra. onCreate closes at once when the task was only
 * brought to front or a main activity already exists. It goes straight on for tablets, and
 * otherwise waits 500 ms on first open or 1000 ms later. The logo is sized on creation and on
 * every configuration change.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import org.ElvaNor.NewSongsOfTheKingdom.R;

import app.util.DisplayUtil;

import download.DownloadManager;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;

public class SplashActivity extends AudioBaseActivity {
    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    public SplashActivity() {
        // The download manager is initialized and resumed when the object is constructed, before
        // onCreate runs.
        DownloadManager.getInstance().init();
        DownloadManager.getInstance().resume();
    }

    private void openMainAndFinish() {
        if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            Intent main = new Intent(this, MainActivity.class);
            startActivity(main);
        } else {
            forwardIntentToMain();
        }
        // No transition animation on the hand-off.
        overridePendingTransition(0, 0);
        if (!isFinishing()) {
            finish();
        }
    }

    private void proceedToMain() {
        openMainAndFinish();
    }

    private void updateLogoSize() {
        // Tablets as DeviceUtils reports them hide the logo. Otherwise the logo is a square whose
        // side is a share of the real screen width, e.g. 1080 px at 0.3 gives 324 px.
        if (DeviceUtils.isTablet()) {
            ivLogo.setVisibility(View.INVISIBLE);
        } else {
            ViewGroup.LayoutParams params = ivLogo.getLayoutParams();
            double prop = 0.3;
            if (App.getInstance().isTablet())
                prop = App.getInstance().isLandscape() ? 0.16 : 0.2;
            params.height = params.width = (int) (DisplayUtil.getRealScreenWidth(SplashActivity.this) * prop);
            ivLogo.setLayoutParams(params);
        }
    }

    private void forwardIntentToMain() {
        // Copies the launching intent with its extras and flags, changing only its target to
        // MainActivity.
        Intent forwarded = new Intent(getIntent());
        forwarded.setComponent(new ComponentName(this, MainActivity.class));
        startActivity(forwarded);
    }

    @Override
    protected int getLayoutId() {
        return 2131492912;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void initViews() {
        updateLogoSize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLogoSize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brought to front over an existing task: forward a pending "type" intent if there is one,
        // then close without showing anything.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
                forwardIntentToMain();
            }
            finish();
            return;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type")) && App.getInstance().getMainActivity() != null) {
            forwardIntentToMain();
            finish();
            return;
        }
        // Skipped on recreation, so a restored instance schedules no second hand-off.
        if (savedInstanceState == null) {
            if (DeviceUtils.isTablet()) {
                openMainAndFinish();
            } else {
                boolean isFirst = TipPreferences.getInstance().isFirstOpen();
                int delay = isFirst ? 500 : 1000;
                new Handler().postDelayed(this::proceedToMain, delay);
            }
        }
    }
}
