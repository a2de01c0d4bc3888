/*
 * Base for audio activities that keeps a connection to the music service, passes player broadcasts
 * on to playback listeners, and sets up the shared window chrome. onCreate binds the service,
 * inflates getLayoutId, binds views, applies status bar, toolbar and insets, then calls initViews.
 * onStart registers the broadcast receiver; onDestroy unregisters it and may unbind the service.
 * ActivityReceiver calls this activity's PlaybackListener methods, which pass each event to every
 * listener in a static map shared by all instances. Tablets bind through bindToApp with pending
 * flags that onServiceConnected reads; other devices bind with this activity as the
 * ServiceConnection.
 */
package org.ElvaNor.NewSongsOfTheKingdom.Base;

import com.blankj.utilcode.util.BarUtils;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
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


import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import androidx.core.graphics.Insets;
import app.util.KeyboardUtil;
import app.dao.extra.LoadingCallback;
import locale.LocaleWrapper;
import app.music.MusicService;
import musicplayer.client.MusicPlayerManager;
import playback.PlaybackListener;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AndroidAdaptUtilKt;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DialogUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

import skin.support.app.SkinActivityLifecycle;

public abstract class AudioBaseActivity extends AppCompatActivity implements PlaybackListener, ServiceConnection {

    /**
     * Maps the player broadcast actions onto the activity's PlaybackListener methods; it is
     * registered in onStart and unregistered in onDestroy.
     */
    private static final class ActivityReceiver extends BroadcastReceiver {
        /**
         * Held weakly, so a receiver that is still registered does not keep a destroyed activity
         * reachable; once the activity is collected, broadcasts are dropped.
         */
        private final WeakReference<AudioBaseActivity> activityRef;

        public ActivityReceiver(AudioBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            AudioBaseActivity activity = this.activityRef.get();
            if (activity != null && action != null) {
                boolean autoNext = true;
                // playlistChanged, playStateChanged and playlistReload dispatch and return at
                // once; autoNext and metaChanged fall through to onTrackChanged; any other action
                // is ignored.
                switch (action) {
                    case "org.kingdomSalvation.newSongs.autoNext":
                        break;
                    case "org.kingdomSalvation.newSongs.playlistChanged":
                        activity.onPlaylistChanged();
                        return;
                    case "org.kingdomSalvation.newSongs.metaChanged":
                        autoNext = false;
                        break;
                    case "org.kingdomSalvation.newSongs.playStateChanged":
                        activity.onPlayStateChanged();
                        return;
                    case "org.kingdomSalvation.newSongs.playlistReload":
                        activity.onPlaylistReload();
                        return;
                    default:
                        return;
                }
                // Reached only for autoNext, with true, and metaChanged, with false.
                activity.onTrackChanged(autoNext);
            }
        }
    }

    // Shared by all audio activities; keys are a registration time followed by a tag.
    private static HashMap<String, PlaybackListener> listeners = new HashMap<>();
    private ActivityReceiver activityReceiver;
    private LoadingCallback callback;
    /**
     * Set at the end of onCreate and cleared at the end of onStart, so the first onStart after
     * creation skips a second connectService.
     */
    private boolean isCreated;
    /**
     * Set by the tablet path of connectService; onServiceConnected reads it together with
     * pendingRebind and then clears both.
     */
    private boolean isPendingConnect;
    private boolean isServiceBound;
    /**
     * Starts at -1 and holds the System.currentTimeMillis value of the latest successful
     * registerListener call; onDestroy rebuilds a map key from it.
     */
    private long lastRegisterTime = -1;
    private boolean pendingRebind;
    private MusicPlayerManager.ServiceHandle serviceToken;
    protected Unbinder unbinder;

    /**
     * Runs only on API 35 and above, where content is drawn behind the system bars, so the bar
     * sizes become margins of the content view.
     */
    private void applyWindowInsets() {
        if (Build.VERSION.SDK_INT >= 35) {
            // Applies the insets as margins of the content view; the top one is left out when shouldSkipTopInset().
            ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView().findViewById(16908290), new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    // The cast requires the content view's layout params to be MarginLayoutParams;
                    // any other type throws ClassCastException.
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    mlp.leftMargin = systemBars.left;
                    mlp.bottomMargin = systemBars.bottom;
                    mlp.rightMargin = systemBars.right;
                    mlp.topMargin = shouldSkipTopInset() ? 0 : systemBars.top;
                    v.setLayoutParams(mlp);
                    // When the top inset is skipped the insets are passed on unconsumed, so child
                    // views can still pad for the status bar themselves.
                    return shouldSkipTopInset() ? insets : WindowInsetsCompat.CONSUMED;
                }
            });
        }
    }

    /**
     * On tablets it binds again only if there is no handle yet, the App flag is false, or the
     * stored handle is no longer MusicPlayerManager's current connection; otherwise it does
     * nothing. Other devices always bind with this activity as the ServiceConnection.
     */
    private void connectService() {
        if (DeviceUtils.isTablet()) {
            boolean multiSong = App.getInstance().getFlag();
            if (this.serviceToken == null || !multiSong || this.serviceToken != MusicPlayerManager.getConnection()) {
                if (this.serviceToken == null) {
                    // Only a first bind, with no handle yet, sets pendingRebind, and that value is
                    // later passed to setShuffle; a rebind with an existing handle leaves it
                    // false.
                    this.pendingRebind = true;
                }
                this.isPendingConnect = true;
                this.serviceToken = MusicPlayerManager.bindToApp(this, multiSong);
                return;
            }
            return;
        }
        this.serviceToken = MusicPlayerManager.bind(this, this);
    }

    /**
     * Returns Unit so it can be passed as the Kotlin function given to requestPermission; it
     * reports false to the callback if one is set.
     */
    private Unit releaseCallback() {
        if (this.callback != null) {
            this.callback.onResult(false);
            return null;
        }
        return null;
    }

    /**
     * A layout without a Toolbar under R.id.toolbar keeps whatever action bar it has; exceptions
     * are printed rather than thrown, so toolbar setup cannot stop onCreate.
     */
    private void setupToolbar() {
        try {
            View view = findViewById(R.id.toolbar);
            if (view instanceof androidx.appcompat.widget.Toolbar) {
                setSupportActionBar((Toolbar) view);
            }
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayShowTitleEnabled(false);
                ab.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

    /**
     * true leaves the top margin at zero and passes the insets on; subclasses return false to push
     * the content below the status bar.
     */
    protected boolean shouldSkipTopInset() {
        return true;
    }

    protected boolean shouldTrackResume() {
        return true;
    }

    /**
     * This and the three other PlaybackListener methods below call every registered listener from
     * all audio activities, skipping null values.
     */
    @Override
    public void onPlaylistReload() {
        for (PlaybackListener listener : listeners.values()) {
            if (listener != null) {
                listener.onPlaylistReload();
            }
        }
    }

    public boolean isTransparentStatusBar() {
        return true;
    }

    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onPlayStateChanged() {
        for (PlaybackListener listener : listeners.values()) {
            if (listener != null) {
                listener.onPlayStateChanged();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every base context gets the app locale; for Myanmar it is also wrapped by LocaleWrapper.
        if (LocaleUtil.isMyanmarLanguage()) {
            super.attachBaseContext(LocaleWrapper.wrap(DialogUtils.applyLocale(newBase)));
        } else {
            super.attachBaseContext(DialogUtils.applyLocale(newBase));
        }
    }

    @Override
    public void onTrackChanged(boolean autoNext) {
        for (PlaybackListener listener : listeners.values()) {
            if (listener != null) {
                listener.onTrackChanged(autoNext);
            }
        }
    }

    @Override
    public void onPlaylistChanged() {
        for (PlaybackListener listener : listeners.values()) {
            if (listener != null) {
                listener.onPlaylistChanged();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DialogUtils.applyLocale(this);
        applyStatusBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!App.getInstance().isTablet()) {
            setRequestedOrientation(1);
        }
        // Installed before super.onCreate and setContentView, so the layout inflated below goes
        // through the skin factory.
        SkinActivityLifecycle.init(getApplication()).installLayoutFactory(this);
        super.onCreate(savedInstanceState);
        // Bound before the layout is set, so the connection attempt starts as early as possible.
        connectService();
        DialogUtils.applyLocale(this);
        setContentView(getLayoutId());
        applyWindowInsets();
        // Views must exist before ButterKnife binds them, so this comes after setContentView;
        // subclasses use the bindings in initViews.
        this.unbinder = ButterKnife.bind(this);
        applyStatusBar();
        this.activityReceiver = new ActivityReceiver(this);
        setupToolbar();
        setupStatusBar();
        initViews();
        this.isCreated = true;
    }

    @Override
    protected void onDestroy() {
        // The service is kept bound while music plays, when no handle exists, or on a tablet whose
        // rotation is not 0; for example, a phone that is not playing unbinds and clears the
        // handle.
        if (!(MusicPlayerManager.isPlaying() || this.serviceToken == null || (DeviceUtils.isTablet() && DeviceUtils.getRotation(App.getAppContext()) != 0))) {
            MusicPlayerManager.unbind(this.serviceToken);
            this.serviceToken = null;
        }
        try {
            // unregisterReceiver throws if the receiver is not registered, so failures are ignored
            // here.
            unregisterReceiver(this.activityReceiver);
        } catch (Exception e) {
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        this.callback = null;
        // Removes the key built from the last registration time and the class's simple name;
        // entries from earlier registrations of this activity stay in the shared map.
        listeners.remove(this.lastRegisterTime + getClass().getSimpleName());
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
    public void onServiceConnected(ComponentName name, IBinder service) {
        MusicPlayerManager.service = MusicService.Stub.asInterface(service);
        // The queue is cleared only on the first connection of this instance; reconnecting after
        // isServiceBound was set keeps it.
        if (!this.isServiceBound) {
            MusicPlayerManager.clearQueue();
        }
        if (this.isPendingConnect) {
            // Example: a first tablet bind set both flags to true, so setShuffle(true) runs once
            // and both flags are reset.
            MusicPlayerManager.setShuffle(this.pendingRebind);
            this.isPendingConnect = false;
            this.pendingRebind = false;
        }
        this.isServiceBound = true;
        // Setting the App flag makes a later tablet connectService skip rebinding while its handle
        // is still the current connection.
        App.getInstance().setFlag(true);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.isServiceBound = false;
        MusicPlayerManager.service = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On later restarts the service is connected again if the connection was lost.
        if (!this.isCreated && !this.isServiceBound) {
            connectService();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("org.kingdomSalvation.newSongs.playStateChanged");
        filter.addAction("org.kingdomSalvation.newSongs.metaChanged");
        filter.addAction("org.kingdomSalvation.newSongs.playlistReload");
        filter.addAction("org.kingdomSalvation.newSongs.playlistChanged");
        filter.addAction("org.kingdomSalvation.newSongs.autoNext");
        // Unregistered first, so a restart does not register the receiver a second time. It
        // stays registered while stopped, because the player fragment does not refresh on return.
        try {
            unregisterReceiver(this.activityReceiver);
        } catch (Exception e) {
        }
        com.blankj.utilcode.util.PermissionCompat.registerReceiver(this, this.activityReceiver, filter);
        // Cleared here so only the onStart that directly follows onCreate is treated as the first
        // one.
        this.isCreated = false;
    }

    /**
     * Shows a toast when offline; otherwise it requests the audio storage permission and hands
     * requestPermission releaseCallback, which reports false to the stored callback.
     */
    public void runWithNetworkCheck() {
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToastAsync(this, R.string.network_unavailable_offline);
        } else {
            AndroidAdaptUtilKt.requestPermission(this::releaseCallback, com.blankj.utilcode.util.PermissionCompat.audioStoragePermission());
        }
    }

    public void setCallback(LoadingCallback callback) {
        this.callback = callback;
    }

    public void registerListener(PlaybackListener listener, String tag) {
        // A null listener is ignored. The duplicate check uses the previous registration time
        // (initially -1) before it is refreshed; the new key is the current time followed by the
        // tag, for example 5000 and "Player" give "5000Player".
        if (listener != null && listeners.get(this.lastRegisterTime + tag) == null) {
            this.lastRegisterTime = System.currentTimeMillis();
            listeners.put(this.lastRegisterTime + tag, listener);
        }
    }

    public void applyStatusBar() {
        WindowUtils.applyToolbarInsetsFlags(this, isLightStatusBar(), isTransparentStatusBar(), findViewById(R.id.toolbar));
    }

    public void setupStatusBar() {
        // The status bar colour is changed only on devices where needsStatusBarPadding returns
        // true.
        if (DeviceUtils.needsStatusBarPadding()) {
            BarUtils.setStatusBarColor(this, 855638016, true);
        }
    }
}
