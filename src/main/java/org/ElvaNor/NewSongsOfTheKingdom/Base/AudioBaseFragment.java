package org.ElvaNor.NewSongsOfTheKingdom.Base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import action.ActionRunnable;

import events.PlayEvent;
import app.dao.extra.LoadingCallback;
import app.media.FragmentNavigator;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AndroidAdaptUtilKt;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DialogUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.theme.ThemeUtils;

/**
 * Fragment base. It inflates getLayoutId(), binds the views with ButterKnife, and tracks the
 * screen only once the view exists.
 */
public abstract class AudioBaseFragment extends Fragment {
    /**
     * Static, so the two-second window in onMessageEvent is shared by all fragments.
     */
    private static long lastEventTime;
    /**
     * Static and shared: the latest setPendingCallback from any fragment wins, and T0 in any
     * fragment clears it.
     */
    private static LoadingCallback loadingCallback;
    protected Context context;
    protected boolean paused = false;
    protected View rootView;
    private Unbinder unbinder;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    protected boolean viewCreated;

    /**
     * Reports b to the pending callback when one is set, and always returns null.
     */
    private static ActionRunnable releaseCallback(boolean b) {
        if (loadingCallback != null) {
            loadingCallback.onResult(b);
            return null;
        }
        return null;
    }

    public abstract int getLayoutId();

    @Override
    public void G0(Bundle bundle) {
        super.G0(bundle);
        applyStatusBar();
        setupToolbar();
        initData();
        setupListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (z() != null) {
            DialogUtils.applyLocale(z());
        }
    }

    @Override
    public View Q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment system adds the returned view itself.
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        this.unbinder = ButterKnife.bind(this, this.rootView);
        this.viewCreated = true;
        return this.rootView;
    }

    @Override
    public void T0() {
        loadingCallback = null;
        super.T0();
        if (z() != null) {
            FragmentNavigator.getInstance().removeFragment(z(), this);
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        // Runs after unbind, so mToolbar is already null inside releaseViews.
        releaseViews();
    }

    @Override
    public void W0(boolean isVisibleToUser) {
        super.W0(isVisibleToUser);
        // W0 tracks the screen on false and b2 tracks it on true, each only after Q0 has run.
        if (this.viewCreated && !isVisibleToUser) {
            GAEventSendUtil.trackScreen(getClass());
        }
    }

    @Override
    public void b2(boolean isVisibleToUser) {
        super.b2(isVisibleToUser);
        if (this.viewCreated && isVisibleToUser) {
            GAEventSendUtil.trackScreen(getClass());
        }
    }

    @Override
    public void h1() {
        super.h1();
        // Repeats b2(true) when o0() holds, so a resume is tracked again.
        if (o0()) {
            b2(true);
        }
        this.paused = false;
    }

    protected void releaseViews() {
    }

    @Override
    public void j1() {
        super.j1();
        if (!me.c_2.c().j(this)) {
            me.c_2.c().q(this);
        }
    }

    protected void initData() {
    }

    @Override
    public void k1() {
        super.k1();
        this.paused = true;
        if (me.c_2.c().j(this)) {
            me.c_2.c().t(this);
        }
    }

    protected void setupToolbar() {
        if (z() != null && this.mToolbar != null) {
            AppCompatActivity activity = (AppCompatActivity) z();
            activity.setSupportActionBar(this.mToolbar);
            if (activity.k0() != null) {
                activity.k0().r(true);
            }
        }
    }

    public void applyToolbarIcon() {
        if (z() != null) {
            AppCompatActivity activity = (AppCompatActivity) z();
            if (activity.k0() != null) {
                Drawable drawable = d0().getDrawable(R.drawable.ic_back);
                drawable.setColorFilter(ThemeUtils.getColor(R.color.btn_printing_text), PorterDuff.Mode.SRC_IN);
                activity.k0().t(drawable);
            }
        }
    }

    protected void setupListeners() {
    }

    public boolean shouldShowStatusBar() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (z() != null) {
            DialogUtils.applyLocale(z());
        }
        applyStatusBar();
    }

    // Events arriving within two seconds of the previous one are ignored.
    @me.l_2(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayEvent event) {
        long currentTime = System.currentTimeMillis();
        // Any event type that passes starts a new window. With events at 10000, 11500 and 12100
        // ms, the 11500 one is dropped and 12100 passes.
        if (currentTime - lastEventTime >= 2000) {
            lastEventTime = currentTime;
            switch (event.getType()) {
                // Only type 3 does anything: it refreshes without scrolling to the playing item.
                case 3:
                    refreshPlayStateAsync(false);
                    return;
                default:
                    return;
            }
        }
    }

    public boolean isStatusBarTransparent() {
        return true;
    }

    public void refreshPlayStateAsync(boolean scrollToPlaying) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToastAsync(J(), R.string.network_unavailable_offline);
        } else {
            // The lambda captures scrollToPlaying and hands it to the shared callback.
            AndroidAdaptUtilKt.requestPermission(() -> releaseCallback(scrollToPlaying), com.blankj.utilcode.util.c_2.a());
        }
    }

    public void setPendingCallback(LoadingCallback callback) {
        loadingCallback = callback;
    }

    public void applyStatusBar() {
        WindowUtils.applyToolbarInsetsFlags(z(), isStatusBarTransparent(), shouldShowStatusBar(), this.mToolbar);
    }
}
