/*
 * Base for ordinary activities where the setContentView override does all view setup: it binds
 * views, then applies the status bar, toolbar, back-icon tint, window insets and status bar
 * colour. onCreate only locks orientation on phones when allowed and installs the skin layout
 * factory, so subclasses must call setContentView with a layout id to get the rest. Subclasses
 * tune behaviour through the boolean hooks, release their own resources in onReleaseResources, and
 * can set a SkinChangeListener that is called on configuration changes.
 */
package org.ElvaNor.NewSongsOfTheKingdom.Base;

import com.blankj.utilcode.util.BarUtils;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;


import androidx.core.graphics.Insets;
import app.util.KeyboardUtil;
import locale.LocaleWrapper;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DialogUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

import skin.support.app.SkinActivityLifecycle;
import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

public abstract class BaseActivity extends AppCompatActivity implements SkinCompatSupportable {
    /**
     * Called from onConfigurationChanged after the locale and status bar are reapplied; null means
     * nothing is notified.
     */
    public SkinChangeListener skinListener;
    protected Unbinder unbinder;
    protected float maxOffset = 100.0f;
    protected float minOffset = 0.0f;

    public interface SkinChangeListener {
        void onSkinRefresh();
    }

    /**
     * On API 35 and above the system bar sizes become margins of the content view; the content
     * view's layout params must be MarginLayoutParams.
     */
    private void applyWindowInsets() {
        if (Build.VERSION.SDK_INT >= 35) {
            // Applies the insets as margins of the content view; the top one is left out when shouldConsumeTopInset().
            ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView().findViewById(16908290), new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    mlp.leftMargin = systemBars.left;
                    mlp.bottomMargin = systemBars.bottom;
                    mlp.rightMargin = systemBars.right;
                    mlp.topMargin = shouldConsumeTopInset() ? 0 : systemBars.top;
                    v.setLayoutParams(mlp);
                    // true here passes the insets on unconsumed with a zero top margin; false adds
                    // the top margin and consumes them.
                    return shouldConsumeTopInset() ? insets : WindowInsetsCompat.CONSUMED;
                }
            });
        }
    }

    /**
     * Runs in onDestroy before the view bindings are released, so subclasses can still use bound
     * views here.
     */
    protected void onReleaseResources() {
    }

    protected boolean shouldConsumeTopInset() {
        return true;
    }

    protected boolean shouldTrackResume() {
        return true;
    }

    public boolean shouldShowStatusBar() {
        return true;
    }

    public boolean isLightStatusBar() {
        return true;
    }

    protected boolean shouldShowBackButton() {
        return true;
    }

    /**
     * Only applies on phones; tablets never get the orientation request.
     */
    protected boolean shouldLockOrientation() {
        return true;
    }

    public void setMaxOffset(float maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void applyStatusBar() {
        WindowUtils.applyToolbarInsetsFlags(this, isLightStatusBar(), shouldShowStatusBar(), findViewById(R.id.toolbar));
    }

    @Override
    public void applySkin() {
        // Tints the back arrow with the skin colour; with no action bar, for example a layout
        // without a toolbar, nothing changes.
        if (getSupportActionBar() != null) {
            Drawable backImg = getResources().getDrawable(R.drawable.ic_back);
            backImg.setColorFilter(ThemeUtils.getColor(R.color.btn_printing_text), PorterDuff.Mode.SRC_IN);
            getSupportActionBar().setHomeAsUpIndicator(backImg);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context gets the app locale, and for Myanmar it is also wrapped by
        // LocaleWrapper.
        if (LocaleUtil.isMyanmarLanguage()) {
            super.attachBaseContext(LocaleWrapper.wrap(DialogUtils.applyLocale(newBase)));
        } else {
            super.attachBaseContext(DialogUtils.applyLocale(newBase));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DialogUtils.applyLocale(this);
        applyStatusBar();
        if (this.skinListener != null) {
            this.skinListener.onSkinRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!App.getInstance().isTablet() && shouldLockOrientation()) {
            setRequestedOrientation(1);
        }
        // Installed before super.onCreate, so the layout inflated later by setContentView goes
        // through the skin factory.
        SkinActivityLifecycle.init(getApplication()).installLayoutFactory(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The subclass hook runs first, then the bindings are cleared, so views are still bound
        // inside the hook.
        onReleaseResources();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items with any other id go to the superclass; this one hides the keyboard and finishes
        // the activity.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        KeyboardUtil.hideKeyboard(this);
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldTrackResume()) {
            GAEventSendUtil.trackScreen(getClass());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding follows super.setContentView because views must exist first; the toolbar is set
        // before applySkin so there is an action bar to tint.
        this.unbinder = ButterKnife.bind(this);
        applyStatusBar();
        setupToolbar();
        applySkin();
        applyWindowInsets();
        setupStatusBarColor();
    }

    public void setupStatusBarColor() {
        // The status bar colour is changed only where needsStatusBarPadding returns true.
        if (DeviceUtils.needsStatusBarPadding()) {
            BarUtils.setStatusBarColor(this, 855638016, true);
        }
    }

    protected void setupToolbar() {
        try {
            View view = findViewById(R.id.toolbar);
            if (view instanceof androidx.appcompat.widget.Toolbar) {
                setSupportActionBar((Toolbar) view);
            }
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayShowTitleEnabled(false);
                // The title is always hidden; the up arrow follows shouldShowBackButton.
                // Exceptions are printed, so a toolbar problem does not stop setContentView.
                ab.setDisplayHomeAsUpEnabled(shouldShowBackButton());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
