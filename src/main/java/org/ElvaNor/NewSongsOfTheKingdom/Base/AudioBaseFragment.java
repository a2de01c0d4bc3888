/*
 * Base for audio fragments that inflates getLayoutId, binds views, and once the activity is
 * created applies the status bar and toolbar before the initData and setupListeners hooks. While
 * started it is registered on the default EventBus and turns throttled play events into a
 * network-checked permission request that reports to a loading callback. The callback and the
 * throttle time are static, so every fragment instance shares them. Screen views are tracked when
 * the fragment becomes visible, is shown or resumes.
 */
package org.ElvaNor.NewSongsOfTheKingdom.Base;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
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

import kotlin.Unit;

import event.PlayEvent;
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

public abstract class AudioBaseFragment extends Fragment {
    /**
     * Static, so the two-second throttle counts events across all fragments, not per instance.
     */
    private static long lastEventTime;
    /**
     * One callback shared by all fragments: the last setPendingCallback wins, and any fragment's
     * onDestroyView clears it.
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
     * Returns Unit for the Kotlin function given to requestPermission; does nothing when no
     * callback is set.
     */
    private static Unit releaseCallback(boolean b) {
        if (loadingCallback != null) {
            loadingCallback.onResult(b);
            return null;
        }
        return null;
    }

    public abstract int getLayoutId();

    /**
     * Runs after onCreateView, so the bound toolbar is available to applyStatusBar and
     * setupToolbar before the subclass hooks run.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        applyStatusBar();
        setupToolbar();
        initData();
        setupListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (getActivity() != null) {
            DialogUtils.applyLocale(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        // The toolbar binding is optional, so mToolbar stays null in layouts without R.id.toolbar.
        this.unbinder = ButterKnife.bind(this, this.rootView);
        this.viewCreated = true;
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the view goes away, so a pending permission result cannot report to a
        // callback tied to a destroyed view.
        loadingCallback = null;
        super.onDestroyView();
        if (getActivity() != null) {
            FragmentNavigator.getInstance().removeFragment(getActivity(), this);
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        releaseViews();
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        // onHiddenChanged passes true when the fragment becomes hidden, so the negated check
        // tracks the screen when it is shown, once a view exists.
        if (this.viewCreated && !isVisibleToUser) {
            GAEventSendUtil.trackScreen(getClass());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.viewCreated && isVisibleToUser) {
            GAEventSendUtil.trackScreen(getClass());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling the hint setter again on resume records a screen view when a visible fragment
        // returns.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        this.paused = false;
    }

    protected void releaseViews() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart and unregistered in onStop, so events only arrive while the
        // fragment is started; the isRegistered checks prevent a double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void initData() {
    }

    @Override
    public void onStop() {
        super.onStop();
        this.paused = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void setupToolbar() {
        // Skipped when the layout has no toolbar or the fragment is detached; the activity's
        // action bar is replaced by this fragment's toolbar.
        if (getActivity() != null && this.mToolbar != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(this.mToolbar);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    public void applyToolbarIcon() {
        if (getActivity() != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity.getSupportActionBar() != null) {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
                drawable.setColorFilter(ThemeUtils.getColor(R.color.btn_printing_text), PorterDuff.Mode.SRC_IN);
                activity.getSupportActionBar().setHomeAsUpIndicator(drawable);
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
        if (getActivity() != null) {
            DialogUtils.applyLocale(getActivity());
        }
        applyStatusBar();
    }

    // Events arriving within two seconds of the previous one are ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayEvent event) {
        long currentTime = System.currentTimeMillis();
        // Example: an event accepted at 10000 ms blocks one at 11500 ms, since 1500 < 2000, and
        // the next one is accepted from 12000 ms. The time is updated for every accepted event,
        // even types that are then ignored.
        if (currentTime - lastEventTime >= 2000) {
            lastEventTime = currentTime;
            // Only type 3 does any work; it refreshes without scrolling to the playing item.
            switch (event.getType()) {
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
            ToastUtils.showToastAsync(getContext(), R.string.network_unavailable_offline);
        } else {
            // Offline, only a toast is shown; online, requestPermission gets a lambda that passes
            // scrollToPlaying to the shared callback.
            AndroidAdaptUtilKt.requestPermission(() -> releaseCallback(scrollToPlaying), com.blankj.utilcode.util.PermissionCompat.audioStoragePermission());
        }
    }

    public void setPendingCallback(LoadingCallback callback) {
        loadingCallback = callback;
    }

    public void applyStatusBar() {
        WindowUtils.applyToolbarInsetsFlags(getActivity(), isStatusBarTransparent(), shouldShowStatusBar(), this.mToolbar);
    }
}
