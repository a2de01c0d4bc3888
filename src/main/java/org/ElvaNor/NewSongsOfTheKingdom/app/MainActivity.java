/*
 * Runs the app's main screen: a drawer of account, settings, live-chat and recommended-app
 * entries, a main content fragment, and a sliding panel that holds the player controls.
 * initViews() adds both fragments, wires the drawer, panel, night-mode switch and network
 * receiver, then handles the launch intent. Push intents, which also arrive later through
 * onNewIntent, can open a video, a chat, a message, or a hymn album; a hymn request is stored in
 * fields and finished by the DataRefreshEvent subscriber. Server start data from loadAppStart(),
 * chat state, the message count and the update flag all feed updateToolbarIcon(), which draws a
 * red point on the toolbar icon. Login, logout and account changes refresh the drawer header and
 * mark the push token unsynced.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.animation.Animator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.MyanmarConverter;
import com.bumptech.glide.request.RequestOptions;
import com.bullhead.equalizer.EqualizerFragment;
import com.google.firebase.messaging.FirebaseMessaging;
import com.quamelio.ChatActivity;
import com.quamelio.ChatService;
import com.slidinguppanel.SlidingUpPanelLayout;
import com.slidinguppanel.SlidingUpPanelLayout.PanelState;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.message.SyncAllowanceManager;
import app.message.UserManager;
import app.message.UserMessageManager;

import downloadqueue.DownloadTaskManager;

import app.util.DisplayUtil;
import app.util.DrawableTintUtil;

import app.push.PushManager;
import app.push.TopicSet;


import event.DataRefreshEvent;
import event.UserSyncEvent;

import callbacks.ActivityCallback;
import login.LoginCallback;

import app.dao.MusicRepository;
import app.dao.extra.DownloadController;

import app.media.PlayerBridge;
import app.media.SleepTimer;
import app.media.TrackDialogs;

import startup.StartupChecker;

import helper.ActivityHelper;

import image.ImageLoader2;

import api.ApiClient;
import api.ResponseObserver;

import musicplayer.client.MusicPlayerManager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseModel;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.AppStartModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.FCMStatistic;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.RecommendApp;
import org.ElvaNor.NewSongsOfTheKingdom.config.DrawerToggleConfig;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.config.ScoreConfig;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.entity.UserMessage;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongPageFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.receiver.NetworkStateReceiver;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.SongPlaylistDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.more.AboutAppActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.AboutUsActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.CacheManager;
import org.ElvaNor.NewSongsOfTheKingdom.more.ContactUsActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.FeedbackActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.LanguageFragment;
import org.ElvaNor.NewSongsOfTheKingdom.more.SettingsActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.ShareAppFragment;
import org.ElvaNor.NewSongsOfTheKingdom.more.UseHelpActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.theme.ThemeActivity;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Album;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.PlayControlFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongPageFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongTimingActivity;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingHomeFragment;
import org.ElvaNor.NewSongsOfTheKingdom.user.LoginFragment;
import org.ElvaNor.NewSongsOfTheKingdom.user.UseRecoverEmailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.user.UserMessageActivity;
import org.ElvaNor.NewSongsOfTheKingdom.user.UserMsgDetailActivity;
import org.ElvaNor.NewSongsOfTheKingdom.user.UserProfileFragment;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AgreementDialogs;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocalMusicScanner;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.RestoreStateUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.video.VideoFragment;
import org.ElvaNor.NewSongsOfTheKingdom.video.YouTubePlayerActivity;
import org.ElvaNor.NewSongsOfTheKingdom.view.BadgeView;
import org.lorsavan.livechat.ChatChangeListener;
import org.lorsavan.livechat.ChatConfig;
import org.lorsavan.livechat.ChatStore;
import org.lorsavan.view.DotTextView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;
import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

public class MainActivity extends AudioBaseActivity implements SkinCompatSupportable, LoginCallback,
        ActivityCallback, GuideView.OnGuideFinishListener, Utils.OnAppStatusChangedListener {

    /**
     * Keeps the player fragment in step with the panel. Collapsed sends offset 0 and unlocks the
     * drawer only while the main fragment is not hidden; expanded sends offset 1 and keeps the
     * drawer locked closed, so it cannot be swiped open over the full player. Each change is also
     * reported to analytics.
     */
    SlidingUpPanelLayout.PanelSlideListener panelListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
            if (playControlFragment != null) {
                switch (newState) {
                    case COLLAPSED:
                        playControlFragment.onSlideOffsetChanged(0.0F);
                        if (!mainFragment.isHidden()) {
                            setDrawerEnabled(true);
                        }
                        GAEventSendUtil.trackSongPlayScreen(false);
                        break;
                    case EXPANDED:
                        playControlFragment.onSlideOffsetChanged(1.0F);
                        setDrawerEnabled(false);
                        GAEventSendUtil.trackSongPlayScreen(true);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            // Offsets arrive between 0 (collapsed) and 1 (expanded) while the user drags, so the
            // player can animate its layout.
            if (playControlFragment != null) {
                playControlFragment.onSlideOffsetChanged(slideOffset);
            }
        }
    };

    @BindView(R.id.draw_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nsv_left_drawer)
    NestedScrollView nsvLeftDrawer;

    @BindView(R.id.tv_about_app)
    DotTextView mTvAboutApp;
    @BindView(R.id.tv_live_chat)
    DotTextView mTvLiveChat;
    @BindView(R.id.iv_live_chat)
    ImageView ivLiveChat;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_recommend_apps)
    TextView tvRecommendApp;
    @BindView(R.id.rv_recommend_apps)
    RecyclerView rvRecommendApp;
    @BindView(R.id.transition_anim)
    View transitionsAnim;
    @BindView(R.id.guide_view)
    GuideView guideView;
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    /**
     * Set by onAttachedToWindow and cleared by onDetachedFromWindow; revealTransitionAnim() skips
     * the reveal while it is false.
     */
    private boolean attached;

    private MainFragment mainFragment;
    private PlayControlFragment playControlFragment;

    @BindView(R.id.rl_timed_off)
    RelativeLayout rlTimedOff;

    @BindView(R.id.tv_setting)
    TextView mTvSettings;

    @BindView(R.id.content_view)
    SlidingUpPanelLayout mSlidingUpPaneLayout;

    @BindView(R.id.tv_share_app)
    TextView mShareApp;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    @BindView(R.id.tv_theme)
    TextView mTvTheme;
    @BindView(R.id.tv_about_us)
    TextView mTvAboutUs;
    @BindView(R.id.tv_contact_us)
    TextView mTvContactUs;
    @BindView(R.id.tv_equalizer)
    TextView mTvEqualizer;
    @BindView(R.id.ll_live_chat)
    LinearLayout llLiveChat;

    @BindView(R.id.tv_time_remain)
    TextView mTvTimeRemain;
    @BindView(R.id.cl_setting)
    View clSetting;

    @BindView(R.id.sc_night_model)
    SwitchCompat scNightModel;

    @BindView(R.id.tv_more_message_count)
    BadgeView tvMoreMessageCount;

    @BindView(R.id.iv_login_background)
    ImageView ivLoginBg;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_avatar_edit)
    ImageView ivAvatarEdit;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_user_login)
    TextView tvUserLogin;

    /**
     * True from initViews() until the first hymn request is opened, so the playlist refresh flag
     * is raised once per activity creation.
     */
    private boolean firstLaunch;
    private NetworkStateReceiver networkReceiver;
    /**
     * hymnPending, albumName and hymnId hold a push-requested hymn between handleIntent and the
     * DataRefreshEvent subscriber that opens it.
     */
    private boolean hymnPending = false;

    private String albumName;
    private int hymnId;
    private Runnable showMainFragmentTask = () -> initMainFragment();
    /**
     * Created lazily by ensureUpdateManager() on the first start-data response, so it is null
     * before that; onActivityResult checks for this.
     */
    private AppUpdateChecker updateManager;

    private Runnable showPlayControlTask = () -> initPlayControlFragment();
    /**
     * Arms the double-back exit in onBackPressed(); resetExitPending() clears it 2000 ms later.
     */
    private boolean exitPending;
    /**
     * The night-skin state read in onResume(); toggleNightMode() compares against it to log only a
     * switch from day to night.
     */
    private boolean nightMode;
    private LaunchViewModel mainViewModel;

    private void initPlayControlFragment() {
        this.playControlFragment = PlayControlFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.control_frame, this.playControlFragment).commit();
    }

    private void initMainFragment() {
        this.mainFragment = MainFragment.newInstance();
        // commitAllowingStateLoss lets this commit go through even after the state has been saved,
        // where a plain commit, as used for the player above, would throw IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, this.mainFragment).commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Passes a Firebase messaging token to PushManager; the login, logout and account-change paths
     * all end here.
     */
    private static void sendTopicMessage(String token) {
        PushManager.getInstance().syncToken(token);
    }

    private void resetExitPending() {
        this.exitPending = false;
    }

    /**
     * Called once the layout is set. The order matters: the fragments are added before the drawer
     * and panel listeners that refer to them, and firstLaunch is set before handleIntent can queue
     * a hymn request.
     */
    @Override
    protected void initViews() {
        // Transparent status bar with a 51/255 black scrim.
        ActivityHelper.setTranslucentStatusBar(MainActivity.this, 51, null);

        // The ViewModel is scoped to this activity, so it survives configuration changes;
        // fragments reach it through getMainViewModel().
        this.mainViewModel = ViewModelProviders.of(this).get(LaunchViewModel.class);
        // The help entry stays in its layout default state except for Chinese, English or Korean
        // locales, where it is made visible.
        if (LocaleUtil.isChineseEnglishOrKorean()) {
            this.tvHelp.setVisibility(View.VISIBLE);
        }
        // The player first: isRootPage() takes the last added shown fragment as the page on top.
        this.showPlayControlTask.run();
        this.showMainFragmentTask.run();
        // Shows the current chat dot, update dot and message count, and observes later changes to
        // each.
        setupLiveChatAndStats();
        setupDrawer();
        this.mSlidingUpPaneLayout.addPanelSlideListener(this.panelListener);
        setupNightModeSwitch();
        registerNetworkReceiver();
        startVersionCheck();
        setupGuide();
        // Topics are subscribed here and again on each reconnect in onConnectionChanged().
        PushManager.getInstance().subscribeTopics();
        PushManager.getInstance().syncTokenIfNeeded();
        firstLaunch=true;
        // false marks a cold launch: a video push then also moves the main fragment to page 2,
        // while a hymn push does not change page.
        handleIntent(getIntent(), false);
        CacheManager.clearCacheInBackground();
        // The rating prompt is checked only when the intent reports no type extra, so a launch
        // from a typed push does not also show it.
        if(!IntentUtils.hasTypeExtra(getIntent())){
            ScoreConfig scoreConfig=new ScoreConfig();
            scoreConfig.checkPrompt(this);
        }
        // The success callback replaces the plain chat click listener set on the next line once
        // start data arrives.
        loadAppStart();
        llLiveChat.setOnClickListener(v->openLiveChat(v));
        //对话框初始化
        ChatPopupUtil.instance.init(this);
    }

    @Override
    protected boolean shouldTrackResume() {
        return false;
    }

    /**
     * On reconnect, topics and start data are requested again, since both may have failed while
     * offline.
     */
    @Override
    public void onConnectionChanged(boolean isConnected) {
        if (isConnected) {
            PushManager.getInstance().subscribeTopics();
            loadAppStart();
        }
    }

    @Override
    public void onBackground(Activity activity) {
    }

    /**
     * Runs when the first-open guide ends: both collection consents are turned on, the drawer that
     * setupGuide() locked is unlocked, and the circular reveal starts; RevealAnimListener then
     * asks for permissions.
     */
    @Override
    public void onGuideFinished() {
        TipPreferences.getInstance().setAllowCollectCrashInfo(true);
        TipPreferences.getInstance().setAllowCollectUseInfo(true);
        showLoginState();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        startTransitionAnim();
        ChatPopupUtil.instance.setPopupShown(true);
    }

    /**
     * Called by PermissionHelper once storage access has been answered. The scan at the first
     * start ran before access was asked for, so local music is scanned again.
     */
    public void onPermissionsResult() {
        LocalMusicScanner.getInstance().startBackgroundScan();
    }

    @Override
    public void applyStatusBar() {
        super.applyStatusBar();
        // Pushes the settings block below the status bar, which the translucent bar set in
        // initViews() would otherwise overlap.
        WindowUtils.applyStatusBarMargin(this, clSetting);
    }

    @Override
    public void onUserInfoChanged() {
        // drawerLayout is null before views are bound, so a change reported that early is ignored;
        // onStart() refreshes the header later.
        if (drawerLayout != null) {
            refreshUserInfo();
        }
    }

    /**
     * Fetches server start data and applies it on success: update info, recommended apps, and
     * which live-chat entry the drawer shows. On failure ChatStore is cleared and the default chat
     * banner is shown. Runs from initViews(), on reconnect and each time the app returns to the
     * foreground.
     */
    public void loadAppStart() {
        AppStart.instance.load(new Function1<AppStartModel, Unit>() {
            @Override
            public Unit invoke(final AppStartModel appStartModel) {
                // A null bound view means the views are gone, so the response is dropped.
                if (tvRecommendApp == null) { return null; }

                ensureUpdateManager();
                updateManager.applyUpdateInfo(appStartModel.getUpdateInfo());

                // A null or empty list hides both the header and the list; otherwise the header
                // text reads singular for one app and plural for more.
                if (appStartModel.getRecommendApp() != null
                    && !appStartModel.getRecommendApp().isEmpty()) {
                    bindRecommendApps(appStartModel.getRecommendApp());
                    tvRecommendApp.setVisibility(View.VISIBLE);
                    rvRecommendApp.setVisibility(View.VISIBLE);
                } else {
                    tvRecommendApp.setVisibility(View.GONE);
                    rvRecommendApp.setVisibility(View.GONE);
                }
                // Any platform other than "chat" turns the entry into an external link: no dot,
                // the server description and icon, and a click that opens the URL after a
                // confirmation. A missing platform, or "chat", keeps the in-app chat room.
                if (appStartModel.getOnline() != null
                    && appStartModel.getOnline().getHome()!= null
                    && appStartModel.getOnline().getHome().getPlatform() != null
                    && !appStartModel.getOnline().getHome().getPlatform().equals("chat")) {
                    mTvLiveChat.setHasDot(false);
                    updateToolbarIcon();
                    mTvLiveChat.setText(appStartModel.getOnline().getHome().getDescription());
                    ImageLoader2.loadImage(MainActivity.this, appStartModel.getOnline().getHome().getIcon(), ivLiveChat);
                    llLiveChat.setOnClickListener(v2->{
                        IntentUtils.openUrlWithConfirm(appStartModel.getOnline().getHome().getUrl(), appStartModel.getOnline().getHome().getPlatform(), null);
                        GAEventSendUtil.logChatOpen(GAEventSendUtil.typeOne);
                    });
                } else {
                    // Dot when the chat room was never opened or has a nonzero count, e.g. opened
                    // with 3 unread gives a dot, opened with 0 gives none.
                    mTvLiveChat.setHasDot(!ChatConfig.instance.isOpened() ||ChatConfig.instance.getNumber()>0);
                    updateToolbarIcon();
                    mTvLiveChat.setText(R.string.open_live_chat_room);
                    ivLiveChat.setImageResource(R.drawable.binzhi_banner);
                    llLiveChat.setOnClickListener(v2->{
                        openChatDefault(v2);
                    });
                }

                // Both branches store the online data so ChatStore.isChatHome() and the chat
                // service status match the server.
                ChatStore.instance.setData(appStartModel.getOnline(), appStartModel.getPlatform());
                ChatService.serviceController.setStatus(ChatStore.instance.isChatHome());
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Clearing the data makes isChatHome() follow the empty state, which
                // hasLiveChatDot() relies on. The view check covers a failure that arrives after
                // the views are gone.
                ChatStore.instance.setData(null, null);
                if(ivLiveChat!=null){
                    ivLiveChat.setImageResource(R.drawable.binzhi_banner);
                }
                return null;
            }
        });
    }

    private static void openChatDefault(View v) {
        ActivityUtils.startActivity(ChatActivity.class);
        GAEventSendUtil.logChatOpen(GAEventSendUtil.typeZero);
    }

    /**
     * Locked-closed keeps the drawer shut and ignores swipes until it is unlocked again.
     */
    public void setDrawerEnabled(boolean enabled) {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED
                : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * When disabling, the panel is collapsed first while still enabled, and the enabled flag
     * changes 500 ms later; when enabling, only the delayed call runs.
     */
    public void updatePanelEnabled(boolean enabled) {
        if (mSlidingUpPaneLayout != null) {
            if (!enabled) {
                mSlidingUpPaneLayout.setPanelState(PanelState.COLLAPSED);
            }
            new Handler().postDelayed(() -> setPanelEnabled(enabled), 500);
        }
    }

    /**
     * Builds the toolbar navigation icon from the toolbar_icon layer list: the menu icon tinted
     * with the theme primary colour, plus a red point that is fully opaque or fully transparent.
     * The point shows when any of three holds: the message badge has text, the live-chat entry has
     * a dot, or the update flag is set.
     */
    public void updateToolbarIcon() {
        boolean redPoint = !TextUtils.isEmpty(tvMoreMessageCount.getNumberStr()) || mTvLiveChat.hasDot() || DrawerToggleConfig.getInstance().isCheckUpdate();
        // newDrawable() followed by mutate() gives each copy its own state, so tint and alpha do
        // not leak to other users of the same resource.
        Drawable mutate = getResources().getDrawable(R.drawable.mine_home_main);
        if (mutate.getConstantState() != null) {
            mutate = mutate.getConstantState().newDrawable();
            DrawableTintUtil.setTint(mutate.mutate(), ThemeUtils.getColor(R.color.colorPrimary));
        }
        Drawable mutate2 = getResources().getDrawable(R.drawable.red_point);
        if (mutate2.getConstantState() != null) {
            mutate2 = mutate2.getConstantState().newDrawable();
            mutate2.mutate();
            mutate2.setAlpha(redPoint ? 255 : 0);
        }
        LayerDrawable mutate3 = (LayerDrawable) getResources().getDrawable(R.drawable.toolbar_icon);
        if (mutate3.getConstantState() != null) {
            mutate3 = (LayerDrawable) mutate3.getConstantState().newDrawable();
            mutate3.setDrawableByLayerId(R.id.toolbar_icon, mutate);
            mutate3.setDrawableByLayerId(R.id.toolbar_point, mutate2);
        }
        // Only the main fragment owns this toolbar; on other pages the icon is built but not
        // applied.
        if (isMainFragmentShown() && mainFragment != null) {
            Toolbar toolbar = mainFragment.mToolbar;
            if (toolbar != null) {
                toolbar.setNavigationIcon(mutate3);
            }
        }
    }

    /**
     * True only while the fragment in main_frame is a MainFragment, not merely when mainFragment
     * is non-null.
     */
    private boolean isMainFragmentShown() {
        return getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof MainFragment;
    }

    /**
     * Unlike the in-app branch of loadAppStart(), this also requires the chat home to be active,
     * so an external chat link never shows a dot here.
     */
    public boolean hasLiveChatDot() {
        return ChatStore.instance.isChatHome() && (!ChatConfig.instance.isOpened() || ChatConfig.instance.getNumber() > 0);
    }

    public LaunchViewModel getMainViewModel() {
        return this.mainViewModel;
    }

    /**
     * Called after skin changes and from onResume(). It only updates views that the main fragment
     * page shows; the login background switches between colour and gray variants by whether the
     * default skin is active.
     */
    @Override
    public void applySkin() {
        if (isMainFragmentShown()) {
            if (mainFragment != null && mainFragment.mToolbar != null) {
                updateToolbarIcon();
            }
            if (ivLoginBg != null) {
                if (SkinCompatManager.getInstance().isDefaultSkin()) {
                    ivLoginBg.setBackground(getResources().getDrawable(R.drawable.bg_login));
                } else {
                    ivLoginBg.setBackground(getResources().getDrawable(R.drawable.bg_login_gray));
                }
            }
        }
    }

    /**
     * Each return to the foreground logs a launch and reloads start data, so chat and update state
     * stay current.
     */
    @Override
    public void onForeground(Activity activity) {
        GAEventSendUtil.logAppLaunch();
        loadAppStart();
    }

    /**
     * Closes the open profile dialog and marks the push token unsynced. The token is sent again
     * only when the network is up; offline it stays marked unsynced.
     */
    @Override
    public void onAccountChanged() {
        refreshUserInfo();
        BaseDialogFragment profileFragment = (UserProfileFragment) getSupportFragmentManager().findFragmentByTag(UserProfileFragment.class.getSimpleName());
        if (profileFragment != null) {
            profileFragment.dismiss();
        }
        PushManager.getInstance().setTokenSynced(false);
        if (NetworkUtils2.isNetworkAvailable()) {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(str->sendTopicMessageAlt(str));
        }
        refreshSingPages();
    }

    /**
     * Tracks window attachment for revealTransitionAnim(), which must not start a circular reveal
     * on a detached view.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    /**
     * Back is handled in priority order: a visible email-recovery page first, then an expanded or
     * anchored panel, then an open drawer on a root page, then double-back to exit on a root page;
     * anything else goes back normally.
     */
    @Override
    public void onBackPressed() {
        //邮箱恢复页面捕获返回键事件
        Fragment emailFrg = getSupportFragmentManager().findFragmentByTag(UseRecoverEmailFragment.class.getSimpleName());
        if (null != emailFrg
            && emailFrg.isVisible()) {
            ((UseRecoverEmailFragment) emailFrg).confirmDiscard();
        } else if (mSlidingUpPaneLayout != null &&
            (mSlidingUpPaneLayout.getPanelState() == PanelState.EXPANDED ||
                mSlidingUpPaneLayout.getPanelState() == PanelState.ANCHORED)) {
            mSlidingUpPaneLayout.setPanelState(PanelState.COLLAPSED);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)
            && isRootPage()) {
            drawerLayout.closeDrawers();
        } else if (isRootPage()) {
            // A second back within 2000 ms of the first exits: at 0 ms a toast shows and the flag
            // is set, at 1500 ms playback stops and the activity finishes, while a press at 2500
            // ms only shows the toast again.
            if (this.exitPending) {
                super.onBackPressed();
                MusicPlayerManager.stop();
                finish();
                return;
            }
            this.exitPending = true;
            ToastUtils.showToastAsync(this, R.string.youoverittolook_next);
            new Handler().postDelayed(() -> resetExitPending(), 2000);
        } else {
            super.onBackPressed();
            // On tablets, after going back to the main page, the playlist detail in the side pane
            // reloads its data to pick up changes made on the page just closed.
            if (App.getInstance().isTablet()
                && getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof MainFragment) {
                Fragment emptyFrg = getSupportFragmentManager().findFragmentById(R.id.empty_list_layout);
                if (emptyFrg instanceof SongPlaylistDetailFragment) {
                    ((SongPlaylistDetailFragment) emptyFrg).loadData();
                }
            }
        }
    }

    /**
     * Uses the top shown fragment, which is why initViews() adds the player before the main
     * fragment; any of the five types listed counts as a root page.
     */
    private boolean isRootPage() {
        Fragment fragment = FragmentUtils.getTopShow(getSupportFragmentManager());
        return (fragment instanceof MainFragment)
            || (fragment instanceof SongPageFragment)
            || (fragment instanceof SingHomeFragment)
            || (fragment instanceof VideoFragment)
            || (fragment instanceof LocalSongPageFragment);
    }

    /**
     * Assumes initViews() has created playControlFragment. The layout is refreshed only for a
     * collapsed panel, and applyStatusBar() only while the panel is enabled.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSlidingUpPaneLayout.getPanelState() == PanelState.COLLAPSED) {
            playControlFragment.onSlideOffsetChanged(0f);
            if (mSlidingUpPaneLayout.isEnabled()) { playControlFragment.applyStatusBar(); }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a process restore the app starts again from its launch screen; otherwise the
        // download controller singleton is created.
        if (null != savedInstanceState) {
            RestoreStateUtils.restoreState(this);
        } else {
            DownloadController.getInstance();
        }
        //进入应用 扫描本地音乐
        if (MusicDataConfig.getInstance().isFirstScan()) {
            LocalMusicScanner.getInstance().startBackgroundScan();
            MusicDataConfig.getInstance().setFirstScan(false);
        }
        // Set on each creation, after the optional first scan above has started.
        LocalMusicScanner.useFolderScan=true;

        GAEventSendUtil.logAppLaunch();

        // Unregistering first keeps a single registration if this activity is created again in the
        // same process.
        AppUtils.unregisterAppStatusChangedListener(this);
        AppUtils.registerAppStatusChangedListener(this);
        // Runs on the calling thread and extracts a video frame, so it adds work to each creation.
        prepareLoginBackground();
        PlayerBridge.Companion companion = PlayerBridge.Companion;
        if (companion.getBridge().isConnected()) {
            companion.getBridge().setConnected(true);
        }
    }



    @Override
    protected void onDestroy() {
        if(mTvTimeRemain!=null){
            SleepTimer.getInstance().removeTextView(mTvTimeRemain);
        }
        // The countdown text is detached and the timer stopped, so a sleep timer does not outlive
        // this activity.
        SleepTimer.getInstance().stopTimer();

        if (this.networkReceiver != null) {
            unregisterReceiver(this.networkReceiver);
        }
        // After pausing, the queue is resumed only on Wi-Fi; on mobile data it stays paused.
        DownloadTaskManager.getInstance().pauseAll();
        if (DeviceUtils.getNetworkType(getApplicationContext()) == ConnectivityManager.TYPE_WIFI) {
            DownloadTaskManager.getInstance().startAll();
        }
        // Matches the registration in onCreate().
        AppUtils.unregisterAppStatusChangedListener(this);
        // Cleared here and set again in onGuideFinished(), so popups are shown only while this
        // screen exists.
        ChatPopupUtil.instance.setPopupShown(false);
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    /**
     * Finishes a hymn request from handleIntent once library data is present: it needs
     * hymnPending, a positive id, one of the two album names listed, and both the track and the
     * album found in the repository. Otherwise the request stays pending for the next refresh
     * event.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(DataRefreshEvent event) {
        if(hymnPending&&hymnId>0){
            if(albumName.equals("shxg")||albumName.equals("jlsg")){
                Track track= getMusicRepository().findTrackById(hymnId);
                Album album=getMusicRepository().findAlbumByName(albumName);
                if(track!=null&&album!=null){
                    hymnPending=false;
                    // Only the first request opened after creation asks the playlist to refresh.
                    if(firstLaunch){
                        MusicDataConfig.getInstance().setNeedRefreshPlaylist(true);
                        firstLaunch=false;
                    }
                    List<Track> trackList=getMusicRepository().loadAlbumTracks(albumName,"hymn");
                    // The playlist opens after 1000 ms, and openAlbumPlaylist() expands the panel
                    // after another 1000 ms, so the full player appears about 2 s after the event.
                    new Handler().postDelayed(()->openAlbumPlaylist(trackList,album), 1000);
                }
            }
        }
    }

    private MusicRepository getMusicRepository() {
        return MusicRepository.getInstance();
    }

    private void openAlbumPlaylist(List<Track> trackList, Album album){
        // The drawer is closed without animation and the panel expanded only when playTracks
        // reports that playback started.
        if(TrackDialogs.playTracks(hymnId,trackList,album.getTitle(),album.getRowId(),"albumList")){
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START,false);
            }
            // expandPanel() re-enables the panel first, in case updatePanelEnabled(false) disabled
            // it.
            new Handler().postDelayed(()->expandPanel(), 1000);
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        handleIntent(newIntent, true);
    }

    /**
     * Dispatches a launch or new intent. onFrontGround is true when the activity was already
     * running and false on a cold launch, which changes the page the main fragment moves to.
     */
    private void handleIntent(Intent launchIntent, boolean onFrontGround) {
        // A chat-service intent opens the chat only when its "lang" extra matches the current
        // language; otherwise its notifications are cancelled, and the push handling below is
        // skipped either way.
        if ("chatService".equalsIgnoreCase(launchIntent.getStringExtra("from"))) {
            if(LocaleUtil.getCurrentLanguageCode().equalsIgnoreCase(launchIntent.getStringExtra("lang"))) {
                ChatActivity.launcher.launch(MainActivity.this);
            }else {
                ChatConfig.instance.cancelNotifications();
            }
            return;
        }

        TopicSet topicSet= PushManager.getInstance().getStoredTopics();
        // Push extras are acted on only when their "lang" matches the stored topic language; when
        // no topics are stored the intent is ignored.
        if (topicSet!=null&&topicSet.getLanguage().equals(launchIntent.getStringExtra("lang"))) {
            // Handle your push.
            List<Fragment> fragmentList =getSupportFragmentManager().getFragments();
            // Every open BaseDialogFragment is closed before the push is dispatched.
            for(Fragment fragment:fragmentList){
                if(fragment instanceof BaseDialogFragment){
                    ((BaseDialogFragment)fragment).dismiss();
                }
            }
            String messageType=launchIntent.getStringExtra("type");
            // Without a type nothing is reported as read and nothing opens.
            if(TextUtils.isEmpty(messageType)){ return; }
            // The read report runs before the type switch, so it is sent for any typed push, known
            // type or not, when a notificationId is present.
            reportNotificationRead(launchIntent.getStringExtra("notificationId"));
            switch (messageType) {
                case "video":
                    YouTubePlayerActivity.start(this, launchIntent.getStringExtra("videoId"));
                    // On a cold launch the main fragment is also moved to page 2 behind the video
                    // player; a running activity keeps its page.
                    if(!onFrontGround&&mainFragment!=null){
                        mainFragment.navigateToPage(2);
                    }
                    break;
                case "hymnAll":
                    if(onFrontGround&&mainFragment!=null){
                        mainFragment.navigateToPage(0);
                    }
                    // Precondition: the intent carries a numeric "hymnId" string, since parseInt
                    // throws on a missing or non-numeric value.
                    hymnId=Integer.parseInt(launchIntent.getStringExtra("hymnId"));
                    albumName=launchIntent.getStringExtra("album");
                    hymnPending=true;
                    Track track=getMusicRepository().findTrackById(hymnId);
                    String trackUrl= App.getDownloadUrl(track);
                    // Offline, the request can only finish from a local file or a cached stream,
                    // so the subscriber is called directly when either exists. Online, the library
                    // is refreshed and the request waits for a DataRefreshEvent.
                    if(!NetworkUtils2.isNetworkAvailable()){
                        if(!TextUtils.isEmpty(trackUrl)&&(!TextUtils.isEmpty(track.getPath())||App.getProxy().isCached(trackUrl))){
                            onMessageEvent(new DataRefreshEvent());
                        }
                    } else {
                        getMusicRepository().refreshMusicLibrary();
                    }
                    break;
                case "chat":
                    ChatActivity.launcher.launch(this);
                    break;
                case "notification":
                    // The message is stored before its title and text are passed through MyanmarConverter.toDisplay.
                    // Only the detail intent carries the changed copy.
                    UserMessage userMessage = PushManager.parseMessageFromIntent(launchIntent);
                    UserMessageManager.getInstance().addMessage(userMessage);
                    // startActivities puts the last intent on top, so the message detail opens
                    // with the message list beneath it for back navigation.
                    Intent[] intents = new Intent[]{
                        new Intent(this, UserMessageActivity.class),
                        new Intent(this, UserMsgDetailActivity.class)
                    };
                    userMessage.setTitle(MyanmarConverter.toDisplay(this, userMessage.getTitle()));
                    userMessage.setMessage(MyanmarConverter.toDisplay(this, userMessage.getMessage()));
                    intents[1].putExtra("EXTRA_MSG", userMessage);
                    startActivities(intents);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Sends the read statistic for a notification id, skipping an empty or null one. The request
     * runs on the IO scheduler, results come back on the main thread, and AutoDispose drops the
     * subscription when the activity is destroyed.
     */
    private void reportNotificationRead(String notificationId) {
        if(TextUtils.isEmpty(notificationId)) return;
        ApiClient.getApiService()
            .setFCMStatistics(notificationId, "android")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(new ResponseObserver<BaseModel<FCMStatistic>>() {
                @Override
                public void onNext(BaseModel<FCMStatistic> res) {
                    new StringBuilder().append("notificationId: ").append(notificationId).append(" status:")
                        .append(res.getResult().getStatus());
                }

                // A failed report only prints the stack trace, and the push still opens normally.
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }
            });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button opens the drawer on the main page; on other pages it acts as
                // back.
                if (isMainFragmentShown()) {
                    drawerLayout.openDrawer(GravityCompat.START);
                } else {
                    super.onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown view is registered on each resume; onDestroy() removes it.
        SleepTimer.getInstance().addTextView(mTvTimeRemain);
        scNightModel.setChecked(SkinCompatManager.getInstance().isNightSkin());
        // The day or night state seen here is the baseline toggleNightMode() uses for its
        // first-switch-to-night check.
        nightMode = SkinCompatManager.getInstance().isNightSkin();
        applySkin();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the header when an active account exists but the name is still hidden, such as
        // after a login finished while this activity was stopped.
        if (UserManager.getInstance().isActiveAccount() && this.tvName.getVisibility() != View.VISIBLE) { refreshUserInfo(); }
        // EventBus throws when an already registered subscriber registers again, so registration
        // is checked first; onStop() unregisters.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Events posted while stopped are not delivered here, except sticky ones such as
        // UserSyncEvent, which arrive at the next registration.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({
        R.id.tv_contact_us,
        R.id.iv_avatar_edit,
        R.id.iv_avatar,
        R.id.tv_user_login,
        R.id.tv_name,
        2131297509,
        R.id.tv_theme,
        R.id.tv_equalizer,
        R.id.tv_timed_off,
        R.id.tv_share_app,
        R.id.tv_language,
        R.id.tv_help,
        R.id.tv_feedback,
        R.id.tv_message,
        R.id.tv_about_us,
        R.id.tv_about_app,
        R.id.tv_setting
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The avatar opens the profile for an active account and the login dialog otherwise.
            case R.id.iv_avatar:
                if (UserManager.getInstance().isActiveAccount()) {
                    UserProfileFragment.newInstance().showFragment(getSupportFragmentManager());
                } else {
                    LoginFragment.newInstance().showFragment(getSupportFragmentManager());
                }
                break;
            case R.id.iv_avatar_edit:
            case R.id.tv_name:
                // These two go by whether the login text is visible, which refreshUserInfo() sets,
                // rather than asking UserManager.
                if (this.tvUserLogin.getVisibility() == View.VISIBLE) {
                    LoginFragment.newInstance().showFragment(getSupportFragmentManager());
                } else {
                    UserProfileFragment.newInstance().showFragment(getSupportFragmentManager());
                }
                break;
            // 2131297509: 另一个登录入口
            case 2131297509:
            case R.id.tv_user_login:
                LoginFragment.newInstance().showFragment(getSupportFragmentManager());
                break;
            case R.id.tv_equalizer:
                new EqualizerFragment().showFragment(getSupportFragmentManager());
                break;
            case R.id.tv_theme:
                ThemeActivity.start(this);
                break;
            case R.id.tv_feedback:
                FeedbackActivity.start(this);
                break;
            case R.id.tv_help:
                UseHelpActivity.Launcher.start(this);
                break;
            case R.id.tv_language:
                LanguageFragment languageFragment = new LanguageFragment();
                languageFragment.showFragment(getSupportFragmentManager());
                break;
            case R.id.tv_contact_us:
                ContactUsActivity.Launcher.start(this);
                break;
            case R.id.tv_about_us:
                AboutUsActivity.start(this);
                break;
            case R.id.ll_message:
            case R.id.tv_message:
                UserMessageActivity.start(this);
                break;
            case R.id.tv_settings:
            case R.id.tv_setting:
                SettingsActivity.launch(this);
                break;
            case R.id.tv_timed_off:
                SongTimingActivity.start(this);
                break;
            case R.id.tv_share_app:
                ShareAppFragment shareFragment = new ShareAppFragment();
                shareFragment.showFragment(getSupportFragmentManager());
                break;
            case R.id.tv_about_app:
                AboutAppActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
        refreshUserInfo();
        // The token is marked unsynced so the account change is sent; offline, it stays marked
        // until a later sync.
        PushManager.getInstance().setTokenSynced(false);
        if (NetworkUtils2.isNetworkAvailable()) {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(str->sendTopicMessage(str));
        }
    }

    @Override
    public void onLogoutSuccess() {
        refreshUserInfo();
        PushManager.getInstance().setTokenSynced(false);
        if (NetworkUtils2.isNetworkAvailable()) {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(str->sendTopicMessageAlt2(str));
        }
    }

    /**
     * Refreshes every SingHomeFragment among the main fragment's children, but only one that is
     * added, not detached and has a view, so refreshAll() has views to update.
     */
    @Override
    public void refreshSingPages() {
        if(mainFragment!=null){
            for(Fragment fragment:mainFragment.getChildFragmentManager().getFragments()){
                if(fragment instanceof SingHomeFragment){
                    if(fragment.isAdded()&&!fragment.isDetached()&&fragment.getView()!=null){
                        ((SingHomeFragment)fragment).refreshAll();
                    }
                }
            }
        }
    }

    private static void sendTopicMessageAlt2(String str) { sendTopicMessage(str); }

    private static void sendTopicMessageAlt(String str) { sendTopicMessage(str); }

    /**
     * enableDataOption and disableDataOption are the two button handlers of the agreement dialog
     * and store the user's choice.
     */
    private static void enableDataOption(DialogInterface dialogInterface, int i) {
        UserMessageManager.getInstance().setSyncAllowed(true);
    }

    private static void disableDataOption(DialogInterface dialogInterface, int i) {
        UserMessageManager.getInstance().setSyncAllowed(false);
    }

    /**
     * Sticky, so a sync event posted before this activity registered is still delivered at
     * registration.
     */
    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(UserSyncEvent event) {
        // Removing the event stops it from being delivered again at the next onStart()
        // registration, which would show the dialog twice.
        EventBus.getDefault().removeStickyEvent(event);
        if (UserManager.getInstance().isActiveAccount()){
            if(!UserMessageManager.getInstance().isSyncAllowed()){
                // The dialog is shown only to a logged-in user who has not allowed syncing; it is
                // attached to the current top activity, which may be a different screen.
                AgreementDialogs.showConfirmDialog(App.getInstance().getCurrentActivity(), MainActivity::enableDataOption, MainActivity::disableDataOption);
            }
        }
    }

    /**
     * Lists the recommended apps from start data in the drawer; a click opens the app if
     * installed, otherwise its URL.
     */
    class ShareAppAdapter extends BindingRecyclerAdapter<RecommendApp, ShareAppAdapter.AppVH> {

        public ShareAppAdapter(int resId, List<RecommendApp> data) { super(resId, data); }

        @Override
        protected void bindItem(AppVH holder, RecommendApp item, int position) {
            // Icon paths are relative, so the server URL is put in front of them.
            ImageLoader2.loadImage(holder.itemView.getContext(), App.getServerUrl() + item.getIcon(), holder.ivRecommendApp, R.drawable.vector_song);
            holder.tvAppName.setText(item.getName());
            holder.tvAppInfo.setText(item.getInfo());
            holder.itemView.setOnClickListener(v -> onAppClicked(item, v));
        }

        private void onAppClicked(RecommendApp app, View v) {
            MainActivity.this.openRecommendApp(app.getAppId(), app.getName(), app.getUrl());
        }

        class AppVH extends BaseViewHolder {

            @BindView(R.id.iv_recommend_app)
            ImageView ivRecommendApp;
            @BindView(R.id.tv_app_name)
            TextView tvAppName;
            @BindView(R.id.tv_app_info)
            TextView tvAppInfo;

            public AppVH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Locale text direction makes app descriptions follow the device language
                // direction, including right-to-left languages.
                tvAppInfo.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the request code on so the update checker can react to a return from the app
        // store; before the first start-data response there is no checker.
        if (updateManager != null) { updateManager.onMarketReturn(requestCode); }
    }

    // 已安装则直接打开推荐应用，否则打开链接
    private void openRecommendApp(String appId, String name, String url) {
        // An empty launcher activity means the app is not installed, so its URL is opened instead;
        // the click is logged either way.
        String launcherActivity = ActivityUtils.getLauncherActivity(appId);
        if (TextUtils.isEmpty(launcherActivity)) {
            IntentUtils.openUrl(url);
        } else{
            ActivityUtils.startActivity(appId, launcherActivity);
        }
        GAEventSendUtil.logSidebarAppClick(name);
    }

    // 将登录背景视频中第一帧保存到本地
    private void prepareLoginBackground() {
        String externalCacheDir = FileUtils.getCacheDirPath(App.getAppContext(), null);
        // The old frame file is deleted first, so a failed extraction leaves no stale image.
        FileUtils.deleteFile(externalCacheDir + File.separator + "image" + File.separator + "bg_login");
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            String uri = "android.resource://" + App.getAppContext().getPackageName() + "/2131755011";
            mediaMetadataRetriever.setDataSource(this, Uri.parse(uri));
            // Takes the sync frame closest to time 0 as the still image.
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            LocalMusicScanner.getInstance().saveBitmap(bitmap, "bg_login", false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // release() runs whether or not extraction failed, and its own failure is only
            // printed.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each source is observed and also read once at setup, so the dots and badge are right before
     * any change arrives.
     */
    private void setupLiveChatAndStats() {
        ChatConfig.instance.observe(this, new ChatChangeListener() {
            @Override
            public void onChanged() {
                mTvLiveChat.setHasDot(hasLiveChatDot());
                updateToolbarIcon();
            }
        });
        mTvLiveChat.setHasDot(hasLiveChatDot());
        // Listens under the "checkUpdate" key for the update flag, which drives the About entry
        // dot and the toolbar point.
        DrawerToggleConfig.getInstance().addListener(this, "checkUpdate", this::onCheckUpdateChanged);
        mTvAboutApp.setHasDot(DrawerToggleConfig.getInstance().isCheckUpdate());
        SyncAllowanceManager.getInstance().getSyncState()
            .observe(this, this::onMessageCountChanged);
        // setMessageCount takes an int, so the sync state must already hold a non-null count here.
        setMessageCount(SyncAllowanceManager.getInstance().getSyncState().getValue());
    }

    private void onCheckUpdateChanged(boolean dot) {
        mTvAboutApp.setHasDot(dot);
        updateToolbarIcon();
    }

    private void onMessageCountChanged(Integer count) { setMessageCount(count); }

    private void setMessageCount(int count) {
        tvMoreMessageCount.setNumber(count);
        updateToolbarIcon();
    }

    private void setupDrawer() {
        if(App.getInstance().isTablet()){
            // On tablets the drawer is 320 dp wide; on phones the layout width is kept.
            nsvLeftDrawer.getLayoutParams().width= DisplayUtil.dpToPx(320.0F);
        }
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                GAEventSendUtil.trackMoreScreen(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                GAEventSendUtil.trackMoreScreen(false);
            }
        });
    }

    private void setupGuide() {
        // On first open the guide covers the screen and the drawer stays locked until
        // onGuideFinished(); on later opens the login state is shown right away.
        if (TipPreferences.getInstance().isFirstOpen()) {
            guideView.setVisibility(View.VISIBLE);
            transitionsAnim.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            guideView.setVisibility(View.GONE);
            showLoginState();
        }
    }

    /**
     * The same action as openChatDefault(); this is the click used until loadAppStart() installs
     * its own listener.
     */
    private static void openLiveChat(View v) {
        ActivityUtils.startActivity(ChatActivity.class);
        GAEventSendUtil.logChatOpen(GAEventSendUtil.typeZero);
    }

    private void startTransitionAnim() {
        // Posting delays the reveal until the view has been laid out.
        transitionsAnim.post(() -> revealTransitionAnim());
    }

    private void startVersionCheck() {
        new StartupChecker(this, this).check();
    }

    /**
     * The whole row under the switch takes the click, so toggleNightMode() flips the switch
     * itself.
     */
    private void setupNightModeSwitch() {
        ((View) scNightModel.getParent()).setOnClickListener(v -> toggleNightMode(v));
    }

    /**
     * Flips the switch, applies the night skin and resets the player progress view. The
     * first-night reset and log run only when the screen was in day mode at the last resume and
     * the switch is now on; e.g. day at resume, on, off, on logs twice, since nightMode only
     * changes in onResume().
     */
    private void toggleNightMode(View v) {
        scNightModel.setChecked(!scNightModel.isChecked());
        SkinCompatManager.getInstance().setNightSkin(scNightModel.isChecked());
        playControlFragment.resetProgress();
        if (!nightMode && scNightModel.isChecked()) {
            SkinCompatManager.getInstance().resetFirst();
            GAEventSendUtil.logNightModeOn();
        }
    }

    private void refreshUserInfo() {
        if (UserManager.getInstance().isActiveAccount()){
            UserManager userManager = UserManager.getInstance();
            String avatar = userManager.getAvatar();
            // The avatar is loaded only when it is more than the bare server URL; otherwise the
            // current image stays.
            if (!TextUtils.isEmpty(avatar) && !avatar.equals(App.getServerUrl())) {
                RequestOptions options = new RequestOptions().placeholder(R.drawable.img_fallback_square);
                ImageLoader2.loadAvatar(this, avatar, options, this.ivAvatar);
            }

            tvUserLogin.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            ivAvatarEdit.setVisibility(View.VISIBLE);
            String name = "";
            // With no first or last name, the name is the user id up to the first "@", or the
            // whole id when it has none; a failure there leaves the name empty. With names, CJK
            // locales put the last name first: first "A" and last "B" give "B A", other locales "A
            // B".
            if (TextUtils.isEmpty(userManager.getFirstName()) && TextUtils.isEmpty(userManager.getLastName())) {
                try {
                    name = userManager.getUserId().split("@")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (LocaleUtil.isCjkLanguage()) {
                    name = userManager.getLastName() + " " + userManager.getFirstName();
                } else {
                    name = userManager.getFirstName() + " " + userManager.getLastName();
                }
            }
            tvName.setText(name);
        } else {
            // The logged-out reset runs only when the login text is not yet visible, so repeated
            // calls do nothing.
            if (tvUserLogin != null && tvUserLogin.getVisibility() != View.VISIBLE) {
                tvUserLogin.setText(getString(R.string.login_login));
                tvUserLogin.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                ivAvatarEdit.setVisibility(View.GONE);
                this.ivAvatar.setImageResource(R.drawable.img_fallback_square);
            }
        }
    }

    private void revealTransitionAnim() {
        // Skipped when the view is gone or the window is detached, since a circular reveal cannot
        // start on a detached view.
        if (transitionsAnim == null || !attached) { return; }
        transitionsAnim.setVisibility(View.VISIBLE);
        int width = DisplayUtil.getRealScreenWidth(this);
        int height = DisplayUtil.getRealScreenHeight(this);
        // The reveal grows from the screen centre to a radius of the full diagonal, e.g.
        // hypot(1080, 1920) ≈ 2202.9 px over 300 ms; RevealAnimListener runs when it ends.
        Animator anim = ViewAnimationUtils.createCircularReveal(transitionsAnim, width / 2, height / 2, 0, (float) Math.hypot(width, height));
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new RevealAnimListener(this));
        anim.start();
    }

    private void setPanelEnabled(boolean en) {
        if (mSlidingUpPaneLayout != null) { mSlidingUpPaneLayout.setEnabled(en); }
    }

    private void expandPanel() {
        mSlidingUpPaneLayout.setEnabled(true);
        mSlidingUpPaneLayout.setPanelState(PanelState.EXPANDED);
    }

    /**
     * Listens for connectivity changes; onDestroy() unregisters the receiver.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkStateReceiver(this);
        com.blankj.utilcode.util.PermissionCompat.registerReceiver(this, networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void bindRecommendApps(List<RecommendApp> data) {
        if (data != null) {
            String share = data.size() > 1 ? getString(R.string.other_recommended_applications)
                : getString(R.string.other_recommended_application);
            if (tvRecommendApp != null) tvRecommendApp.setText(share);
        }
        // A new adapter is set on each start-data response, so the list always shows the latest
        // data.
        ShareAppAdapter adapter = new ShareAppAdapter(R.layout.item_recommend_app, data);
        if (rvRecommendApp != null) {
            rvRecommendApp.setAdapter(adapter);
            rvRecommendApp.setNestedScrollingEnabled(false);
        }
    }

    private void showLoginState() {
        tvUserLogin.setText(getString(R.string.login_login));
        refreshUserInfo();
    }


    /**
     * The callback is set once, at creation; onProceed shows the download dialog only after the
     * first-open guide and while the activity is not finishing, and cancel does nothing.
     */
    private void ensureUpdateManager() {
        if (updateManager == null) {
            updateManager = new AppUpdateChecker(this);
            updateManager.setCallback(new AppUpdateChecker.UpdateCallback() {
                @Override
                public void onProceed() {
                    if (!TipPreferences.getInstance().isFirstOpen() && !isFinishing()) {
                        updateManager.showDownloadDialog();
                    }
                }

                @Override
                public void onCancel() { }
            });
        }
    }
}
